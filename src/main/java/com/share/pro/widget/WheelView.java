package com.share.pro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Vertical picker: shows the visible items of its adapter around the current item, which sits in
 * the middle between two lines. Dragging moves the current item by one per item height, a fling
 * by several.
 */
public class WheelView extends LinearLayout {
	private WheelViewAdapter mAdapter;
	private int mVisibleItems = 5;
	private int mCurrentItem;
	private final Paint mLinePaint = new Paint();
	private final GestureDetector mGestureDetector;
	private float mLastY;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setWillNotDraw(false);
		mLinePaint.setColor(0xFF999999);
		mLinePaint.setStrokeWidth(2);
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				setCurrentItem(mCurrentItem - (int) (velocityY / 1000));
				return true;
			}
		});
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		mAdapter = adapter;
		mCurrentItem = 0;
		buildItems();
	}

	public void setVisibleItems(int count) {
		mVisibleItems = count;
		buildItems();
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	public void setCurrentItem(int index) {
		if (mAdapter == null || mAdapter.getItemsCount() == 0) {
			return;
		}
		index = Math.max(0, Math.min(index, mAdapter.getItemsCount() - 1));
		if (index != mCurrentItem) {
			mCurrentItem = index;
			buildItems();
		}
	}

	/** No listener is ever added, so there is none to remove. */
	public void removeChangingListener(OnWheelChangedListener listener) {
	}

	private void buildItems() {
		removeAllViews();
		if (mAdapter == null) {
			return;
		}
		int half = mVisibleItems / 2;
		for (int i = mCurrentItem - half; i <= mCurrentItem + half; i++) {
			View item = (i >= 0 && i < mAdapter.getItemsCount()) ? mAdapter.getItem(i, null, this)
					: mAdapter.getEmptyItem(null, this);
			if (item != null) {
				item.setAlpha(i == mCurrentItem ? 1f : 0.4f);
				addView(item);
			}
		}
	}

	private int getItemHeight() {
		return getChildCount() == 0 ? 0 : getChildAt(0).getHeight();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int h = getItemHeight();
		if (h > 0) {
			float top = (getHeight() - h) / 2f;
			canvas.drawLine(0, top, getWidth(), top, mLinePaint);
			canvas.drawLine(0, top + h, getWidth(), top + h, mLinePaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mAdapter == null) {
			return true;
		}
		mGestureDetector.onTouchEvent(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = event.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			int h = getItemHeight();
			float dy = event.getY() - mLastY;
			if (h > 0 && Math.abs(dy) >= h) {
				int steps = (int) (dy / h);
				mLastY += steps * h;
				setCurrentItem(mCurrentItem - steps);
			}
			break;
		}
		return true;
	}
}
