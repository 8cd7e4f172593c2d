/*
 * Registers itself as an observer of the state when built, so each notifyObservers on that state
 * redraws it; onDraw fits the bitmap, then applies zoom and pan.
 */
package com.share.pro.imgzoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.Observable;
import java.util.Observer;

/**
 * Draws one bitmap fitted to the view, then zoomed and panned as its ImageZoomState says.
 */
public class ImageZoomView extends View implements Observer {
	private final Bitmap mBitmap;
	private final ImageZoomState mState;
	private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

	public ImageZoomView(Context context, Bitmap bitmap, ImageZoomState state) {
		super(context);
		mBitmap = bitmap;
		mState = state;
		state.addObserver(this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int bw = mBitmap.getWidth(), bh = mBitmap.getHeight();
		// An empty bitmap would make the fit scale divide by zero, so nothing is drawn.
		if (bw == 0 || bh == 0) {
			return;
		}
		// Fit scale times zoom: a 400x200 bitmap in an 800x800 view fits at min(2, 4) = 2, so zoom
		// 1.5 draws it at 3.
		float scale = Math.min(getWidth() / (float) bw, getHeight() / (float) bh) * mState.getmZoom();
		canvas.translate(getWidth() / 2f + mState.getmPanX(), getHeight() / 2f + mState.getmPanY());
		canvas.scale(scale, scale);
		// Drawing at minus half the size centres the bitmap on the translated origin.
		canvas.drawBitmap(mBitmap, -bw / 2f, -bh / 2f, mPaint);
	}

	@Override
	public void update(Observable observable, Object data) {
		invalidate();
	}
}
