/*
 * Binds one row per ShareTypeListBean. Each row shows the image, loaded through the shared
 * FinalBitmap, and the trimmed text fields. A "shared" mark appears when the content's id occurs
 * in the comma-separated id string kept by Preferences. setItem swaps the list and refreshes the
 * view.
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
import com.share.pro.bean.ShareTypeListBean;
import com.share.pro.util.Preferences;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * Rows of a share type's contents: image, name, earning note, share count and date, with a mark
 * on the contents this user has already shared (the stored shared ids).
 */
public class ListShareTypeAdapter extends BaseAdapter {
	private Context mContext;
	private List<ShareTypeListBean> mData;
	FinalBitmap mFinalBitmap;
	String type;

	public ListShareTypeAdapter(Context context, List<?> data, FinalBitmap fb) {
		mContext = context;
		mData = (List<ShareTypeListBean>) data;
		mFinalBitmap = fb;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Replaces the list and calls notifyDataSetChanged itself, so callers don't need to.
	 */
	public void setItem(List<?> data) {
		mData = (List<ShareTypeListBean>) data;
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.sharetypeitem_layout, parent, false);
		}
		ShareTypeListBean bean = mData.get(position);
		((TextView) convertView.findViewById(R.id.name)).setText(text(bean.getName()));
		((TextView) convertView.findViewById(R.id.earnRemark)).setText(text(bean.getEarnRemark()));
		((TextView) convertView.findViewById(R.id.timeStr)).setText(text(bean.getDate()));
		((TextView) convertView.findViewById(R.id.shareCount)).setText(
				TextUtils.isEmpty(bean.getShareCount()) ? "" : bean.getShareCount().trim() + "人已转发");
		Preferences.getInstance(mContext);
		// The stored ids are read again for every row that is bound, so a newly saved share shows
		// on the next rebind.
		String sharedIds = Preferences.readHasShared(mContext);
		// Both sides are wrapped in commas so only whole ids match. For example, with stored
		// "3,12,7", id 12 matches ",3,12,7,", but id 2 does not.
		boolean shared = !TextUtils.isEmpty(sharedIds) && bean.getShareContentId() != null
				&& ("," + sharedIds + ",").contains("," + bean.getShareContentId() + ",");
		// Set on both branches so a recycled row loses an earlier row's mark.
		convertView.findViewById(R.id.hasReadlayout).setVisibility(shared ? View.VISIBLE : View.GONE);
		mFinalBitmap.display((ImageView) convertView.findViewById(R.id.img), bean.getImg());
		return convertView;
	}

	/**
	 * Maps null or empty to "" and trims anything else.
	 */
	private static String text(String s) {
		return TextUtils.isEmpty(s) ? "" : s.trim();
	}
}
