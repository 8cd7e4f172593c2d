package com.share.pro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellelin.share.R;
import com.share.pro.bean.OffLineListBean;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * Adapter for the apprentices of the offline screens: nickname and earned coins of each, from
 * layout offlineitem.
 */
public class OffLineAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<OffLineListBean> mData;
	FinalBitmap mFinalBitmap = null;

	public OffLineAdapter(Context context, List<?> data, FinalBitmap finalBitmap) {
		mData = (List<OffLineListBean>) data;
		mFinalBitmap = finalBitmap;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setItem(List<?> data) {
		mData = (List<OffLineListBean>) data;
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.offlineitem, parent, false);
		}
		OffLineListBean item = mData.get(position);
		((TextView) convertView.findViewById(R.id.nickName)).setText(item.getNickName());
		((TextView) convertView.findViewById(R.id.earnCoin)).setText(item.getEarnCoin() + "金");
		return convertView;
	}
}
