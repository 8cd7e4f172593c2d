/*
 * Binds one ProfitListBean per row: name, date, IP count and coins. Null fields become empty text,
 * and the units are added only to values that are present. The FinalBitmap is stored, but getView
 * loads no image. setItem swaps the list and refreshes the view itself.
 */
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
 * Earnings rows (ProfitActivity, ProfitFragment): name, day, valid IPs and coins of a
 * ProfitListBean, from layout profititem.
 */
public class ProfitAdapter extends BaseAdapter {
	/**
	 * Created once in the constructor from the given context, so no Context is kept.
	 */
	private LayoutInflater mInflater;
	private List<ProfitListBean> mData;
	FinalBitmap mFinalBitmap = null;

	public ProfitAdapter(Context context, List<?> data, FinalBitmap finalBitmap) {
		mData = (List<ProfitListBean>) data;
		mFinalBitmap = finalBitmap;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the list and calls notifyDataSetChanged, so the view redraws at once.
	 */
	public void setItem(List<?> data) {
		mData = (List<ProfitListBean>) data;
		notifyDataSetChanged();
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.profititem, parent, false);
		}
		// Each null field shows "". A present count gets its unit: "15" shows as "15IP" and coins
		// "3" as "3金". An empty but non-null count still shows the bare unit.
		ProfitListBean item = mData.get(position);
		((TextView) convertView.findViewById(R.id.name)).setText(item.getName() == null ? "" : item.getName());
		((TextView) convertView.findViewById(R.id.earnDate)).setText(item.getEarnDate() == null ? "" : item.getEarnDate());
		((TextView) convertView.findViewById(R.id.ipCount)).setText(item.getIpCount() == null ? "" : item.getIpCount() + "IP");
		((TextView) convertView.findViewById(R.id.earnCoin)).setText(item.getEarnCoin() == null ? "" : item.getEarnCoin() + "金");
		return convertView;
	}
}
