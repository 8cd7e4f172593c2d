package com.share.pro.slide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The main content, laid over the left menu. Dragged (or opened) to the right it uncovers the
 * menu, up to maxSlideRight; let go past half way it stays open, else it closes. A sideways drag
 * is left to the child when the ChildScrollChecker says the child scrolls there.
 */
public class SlideLayout extends FrameLayout {

	public interface OnSlideOpenOrCloseListener {
		void onSlideRightOpenStart();

		void onSlideRightCloseFinish();

		void onSlideLeftOpenStart();

		void onSlideLeftCloseFinish();
	}

	public interface ChildScrollChecker {
		/** direction: 1 for a drag to the right, -1 to the left. */
		boolean canScrollHorizontal(int direction, float downX, float downY);
	}

	private int mMaxSlideRight;
	private OnSlideOpenOrCloseListener mListener;
	private ChildScrollChecker mChecker;
	private final int mTouchSlop;
	private float mDownX, mDownY, mDownOffset;
	private boolean mDragging;

	public SlideLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMaxSlideRight(int maxSlideRight) {
		mMaxSlideRight = maxSlideRight;
	}

	public void setOnSlideOpenOrCloseListener(OnSlideOpenOrCloseListener listener) {
		mListener = listener;
	}

	public void setChildScrollChecker(ChildScrollChecker checker) {
		mChecker = checker;
	}

	public boolean isOpen() {
		return getTranslationX() > 0;
	}

	public void openToRight() {
		if (mListener != null) {
			mListener.onSlideRightOpenStart();
		}
		setTranslationX(mMaxSlideRight);
	}

	public void close() {
		setTranslationX(0);
		if (mListener != null) {
			mListener.onSlideRightCloseFinish();
		}
	}

	/** Runs the fragment switch, then slides the new page back over the menu. */
	public void switchFragment(Runnable switcher) {
		switcher.run();
		close();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getRawX();
			mDownY = ev.getRawY();
			mDownOffset = getTranslationX();
			mDragging = false;
			// A tap on the open page closes it.
			return isOpen();
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getRawX() - mDownX;
			if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getRawY() - mDownY)) {
				int direction = dx > 0 ? 1 : -1;
				mDragging = mChecker == null || !mChecker.canScrollHorizontal(direction, mDownX, mDownY);
			}
			return mDragging;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (!isOpen() && mListener != null && ev.getRawX() > mDownX) {
				mListener.onSlideRightOpenStart();
			}
			mDragging |= Math.abs(ev.getRawX() - mDownX) > mTouchSlop;
			setTranslationX(Math.max(0, Math.min(mMaxSlideRight, mDownOffset + ev.getRawX() - mDownX)));
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mDragging && getTranslationX() > mMaxSlideRight / 2) {
				openToRight();
			} else {
				close();
			}
			mDragging = false;
			return true;
		}
		return true;
	}
}
