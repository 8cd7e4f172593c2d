/*
 * Shows a list of FowardListBean records, one row each with a date, a coin total, a count and a
 * name taken from the bean's strings. Rows come from fowarditem and are recycled through a
 * ViewHolder kept in the view tag. setItem replaces the backing list and redraws.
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
import com.share.pro.bean.FowardListBean;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class FowardAdapter  extends BaseAdapter
{

	private LayoutInflater mInflater;
	private Context mContext;
	private List<FowardListBean> mData;
	FinalBitmap mFinalBitmap = null;
	public FowardAdapter(Context context, List<?> data, FinalBitmap finalBitmap)
	{
		mContext = context;
		// The cast is unchecked, so a list holding other types fails only when getView reads an
		// element.
		mData = (List<FowardListBean>)data;
		mFinalBitmap = finalBitmap;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	String type,name;
	
	public String getType()
	{
		return type;
	}
	public void setType(String type)
	{
		this.type = type;
	}
	public String getName()
	{
		return name;
	}
	public void setName(String name)
	{
		this.name = name;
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
		// Item ids are plain positions, so they change whenever setItem replaces or reorders the
		// data.
		return position;
	}
	public void setItem(List<?> data)
	{
		mData = (List<FowardListBean>)data;
		this.notifyDataSetChanged();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder;
		// On the first bind of a row, the layout is inflated and the four TextViews are cached so
		// that recycled rows can reuse them.
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.fowarditem, parent, false);
			viewHolder.lastShareDate= (TextView) convertView.findViewById(R.id.lastShareDate);
			viewHolder.sumUserCoin= (TextView) convertView.findViewById(R.id.sumUserCoin);
			viewHolder.ipCount= (TextView) convertView.findViewById(R.id.ipCount);
			viewHolder.name= (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(viewHolder);
			
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		FowardListBean item = mData.get(position);
		if(!TextUtils.isEmpty(item.getLastShareDate()))
		{
			viewHolder.lastShareDate.setText(String.valueOf(item.getLastShareDate()));
		}else{
			viewHolder.lastShareDate.setText("");
		}
		// The coin and count values get a fixed suffix appended only when they are non-empty. An
		// empty or null value clears the field instead of showing the suffix alone: "12" shows
		// with its suffix, while "" shows nothing.
		if(!TextUtils.isEmpty(item.getSumUserCoin()))
		{
			viewHolder.sumUserCoin.setText(String.valueOf(item.getSumUserCoin())+"金");
		}else{
			viewHolder.sumUserCoin.setText("");
		}
		if(!TextUtils.isEmpty(item.getIpCount()))
		{
			viewHolder.ipCount.setText(String.valueOf(item.getIpCount())+"个");
		}else{
			viewHolder.ipCount.setText("");
		}
		// Every field is rewritten on each bind, which keeps a recycled row from showing stale
		// text.
		if(!TextUtils.isEmpty(item.getName()))
		{
			viewHolder.name.setText(String.valueOf(item.getName()));
		}else{
			viewHolder.name.setText("");
		}
		

		// 重用convertView
		return convertView;
	
	}
	
	static class ViewHolder
	{
		
		TextView lastShareDate;
		TextView sumUserCoin;
		TextView ipCount;
		TextView name;
	}

}
