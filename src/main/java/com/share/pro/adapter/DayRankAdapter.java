/*
 * Backs a ranking list with one row per OneRankItemBean, filling four text fields per row from the
 * bean's string getters. Rows are inflated once from onerankitem and then recycled, with a
 * ViewHolder kept as the view tag so later binds skip the findViewById lookups. setItem swaps the
 * whole list and redraws. The type and name pair is stored for callers and is not read while
 * binding.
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
import com.share.pro.bean.OneRankItemBean;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class DayRankAdapter  extends BaseAdapter
{

	private LayoutInflater mInflater;
	private Context mContext;
	private List<OneRankItemBean> mData;
	FinalBitmap mFinalBitmap = null;
	public DayRankAdapter(Context context, List<?> data, FinalBitmap finalBitmap)
	{
		mContext = context;
		// The cast is unchecked, so a list holding another bean type is not rejected here; it
		// fails with ClassCastException only when getView reads an element.
		mData = (List<OneRankItemBean>)data;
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
		return position;
	}
	public void setItem(List<?> data)
	{
		// The caller's list reference is kept as is, so later changes to that list show up on the
		// next redraw.
		mData = (List<OneRankItemBean>)data;
		this.notifyDataSetChanged();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder;
		// A null convertView means there is no recycled row yet, so the row is inflated and its
		// views are cached in a new ViewHolder.
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.onerankitem, parent, false);
			viewHolder.index= (TextView) convertView.findViewById(R.id.index);
			viewHolder.nickName= (TextView) convertView.findViewById(R.id.nickName);
			viewHolder.oneLowerPreCountMem= (TextView) convertView.findViewById(R.id.oneLowerPreCountMem);
			viewHolder.prenticeCountMem= (TextView) convertView.findViewById(R.id.prenticeCountMem);
			convertView.setTag(viewHolder);
			
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		OneRankItemBean item = mData.get(position);
		// TextUtils.isEmpty is true for both null and "", and either one clears the field. The
		// explicit empty set matters because a recycled row would otherwise keep the previous
		// item's text.
		if(!TextUtils.isEmpty(item.getIndex()))
		{
			viewHolder.index.setText(String.valueOf(item.getIndex()));
		}else{
			viewHolder.index.setText("");
		}
		if(!TextUtils.isEmpty(item.getNickName()))
		{
			viewHolder.nickName.setText(String.valueOf(item.getNickName()).trim());
		}else{
			viewHolder.nickName.setText("");
		}
		if(!TextUtils.isEmpty(item.getOneLowerPreCountMem()))
		{
			viewHolder.oneLowerPreCountMem.setText(String.valueOf(item.getOneLowerPreCountMem()));
		}else{
			viewHolder.oneLowerPreCountMem.setText("");
		}
		if(!TextUtils.isEmpty(item.getPrenticeCountMem()))
		{
			viewHolder.prenticeCountMem.setText(String.valueOf(item.getPrenticeCountMem()));
		}else{
			viewHolder.prenticeCountMem.setText("");
		}
		

		// 重用convertView
		return convertView;
	
	}
	
	static class ViewHolder
	{
		
		TextView index;
		TextView nickName;
		TextView oneLowerPreCountMem;
		TextView prenticeCountMem;
	}

}
