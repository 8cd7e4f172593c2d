package com.share.pro.imgzoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

/**
 * The area that shows one bitmap to pinch and pan: an ImageZoomView with its state and listener.
 */
public class ViewArea extends FrameLayout {
	public ViewArea(Context context, Bitmap bitmap) {
		super(context);
		ImageZoomState state = new ImageZoomState();
		ImageZoomView view = new ImageZoomView(context, bitmap, state);
		view.setOnTouchListener(new SimpleImageZoomListener(state));
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
}
