package com.share.pro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellelin.share.R;
import com.share.pro.bean.ProfitListBean;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * Adapter for the share earnings of the profit screens: title, day, visits and coins of each, from
 * layout profititem.
 */
public class ProfitAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<ProfitListBean> mData;
	FinalBitmap mFinalBitmap = null;

	public ProfitAdapter(Context context, List<?> data, FinalBitmap finalBitmap) {
		mData = (List<ProfitListBean>) data;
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
		mData = (List<ProfitListBean>) data;
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.profititem, parent, false);
		}
		ProfitListBean item = mData.get(position);
		((TextView) convertView.findViewById(R.id.name)).setText(item.getName());
		((TextView) convertView.findViewById(R.id.date)).setText(item.getDate());
		((TextView) convertView.findViewById(R.id.ipCount)).setText(item.getIpCount() + "个");
		((TextView) convertView.findViewById(R.id.earnCoin)).setText(item.getEarnCoin() + "金");
		return convertView;
	}
}
