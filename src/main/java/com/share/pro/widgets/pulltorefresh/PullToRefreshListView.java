package com.share.pro.widgets.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView lv = new ListView(context, attrs) {
			/** The screens set it here: it joins the wrapper, where it shows in the list's place. */
			@Override
			public void setEmptyView(View emptyView) {
				if (emptyView.getParent() != mRefreshableViewWrapper) {
					if (emptyView.getParent() != null) {
						((ViewGroup) emptyView.getParent()).removeView(emptyView);
					}
					mRefreshableViewWrapper.addView(emptyView);
				}
				super.setEmptyView(emptyView);
			}
		};
		// The XML id stays on this wrapper, so findViewById still finds the wrapper.
		lv.setId(android.R.id.list);
		// The list's first row is the (empty) loading row, so the screens count their rows from 1.
		lv.addHeaderView(new FrameLayout(context), null, false);
		return lv;
	}

	/** Shows emptyView in the list's place while the adapter is empty. */
	public void setEmptyView(View emptyView) {
		getRefreshableView().setEmptyView(emptyView);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}
}
