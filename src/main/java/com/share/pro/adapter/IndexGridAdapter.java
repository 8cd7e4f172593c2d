/*
 * Builds one grid cell per ScorllBean, with its icon and caption. Only a cell of type 11 can show
 * a badge, and it shows the count string given at construction. There is no setter, so the count
 * stays fixed for the adapter's life.
 */
package com.share.pro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelin.share.R;
import com.share.pro.bean.ScorllBean;

import java.util.List;

/**
 * One page of index tiles: icon and caption of each ScorllBean. The micro-task tile (type 11)
 * carries the indexWeiTaskCnt badge when that count is above 0.
 */
public class IndexGridAdapter extends BaseAdapter {
	private Context mContext;
	private List<ScorllBean> mData;
	private String indexWeiTaskCnt;

	public IndexGridAdapter(Context context, List<ScorllBean> data, String indexWeiTaskCnt) {
		mContext = context;
		mData = data;
		this.indexWeiTaskCnt = indexWeiTaskCnt;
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
		// A row's id is its position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_index_item, parent, false);
		}
		ScorllBean bean = mData.get(position);
		((ImageView) convertView.findViewById(R.id.icon)).setImageResource(bean.getResourseid());
		((TextView) convertView.findViewById(R.id.describ)).setText(bean.getDescrib());
		TextView count = (TextView) convertView.findViewById(R.id.taskCount);
		// The badge shows only for type 11 with a count that is neither empty nor exactly "0". For
		// example, "5" shows, while "0" or null hides it.
		boolean hasTasks = bean.getType() == 11 && !TextUtils.isEmpty(indexWeiTaskCnt)
				&& !"0".equals(indexWeiTaskCnt);
		count.setText(hasTasks ? indexWeiTaskCnt : "");
		// Visibility is set on both branches because a recycled cell may still show the badge from
		// its last use.
		count.setVisibility(hasTasks ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
