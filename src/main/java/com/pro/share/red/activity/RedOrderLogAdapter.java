/*
 * Binds RedActionBean records into rows of red_order_record_layout, recycling row views through a
 * ViewHolder kept in each view's tag. Each of six text fields is set from the bean, or cleared
 * when its value is empty, so a reused row shows nothing left from its previous record. setItem
 * replaces the backing list through an unchecked cast and refreshes the view.
 */
package com.pro.share.red.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellelin.share.R;
import com.share.pro.bean.RedActionBean;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class RedOrderLogAdapter extends BaseAdapter {


	String type;
	String name;
	FinalBitmap mFinalBitmap = null;
	String url = null;
	String userid = null;
	private Context mContext;
	private List<RedActionBean> mData;

	/**
	 * 构造函数.
	 *
	 * @param context 上下文.
	 */
	public RedOrderLogAdapter(Context context, List<?> list, FinalBitmap mFinalBitmap) {
		
		mContext = context;
		// The caller's list is kept, not copied, so changes made to it show after
		// notifyDataSetChanged; a null list makes getCount throw.
		mData = (List<RedActionBean>) list;
		// getView relies on this inflater, so it is fetched once here before any row is built.
		this.mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private LayoutInflater mInflater;


	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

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
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setItem(List<?> list) {
		// Callers may pass the list already held, as RedOtherStateActivity does; then this only
		// refreshes.
		mData = (List<RedActionBean>) list;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		if (convertView == null) {
			// Passing parent with attachToRoot false lets the row take its layout params from the
			// XML while the list attaches the view itself.
			convertView = mInflater.inflate(R.layout.red_order_record_layout,parent,false);
			viewHolder = new ViewHolder();
			viewHolder.stateShow = (TextView) convertView.findViewById(R.id.stateShow);
			viewHolder.updateTime = (TextView) convertView.findViewById(R.id.updateTime);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.price = (TextView)convertView.findViewById(R.id.price);
			viewHolder.userPrice=(TextView)convertView.findViewById(R.id.userPrice);
			viewHolder.money=(TextView)convertView.findViewById(R.id.money);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Position indexes mData directly; getCount reads the same list, so positions stay in
		// range.
		RedActionBean bean = mData.get(position);

		if (!TextUtils.isEmpty(bean.getPrice())) {
			viewHolder.price.setText(String.valueOf(bean.getPrice()));
		} else {
			viewHolder.price.setText("");
		}
		if (!TextUtils.isEmpty(bean.getUserPrice())) {
			viewHolder.userPrice.setText(bean.getUserPrice());
		} else {
			viewHolder.userPrice.setText("");
		}
		if (!TextUtils.isEmpty(bean.getMoney())) {
			viewHolder.money.setText(bean.getMoney());
		} else {
			viewHolder.money.setText("");
		}

		if (!TextUtils.isEmpty(bean.getStateShow())){
			viewHolder.stateShow.setText(bean.getStateShow());
		}else{
			viewHolder.stateShow.setText("");
		}
		if (!TextUtils.isEmpty(bean.getUpdateTime())){
			viewHolder.updateTime.setText(bean.getUpdateTime());
		}else{
			viewHolder.updateTime.setText("");
		}

		if (!TextUtils.isEmpty(bean.getTitle())){
			viewHolder.title.setText(bean.getTitle());
		}else{
			viewHolder.title.setText("");
		}
		return convertView;
	}
	
	// cell
	static class ViewHolder {
		
		/**
		 * Views are looked up once per inflated row, and getView refills all six on each bind.
		 */
		TextView stateShow;
		TextView updateTime;

		TextView title;
		TextView money;
		TextView price;
		TextView userPrice;

	}
	
}
