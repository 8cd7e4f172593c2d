/*
 * Shows a ranking list, turning each OneRankItemBean into one inflated onerankitem row with four
 * text fields. The adapter keeps a reference to the caller's list: getCount, getItem and getView
 * all read that same list, and setItem swaps it for another one and redraws. Rows are recycled
 * through a ViewHolder stored in each row's tag, so only newly inflated rows look up their child
 * views.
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

/**
 * 级别排行
 */
public class OneRankAdapter extends BaseAdapter{

    private List<OneRankItemBean> mData;
    private LayoutInflater mInflater;
    private Context mContext;

    FinalBitmap mFinalBitmap = null; // 异步加载图片
    String type;
    String name;
    /**
     * The unchecked cast is not checked against the element type, so a list holding something
     * other than OneRankItemBean fails with ClassCastException only when getView reads that
     * element.
     */
    public OneRankAdapter(Context context, List<?> Items, FinalBitmap finalBitmap) {
        this.mContext = context;
        this.mData = (List<OneRankItemBean>) Items;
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

    /**
     * The id is just the position, so ids are not stable after setItem replaces or reorders the
     * data.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Stores the given list as is and calls notifyDataSetChanged, which makes the attached view
     * call getCount and getView again.
     */
    public void setItem(List<?> Items) {
        this.mData = (List<OneRankItemBean>) Items;
        notifyDataSetChanged();//动态更新UI
    }

    public View getView(final int position, View convertView, ViewGroup parent){
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Passing the parent with attachToRoot false applies the parent's layout params to the
            // row, while the adapter view itself adds the row.
            convertView = mInflater.inflate(R.layout.onerankitem, parent, false);

            viewHolder.index = (TextView) convertView.findViewById(R.id.index);
            viewHolder.nickName = (TextView) convertView.findViewById(R.id.nickName);
            viewHolder.oneLowerPreCountMem = (TextView) convertView.findViewById(R.id.oneLowerPreCountMem);
            viewHolder.prenticeCountMem = (TextView) convertView.findViewById(R.id.prenticeCountMem);
            
            // Stores the holder in the tag so a recycled row can reuse its TextViews through
            // getTag instead of calling findViewById again.
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final OneRankItemBean event = mData.get(position);
        // Every field writes either the value or "", so a recycled row never keeps stale text; a
        // row reused for an item whose index is null shows blank rather than the earlier row's
        // index.
        if (!TextUtils.isEmpty(event.getIndex())) {
            viewHolder.index.setText(String.valueOf(event.getIndex()));
        } else {
            viewHolder.index.setText("");
        }
        
        if (!TextUtils.isEmpty(event.getNickName())) {
            // Only the nickname is trimmed before display, so "  Tom " shows as "Tom".
            viewHolder.nickName.setText(String.valueOf(event.getNickName()).trim());
        } else {
            viewHolder.nickName.setText("");
        }

        if (!TextUtils.isEmpty(event.getOneLowerPreCountMem())) {
            viewHolder.oneLowerPreCountMem.setText(String.valueOf(event.getOneLowerPreCountMem()));
        } else {
            viewHolder.oneLowerPreCountMem.setText("");
        }
        
        if (!TextUtils.isEmpty(event.getPrenticeCountMem())) {
            viewHolder.prenticeCountMem.setText(String.valueOf(event.getPrenticeCountMem()));
        } else {
            viewHolder.prenticeCountMem.setText("");
        }

        return convertView;
    }
    static class ViewHolder {   
        TextView index;        
        TextView nickName;
        TextView oneLowerPreCountMem;
        TextView prenticeCountMem;
    }
}
