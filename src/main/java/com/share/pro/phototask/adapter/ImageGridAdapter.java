package com.share.pro.phototask.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ellelin.share.R;
import com.share.pro.phototask.model.ImageItem;
import com.share.pro.phototask.util.ImageDisplayer;

import java.util.List;

/**
 * Grid of pictures to pick from; a picked one is framed.
 */
public class ImageGridAdapter extends BaseAdapter {
	private Context mContext;
	private List<ImageItem> mDataList;

	public ImageGridAdapter(Context context, List<ImageItem> dataList) {
		mContext = context;
		mDataList = dataList;
	}

	@Override
	public int getCount() {
		return mDataList == null ? 0 : mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_publish, null);
		}
		ImageView imageIv = (ImageView) convertView.findViewById(R.id.item_grid_image);
		ImageItem item = mDataList.get(position);
		ImageDisplayer.getInstance(mContext).displayBmp(imageIv, null, item.sourcePath);
		imageIv.setPadding(4, 4, 4, 4);
		imageIv.setBackgroundColor(item.isSelected ? Color.parseColor("#cf3034") : Color.TRANSPARENT);
		return convertView;
	}
}
