package com.share.pro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Single-line TextView that scrolls its text leftwards on its own, without needing focus.
 * startFor0 starts again from the first character; stopScroll halts it.
 */
public class MarqueeText extends TextView implements Runnable {
	private int mScrollX;
	private boolean mStop = true;

	public MarqueeText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
	}

	public void startFor0() {
		mScrollX = 0;
		mStop = false;
		removeCallbacks(this);
		post(this);
	}

	public void stopScroll() {
		mStop = true;
		removeCallbacks(this);
	}

	@Override
	public void run() {
		if (mStop) {
			return;
		}
		float textWidth = getPaint().measureText(getText().toString());
		if (getWidth() > 0 && textWidth <= getWidth()) {
			// Fits: nothing to scroll.
			scrollTo(0, 0);
			return;
		}
		mScrollX += 2;
		if (mScrollX >= textWidth) {
			mScrollX = -getWidth();
		}
		scrollTo(mScrollX, 0);
		postDelayed(this, 30);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(this);
		super.onDetachedFromWindow();
	}
}
