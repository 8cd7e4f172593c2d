/*
 * Shows consumption records, binding each ConsumeBean's account, description and time to one
 * recorditem row. The caller's list is held by reference, and setItem replaces it and redraws.
 * Rows are recycled through a ViewHolder kept in the row's tag, and each bind rewrites all three
 * fields.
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
import com.share.pro.bean.ConsumeBean;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 消费记录
 */
public class RecordAdapter extends BaseAdapter{
    
    private List<ConsumeBean> mData;
    private LayoutInflater mInflater;
    private Context mContext;

    FinalBitmap mFinalBitmap = null; // 异步加载图片
    String type;
    String name;
    /**
     * The inflater is taken from the context once here and reused for every new row; the unchecked
     * list cast is only enforced when getView reads an element.
     */
    public RecordAdapter(Context context, List<?> Items, FinalBitmap finalBitmap) {
        this.mContext = context;
        this.mData = (List<ConsumeBean>) Items;
        this.mFinalBitmap = finalBitmap;
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

    public int getCount() {
        return mData.size();
    }

    public Object getItem(int position) {
        return mData.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * The list is kept by reference, so later edits to it show only after this method or another
     * notifyDataSetChanged runs.
     */
    public void setItem(List<?> Items) {
        this.mData = (List<ConsumeBean>) Items;
        notifyDataSetChanged();//动态更新UI
    }

    public View getView(final int position, View convertView, ViewGroup parent){
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating against the parent without attaching lets the row pick up the parent's
            // layout params before the list adds it.
            convertView = mInflater.inflate(R.layout.recorditem, parent, false);

            viewHolder.accountTxt = (TextView) convertView.findViewById(R.id.accountTxt);
            viewHolder.description = (TextView) convertView.findViewById(R.id.description);
            viewHolder.timeTxt = (TextView) convertView.findViewById(R.id.timeTxt);

            // The tag carries the holder to later getView calls that receive this row back as
            // convertView.
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ConsumeBean sb = mData.get(position);

        // Writing "" for a null or empty value clears text left over from whichever record last
        // used this recycled row.
        if (!TextUtils.isEmpty(sb.getAccountTxt())) {
            viewHolder.accountTxt.setText(String.valueOf(sb.getAccountTxt()));
        } else {
            viewHolder.accountTxt.setText("");
        }
        if (!TextUtils.isEmpty(sb.getDescription())) {
            viewHolder.description.setText(String.valueOf(sb.getDescription()));
        } else {
            viewHolder.description.setText("");
        }
        if (!TextUtils.isEmpty(sb.getTimeTxt())) {
            viewHolder.timeTxt.setText(String.valueOf(sb.getTimeTxt()));
        } else {
            viewHolder.timeTxt.setText("");
        }
        return convertView;
    }
    static class ViewHolder {       
        TextView accountTxt;
        TextView description;
        TextView timeTxt;
    }
}
