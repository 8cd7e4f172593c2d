package com.share.pro.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.share.pro.bean.DialogBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Like CustomListAlertDialog, but each row shows a DialogBean's title with its content below.
 */
public class TwoItemListAlertDialog extends CustomListAlertDialog {

	TwoItemListAlertDialog(Context context, CharSequence title, List<View> rows,
			DialogInterface.OnClickListener listener) {
		super(context, title, rows, listener);
	}

	public static class Builder {
		private Context mContext;
		private CharSequence mTitle;
		private List<DialogBean> mItems = new ArrayList<DialogBean>();
		private DialogInterface.OnClickListener mListener;

		public Builder(Context context) {
			mContext = context;
		}

		public Builder setItems(List<DialogBean> items, DialogInterface.OnClickListener listener) {
			mItems = items;
			mListener = listener;
			return this;
		}

		public Builder setTitle(CharSequence title) {
			mTitle = title;
			return this;
		}

		public TwoItemListAlertDialog create() {
			List<View> rows = new ArrayList<View>();
			for (DialogBean item : mItems) {
				LinearLayout row = new LinearLayout(mContext);
				row.setOrientation(LinearLayout.VERTICAL);
				row.addView(text(mContext, item.getTitle(), 16));
				if (!TextUtils.isEmpty(item.getContent())) {
					TextView content = text(mContext, item.getContent(), 13);
					content.setPadding(content.getPaddingLeft(), 0, content.getPaddingRight(), content.getPaddingBottom());
					row.addView(content);
				}
				rows.add(row);
			}
			return new TwoItemListAlertDialog(mContext, mTitle, rows, mListener);
		}
	}
}
