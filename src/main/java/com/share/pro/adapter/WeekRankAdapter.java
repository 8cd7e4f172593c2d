/*
 * Shows weekly ranking rows from OneRankItemBean in the onerankitem layout, using text only.
 * getView fills index, nickname and two count fields, and clears each one to "" when the bean
 * value is empty so recycled rows hold no stale text. setItem replaces the list and triggers a
 * redraw. The FinalBitmap, type and name passed in are stored but not read while rendering.
 */
package com.share.pro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellelin.share.R;
import com.share.pro.bean.OneRankItemBean;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class WeekRankAdapter extends BaseAdapter {
	private Context mContext;
	private List<OneRankItemBean> mData;
	private LayoutInflater mInflater;

	FinalBitmap mFinalBitmap = null;

	public WeekRankAdapter(Context context, List<?> data, FinalBitmap fb) {
		this.mContext = context;
		// The list is kept by reference with an unchecked cast, so a wrong element type only fails
		// when getView reads it.
		mData = (List<OneRankItemBean>) data;
		mFinalBitmap = fb;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mData.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	/**
	 * Replaces the list and calls notifyDataSetChanged so the list redraws.
	 */
	public void setItem(List<?> data) {
		mData = (List<OneRankItemBean>) data;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int index, View convertView, ViewGroup container) {
		ViewHolder viewHolder = null;
		// A new row gets its holder filled and stored as the tag, and a recycled row reads that
		// tag back.
		if (convertView == null) {
			 viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.onerankitem, container,
					false);
			viewHolder.index = (TextView) convertView.findViewById(R.id.index);
			viewHolder.nickName = (TextView) convertView
					.findViewById(R.id.nickName);
			viewHolder.oneLowerPreCountMem = (TextView) convertView
					.findViewById(R.id.oneLowerPreCountMem);
			viewHolder.prenticeCountMem = (TextView) convertView
					.findViewById(R.id.prenticeCountMem);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final OneRankItemBean event = mData.get(index);
		// The rank shown is the bean's own index string, not the row position.
		if (!TextUtils.isEmpty(event.getIndex())) {
			viewHolder.index.setText(String.valueOf(event.getIndex()));
		} else {
			viewHolder.index.setText("");
		}
		if (!TextUtils.isEmpty(event.getNickName())) {
			// The nickname is trimmed after String.valueOf, so surrounding spaces from the bean
			// are dropped.
			viewHolder.nickName.setText(String.valueOf(event.getNickName()).trim());
		} else {
			viewHolder.nickName.setText("");
		}
		if (!TextUtils.isEmpty(event.getOneLowerPreCountMem())) {
			viewHolder.oneLowerPreCountMem.setText(String.valueOf(event.getOneLowerPreCountMem()));
		} else {
			viewHolder.oneLowerPreCountMem.setText("");
		}
		if (!TextUtils.isEmpty(event.getPrenticeCountMem())) {
			viewHolder.prenticeCountMem.setText(String.valueOf(event.getPrenticeCountMem()));
		} else {
			viewHolder.prenticeCountMem.setText("");
		}
		return convertView;
	}

	static class ViewHolder {
		TextView index, nickName, oneLowerPreCountMem, prenticeCountMem;
	}

}
