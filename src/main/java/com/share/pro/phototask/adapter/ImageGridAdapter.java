/*
 * Shows a grid over a list it keeps by reference, so changes to that list appear after
 * notifyDataSetChanged; each cell shows the picture at sourcePath through ImageDisplayer and a
 * checkbox icon for isSelected.
 */
package com.share.pro.phototask.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ellelin.share.R;
import com.share.pro.phototask.model.ImageItem;
import com.share.pro.phototask.util.ImageDisplayer;

import java.util.List;

/**
 * The pictures of one album, each with a mark telling whether it is picked (ImageItem.isSelected).
 */
public class ImageGridAdapter extends BaseAdapter {
	private Activity mContext;
	private List<ImageItem> mDataList;

	public ImageGridAdapter(Activity context, List<ImageItem> dataList) {
		mContext = context;
		mDataList = dataList;
	}

	@Override
	public int getCount() {
		// A null list shows an empty grid.
		return mDataList == null ? 0 : mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reused cells are rebound in full; ImageDisplayer tags the view with the new path, so a
		// late decode of the old picture does not overwrite the new one.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_image_grid, null);
		}
		ImageItem item = mDataList.get(position);
		// A null thumbPath makes ImageDisplayer decode sourcePath itself.
		ImageDisplayer.getInstance(mContext).displayBmp((ImageView) convertView.findViewById(R.id.image), null,
				item.sourcePath);
		((ImageView) convertView.findViewById(R.id.selected_tag))
				.setImageResource(item.isSelected ? R.drawable.chechbox_on : R.drawable.chechbox_off);
		return convertView;
	}
}
