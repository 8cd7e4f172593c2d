/*
 * Binds OrderLogItemBean entries to rows of orderlogitem_layout, filling in a type, a time and a
 * log text for each. Rows are recycled through a ViewHolder kept in the view's tag. Each text is
 * reset to empty when the bean's value is empty, so a reused row shows nothing from its previous
 * entry. setItem swaps the whole list and refreshes the view.
 */
package com.share.pro.trytest.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellelin.share.R;
import com.share.pro.bean.OrderLogItemBean;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class OrderLogAdapter extends BaseAdapter{
	FinalBitmap mFinalBitmap=null;
	private List<OrderLogItemBean> mData;
	private LayoutInflater mInflater;
	private Context mContext;
	String url=null;
	String type;
	String userid=null;
	String name;
	public OrderLogAdapter(Context context, List<?> mData, FinalBitmap fb) { 
        mContext=context;
        // Unchecked cast: the elements have to be OrderLogItemBean, or getView fails when it reads
        // one.
        this.mData=(List<OrderLogItemBean>) mData;
        // The inflater is taken once from the context's system service and reused for every new
        // row.
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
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
	
	public void setItem(List<?> mdata){
		mData=(List<OrderLogItemBean>) mdata;
		notifyDataSetChanged();
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //复用旧的View
        ViewHolder viewHolder;
        if (convertView == null) {
        	// Passing the parent with attachToRoot false applies the layout's own root sizes
        	// without adding the row to the list directly.
        	convertView = mInflater.inflate(R.layout.orderlogitem_layout, parent, false);
        	viewHolder = new ViewHolder();
        	viewHolder.typeTxt=(TextView) convertView.findViewById(R.id.typeTxt);
        	viewHolder.timeTxt=(TextView) convertView.findViewById(R.id.timeTxt);
        	viewHolder.controlLog=(TextView) convertView.findViewById(R.id.controlLog);
            convertView.setTag(viewHolder);//缓存ViewHolder
        } else {
        	viewHolder = (ViewHolder) convertView.getTag();
        }
        // The bean at this position fills all three texts, and every empty value becomes an empty
        // string.
        final OrderLogItemBean bean=mData.get(position);
        if(!TextUtils.isEmpty(bean.getTypeTxt())){
        	viewHolder.typeTxt.setText(bean.getTypeTxt());
        }else{
        	viewHolder.typeTxt.setText("");
        }
        if(!TextUtils.isEmpty(bean.getTimeTxt())){
        	viewHolder.timeTxt.setText(bean.getTimeTxt());
        }else{
        	viewHolder.timeTxt.setText("");
        }
        if(!TextUtils.isEmpty(bean.getControlLog())){
        	viewHolder.controlLog.setText(bean.getControlLog());
        }else{
        	viewHolder.controlLog.setText("");
        }
        return convertView;
    }
    
    static class ViewHolder {
    	TextView  typeTxt,timeTxt,controlLog;
    }
}
