package com.share.pro.trytest.activity;

import android.os.Bundle;
import android.view.MotionEvent;

import com.share.pro.activity.BaseActivity;

/**
 * Lets a BaseActivity be closed by swiping right: every touch goes on to the normal dispatch, and a
 * mostly horizontal rightward swipe longer than a third of the screen finishes the activity while
 * flipping is allowed (the default).
 */
public class FlipActivityHelper {
	private final BaseActivity mActivity;
	private boolean mCanFlip = true;
	private float mMinDistance;
	private float mDownX, mDownY;

	public FlipActivityHelper(BaseActivity activity) {
		mActivity = activity;
	}

	public void onCreate(Bundle savedInstanceState) {
		mMinDistance = mActivity.getResources().getDisplayMetrics().widthPixels / 3f;
	}

	public boolean isCanFlip() {
		return mCanFlip;
	}

	public void setCanFlip(boolean canFlip) {
		mCanFlip = canFlip;
	}

	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = mActivity.superDispatchTouchEvent(ev);
		if (mCanFlip) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = ev.getX();
				mDownY = ev.getY();
				break;
			case MotionEvent.ACTION_UP:
				float dx = ev.getX() - mDownX;
				if (dx > mMinDistance && Math.abs(ev.getY() - mDownY) < dx / 2) {
					mActivity.finish();
					return true;
				}
				break;
			}
		}
		return handled;
	}
}
