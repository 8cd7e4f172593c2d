/*
 * Binds VipListBean rows into the vipitem layout. Each of three text fields is set from the bean
 * or cleared to "" when empty, so a recycled row never shows the previous item's text. The type
 * and name fields are only stored and read back through their accessors. The three posting helpers
 * send a BaseRequestBean, and optionally a DDBodyRequestBean, to AppConfig.REST_URL, with this
 * adapter as the callback argument.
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
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.DDBodyRequestBean;
import com.share.pro.bean.VipListBean;
import com.share.pro.http.ConfigParam;
import com.share.pro.http.HttpExcutor;
import com.share.pro.response.DDBaseResponseBean;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class VipAdapter extends BaseAdapter {
	private Context mContext;
	private List<VipListBean> mData;
	private LayoutInflater mInflater;
	FinalBitmap mFinalBitmap = null;
	/**
	 * One instance is shared by all posting methods in this adapter.
	 */
	protected ConfigParam mConfigParamFalse = new ConfigParam(false);

	public VipAdapter(Context context, List<?> data, FinalBitmap fb) {
		this.mContext = context;
		// The list is held by reference with an unchecked cast, so a wrong element type only fails
		// when getView reads it.
		mData = (List<VipListBean>) data;
		mFinalBitmap = fb;
		// The inflater is fetched once here and reused for every new row.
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
		mData = (List<VipListBean>) data;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int index, View convertView, ViewGroup container) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			// Passing container with attachToRoot false keeps the item's layout params without
			// adding the row to the parent.
			convertView = mInflater.inflate(R.layout.vipitem, container, false);
			viewHolder = new ViewHolder();
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.min30Count = (TextView) convertView
					.findViewById(R.id.min30Count);
			viewHolder.selfScaleText = (TextView) convertView
					.findViewById(R.id.selfScaleText);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final VipListBean event = mData.get(index);
		if (!TextUtils.isEmpty(event.getName())) {
			viewHolder.name.setText(String.valueOf(event.getName()));
		} else {
			viewHolder.name.setText("");
		}
		if (!TextUtils.isEmpty(event.getMin30Count())) {
			viewHolder.min30Count.setText(String.valueOf(event.getMin30Count()));
		} else {
			viewHolder.min30Count.setText("");
		}
		if (!TextUtils.isEmpty(event.getSelfScaleText())) {
			viewHolder.selfScaleText.setText(String.valueOf(event.getSelfScaleText()));
		} else {
			viewHolder.selfScaleText.setText("");
		}
		return convertView;
	}

	static class ViewHolder {
		TextView name, min30Count, selfScaleText;
	}

	/**
	 * Posts only t, with a null body.
	 */
	public void getDaDian(String t) {
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = t;
		HttpExcutor.getInstance().excutePostRequest(mContext,
				AppConfig.REST_URL, bean, DDBaseResponseBean.class,
				mConfigParamFalse, VipAdapter.this, null, true);
	}

	/**
	 * The body carries the content id, name, type and share platform alongside t.
	 */
	public void getDaDianBody(String t, String shareContentId,
			String shareContentName, String shareContentType,
			String sharePlatform) {
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = t;
		DDBodyRequestBean body = new DDBodyRequestBean();
		body.shareContentId = shareContentId;
		body.shareContentName = shareContentName;
		body.shareContentType = shareContentType;
		body.sharePlatform = sharePlatform;

		HttpExcutor.getInstance().excutePostRequest(mContext,
				AppConfig.REST_URL, bean, DDBaseResponseBean.class,
				mConfigParamFalse, VipAdapter.this, body, true);
	}

	/**
	 * Fills shareContentType and also copies it into body.type, then posts the body with t.
	 */
	public void getDaDianBody2(String t, String shareContentId,
			String shareContentName, String shareContentType, String typeid) {
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = t;
		DDBodyRequestBean body = new DDBodyRequestBean();
		body.shareContentId = shareContentId;
		body.shareContentName = shareContentName;
		body.shareContentType = shareContentType;
		body.type = shareContentType;

		HttpExcutor.getInstance().excutePostRequest(mContext,
				AppConfig.REST_URL, bean, DDBaseResponseBean.class,
				mConfigParamFalse, VipAdapter.this, body, true);
	}
}
