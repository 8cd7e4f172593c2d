package com.share.pro.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog with an optional title and a column of tappable rows. A tap calls the listener with the
 * row index and leaves closing the dialog to the listener.
 */
public class CustomListAlertDialog extends Dialog {

	CustomListAlertDialog(Context context, CharSequence title, List<View> rows,
			final DialogInterface.OnClickListener listener) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		if (title != null) {
			TextView titleView = text(context, title, 17);
			titleView.setTypeface(Typeface.DEFAULT_BOLD);
			layout.addView(titleView);
		}
		for (int i = 0; i < rows.size(); i++) {
			final int which = i;
			View row = rows.get(i);
			row.setBackgroundResource(android.R.drawable.list_selector_background);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onClick(CustomListAlertDialog.this, which);
					}
				}
			});
			layout.addView(row);
		}
		setContentView(layout);
	}

	static TextView text(Context context, CharSequence str, float sizeSp) {
		TextView tv = new TextView(context);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		tv.setPadding(pad * 2, pad, pad * 2, pad);
		tv.setTextSize(sizeSp);
		tv.setText(str);
		return tv;
	}

	public static class Builder {
		private Context mContext;
		private CharSequence mTitle;
		private String[] mItems = new String[0];
		private DialogInterface.OnClickListener mListener;

		public Builder(Context context) {
			mContext = context;
		}

		public Builder setItems(String[] items, DialogInterface.OnClickListener listener) {
			mItems = items;
			mListener = listener;
			return this;
		}

		public Builder setTitle(CharSequence title) {
			mTitle = title;
			return this;
		}

		public CustomListAlertDialog create() {
			List<View> rows = new ArrayList<View>();
			for (String item : mItems) {
				rows.add(text(mContext, item, 16));
			}
			return new CustomListAlertDialog(mContext, mTitle, rows, mListener);
		}
	}
}
