/*
 * Maps a touch's height to one of 26 letters, shows that letter in the given text view and jumps
 * the given list to its section, while onDraw paints the same letters in equal bands.
 */
package com.share.pro.contact;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * The letter bar beside a name list. A touch on a letter shows it in the text view and moves the
 * list to the first row under it, as the list's SectionIndexer finds it (the pinyin initial of
 * each name).
 */
public class SideBar extends View {
	private static final char[] LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
	private ListView mList;
	private TextView mDialogText;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListView(ListView list) {
		mList = list;
	}

	public void setTextView(TextView dialogText) {
		mDialogText = dialogText;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Scales the touch height to a letter slot: on a 260-pixel bar a touch at y=55 gives
		// 55*26/260 = 5, the letter F; touches above or below the bar are clamped to A or Z.
		int i = (int) (event.getY() * LETTERS.length / getHeight());
		char letter = LETTERS[Math.max(0, Math.min(LETTERS.length - 1, i))];
		// Lifting or cancelling only hides the letter; setTextView and setListView must be called
		// before the first touch, since both views are used here.
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			mDialogText.setVisibility(View.INVISIBLE);
			return true;
		}
		mDialogText.setText(String.valueOf(letter));
		mDialogText.setVisibility(View.VISIBLE);
		ListAdapter adapter = mList.getAdapter();
		// A list with header or footer views wraps its adapter, so the indexer is looked up on the
		// wrapped one.
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		if (adapter instanceof SectionIndexer) {
			// The char is passed as its code (65 for A); a negative answer leaves the list where
			// it is.
			int position = ((SectionIndexer) adapter).getPositionForSection(letter);
			if (position >= 0) {
				mList.setSelection(position);
			}
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Each letter gets an equal band; the text is 80% of the band high and its baseline sits
		// 80% down the band.
		float h = (float) getHeight() / LETTERS.length;
		mPaint.setColor(Color.GRAY);
		mPaint.setTextSize(h * 0.8f);
		mPaint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < LETTERS.length; i++) {
			canvas.drawText(String.valueOf(LETTERS[i]), getWidth() / 2f, h * (i + 0.8f), mPaint);
		}
	}
}
