/*
 * Binds lottery history rows from HistoryItem fields, choosing for each row between a remark
 * layout and a layout of three number images. The isFrist flag decides whether the day header text
 * is shown. The type field decides the layout: "1" gives the remark row and anything else gives
 * the number row. Number images are found by name through reflection on the generated drawable
 * class, with a fallback image when the string is empty or malformed. Row views are inflated from
 * historylotterryitem once and recycled through a ViewHolder tag.
 */
package com.share.pro.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellelin.share.R;
import com.share.pro.bean.HistoryItem;

import java.lang.reflect.Field;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class HistoryLotteryAdapter extends BaseAdapter
{

	private LayoutInflater mInflater;
	private Context mContext;
	private List<HistoryItem> mData;
	FinalBitmap mFinalBitmap = null;
	public HistoryLotteryAdapter(Context context, List<?> data)
	{
		mContext = context;
		// The cast is unchecked, so a list of other types fails in getView, not here.
		mData = (List<HistoryItem>)data;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount()
	{
		return mData.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mData.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
	public void setItem(List<?> data)
	{
		mData = (List<HistoryItem>)data;
		this.notifyDataSetChanged();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder;
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.historylotterryitem, parent, false);
			viewHolder.issue = (TextView) convertView.findViewById(R.id.issue);
			viewHolder.sum = (TextView) convertView.findViewById(R.id.sum);
			viewHolder.remark = (TextView) convertView.findViewById(R.id.remark);
			viewHolder.dayRemark = (TextView) convertView.findViewById(R.id.dayRemark);
			viewHolder.issueRemark = (TextView) convertView.findViewById(R.id.issueRemark);
			viewHolder.num_1 = (ImageView) convertView.findViewById(R.id.num_1);
			viewHolder.num_2 = (ImageView) convertView.findViewById(R.id.num_2);
			viewHolder.num_3 = (ImageView) convertView.findViewById(R.id.num_3);
			viewHolder.remarkLayout = (LinearLayout) convertView.findViewById(R.id.remarkLayout);
			viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
			viewHolder.jiangLayout = (LinearLayout) convertView.findViewById(R.id.jiangLayout);
			convertView.setTag(viewHolder);
			
			
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		HistoryItem item = mData.get(position);
		// Only a row flagged isFrist shows dayRemark. Other rows hide it with GONE so it takes no
		// space, and its old text is left in place since it is hidden.
		if(item.isFrist){
			viewHolder.dayRemark.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(item.dayRemark)){
				viewHolder.dayRemark.setText(item.dayRemark);
			}else{
				viewHolder.dayRemark.setText("");
			}
			// Type "1" hides the number layout and shows the remark with the issue text. Any other
			// value, including null, takes the number branch, because the literal is the receiver
			// of equals.
			if("1".equals(item.type)){
				viewHolder.jiangLayout.setVisibility(View.GONE);
				viewHolder.remarkLayout.setVisibility(View.VISIBLE);
				if(!TextUtils.isEmpty(item.remark)){
					viewHolder.remark.setText(item.remark);	
				}else{
					viewHolder.remark.setText("");	
				}
				if(!TextUtils.isEmpty(item.issue)){
					viewHolder.issueRemark.setText(String.valueOf(item.issue)+"期");
				}else{
					viewHolder.issueRemark.setText("");
				}
				
			}else{
				viewHolder.jiangLayout.setVisibility(View.VISIBLE);
				viewHolder.remarkLayout.setVisibility(View.GONE);
				try {
					if (!TextUtils.isEmpty(item.no)) {
						// The string is expected as three comma-separated parts, each appended to
						// "ic_kuaisan_" to name a drawable: "1,4,6" maps to ic_kuaisan_1,
						// ic_kuaisan_4 and ic_kuaisan_6. Spaces are kept, so "1, 4" asks for a
						// name that contains a space and gets resource id 0.
						String[] x = item.no.split(",");
						viewHolder.num_1.setBackgroundResource(getDrawableResId(x[0], "ic_kuaisan_"));
						viewHolder.num_2.setBackgroundResource(getDrawableResId(x[1], "ic_kuaisan_"));
						viewHolder.num_3.setBackgroundResource(getDrawableResId(x[2], "ic_kuaisan_"));
					} else {
						viewHolder.num_1.setBackgroundResource(R.drawable.ic_kuaisan_0);
						viewHolder.num_2.setBackgroundResource(R.drawable.ic_kuaisan_0);
						viewHolder.num_3.setBackgroundResource(R.drawable.ic_kuaisan_0);
					}
				} catch (Exception e) {
					viewHolder.num_1.setBackgroundResource(R.drawable.ic_kuaisan_0);
					viewHolder.num_2.setBackgroundResource(R.drawable.ic_kuaisan_0);
					viewHolder.num_3.setBackgroundResource(R.drawable.ic_kuaisan_0);
				}
				
				if(!TextUtils.isEmpty(item.issue)){
					viewHolder.issue.setText(String.valueOf(item.issue)+"期");
				}else{
					viewHolder.issue.setText("");
				}
				if(!TextUtils.isEmpty(item.sum)){
					// Html.fromHtml parses the joined text, so any markup in sum is rendered
					// rather than shown literally.
					viewHolder.sum.setText(Html.fromHtml("和值"+item.sum));
				}else{
					viewHolder.sum.setText("");
				}
			}
			
		}else{
			// This branch repeats the bindings of the isFrist branch after hiding the day header,
			// so a change to either branch must be made in both.
			viewHolder.dayRemark.setVisibility(View.GONE);
			if("1".equals(item.type)){
				viewHolder.jiangLayout.setVisibility(View.GONE);
				viewHolder.remarkLayout.setVisibility(View.VISIBLE);
				if(!TextUtils.isEmpty(item.remark)){
					viewHolder.remark.setText(item.remark);	
				}else{
					viewHolder.remark.setText("");	
				}
				if(!TextUtils.isEmpty(item.issue)){
					viewHolder.issueRemark.setText(String.valueOf(item.issue)+"期");
				}else{
					viewHolder.issueRemark.setText("");
				}
				
			}else{
				viewHolder.jiangLayout.setVisibility(View.VISIBLE);
				viewHolder.remarkLayout.setVisibility(View.GONE);
				try {
					if (!TextUtils.isEmpty(item.no)) {
						String[] x = item.no.split(",");
						viewHolder.num_1.setBackgroundResource(getDrawableResId(x[0], "ic_kuaisan_"));
						viewHolder.num_2.setBackgroundResource(getDrawableResId(x[1], "ic_kuaisan_"));
						viewHolder.num_3.setBackgroundResource(getDrawableResId(x[2], "ic_kuaisan_"));
					} else {
						viewHolder.num_1.setBackgroundResource(R.drawable.ic_kuaisan_0);
						viewHolder.num_2.setBackgroundResource(R.drawable.ic_kuaisan_0);
						viewHolder.num_3.setBackgroundResource(R.drawable.ic_kuaisan_0);
					}
				} catch (Exception e) {
					viewHolder.num_1.setBackgroundResource(R.drawable.ic_kuaisan_0);
					viewHolder.num_2.setBackgroundResource(R.drawable.ic_kuaisan_0);
					viewHolder.num_3.setBackgroundResource(R.drawable.ic_kuaisan_0);
				}
				
				if(!TextUtils.isEmpty(item.issue)){
					viewHolder.issue.setText(String.valueOf(item.issue)+"期");
				}else{
					viewHolder.issue.setText("");
				}
				if(!TextUtils.isEmpty(item.sum)){
					viewHolder.sum.setText(Html.fromHtml("和值"+item.sum));
				}else{
					viewHolder.sum.setText("");
				}
			}
		}


		// 重用convertView
		return convertView;
	
	}
	/**
	 * Looks up a static int field on R.drawable named prefix plus drawable and reads its value. A
	 * missing name or any reflection failure is swallowed and gives 0, which setBackgroundResource
	 * treats as removing the background.
	 */
	public  int getDrawableResId(String drawable, String prefix) {
		int resId = 0;
		try {
			Field field = R.drawable.class.getField(prefix
					+ drawable);
			resId = field.getInt(new R.drawable());
		} catch (Exception e) {}
		return resId;
	}
	
	static class ViewHolder
	{
		
		TextView issue;
		TextView sum;
		LinearLayout jiangLayout;
		ImageView num_1;
		ImageView num_2;
		ImageView num_3;
		TextView dayRemark;
		LinearLayout remarkLayout;
		LinearLayout layout;
		TextView remark;
		TextView issueRemark;
	}

}
