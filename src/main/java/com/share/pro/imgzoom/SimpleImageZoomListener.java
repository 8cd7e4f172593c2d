package com.share.pro.imgzoom;

import android.view.MotionEvent;
import android.view.View;

/**
 * Pinch with two fingers zooms, a drag with one finger pans, on an ImageZoomState.
 */
public class SimpleImageZoomListener implements View.OnTouchListener {
	private final ImageZoomState mState;
	private float mLastX, mLastY, mStartDistance, mStartZoom;

	public SimpleImageZoomListener(ImageZoomState state) {
		mState = state;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_POINTER_DOWN:
			mStartDistance = distance(event);
			mStartZoom = mState.getmZoom();
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() > 1 && mStartDistance > 0) {
				mState.setmZoom(mStartZoom * distance(event) / mStartDistance);
			} else if (event.getPointerCount() == 1) {
				mState.panBy(event.getX() - mLastX, event.getY() - mLastY);
			}
			mState.notifyObservers();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			mStartDistance = 0;
			break;
		default:
			break;
		}
		// The finger that stays down after a pinch goes on panning from where it is.
		int i = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
		mLastX = event.getX(i);
		mLastY = event.getY(i);
		return true;
	}

	private static float distance(MotionEvent event) {
		float dx = event.getX(0) - event.getX(1), dy = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}
}
