package com.share.pro.imgzoom;

import java.util.Observable;

/**
 * The zoom and the pan (in view pixels, from the centre) of an ImageZoomView; observers redraw on
 * notifyObservers.
 */
public class ImageZoomState extends Observable {
	private float mZoom = 1f;
	private float mPanX, mPanY;

	public float getmZoom() {
		return mZoom;
	}

	public void setmZoom(float zoom) {
		mZoom = Math.max(0.5f, Math.min(zoom, 8f));
		setChanged();
	}

	public float getmPanX() {
		return mPanX;
	}

	public float getmPanY() {
		return mPanY;
	}

	public void panBy(float dx, float dy) {
		mPanX += dx;
		mPanY += dy;
		setChanged();
	}
}
