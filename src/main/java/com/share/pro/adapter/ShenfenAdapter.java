package com.share.pro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ellelin.share.R;
import com.share.pro.phototask.model.ImageItem;
import com.share.pro.phototask.util.CustomConstants;
import com.share.pro.phototask.util.ImageDisplayer;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * The ID card photos picked for the real-name check, then an add tile until the list is full.
 */
public class ShenfenAdapter extends BaseAdapter {
	private Context mContext;
	private List<ImageItem> mDataList;

	public ShenfenAdapter(Context context, List<ImageItem> dataList, FinalBitmap finalBitmap) {
		mContext = context;
		mDataList = dataList;
	}

	public void setmDataList(List<ImageItem> dataList) {
		mDataList = dataList;
	}

	@Override
	public int getCount() {
		int size = mDataList == null ? 0 : mDataList.size();
		return size >= CustomConstants.MAX_SHENFEN_IMAGE_SIZE ? size : size + 1;
	}

	@Override
	public Object getItem(int position) {
		return position < mDataList.size() ? mDataList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = View.inflate(mContext, R.layout.item_publish, null);
		ImageView imageIv = (ImageView) view.findViewById(R.id.item_grid_image);
		if (mDataList == null || position == mDataList.size()) {
			imageIv.setImageResource(R.drawable.btn_add_pic);
		} else {
			ImageDisplayer.getInstance(mContext).displayBmp(imageIv, null, mDataList.get(position).sourcePath);
		}
		return view;
	}
}
