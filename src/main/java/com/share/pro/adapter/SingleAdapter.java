/*
 * Shows a single-choice list in which each PriceListBean appears as its text and a check image.
 * The selected state lives in each bean's isSelected flag, not in the adapter, so a caller changes
 * the flags and then calls setitems or notifyDataSetChanged to redraw. Rows are recycled through a
 * ViewHolder kept in the tag.
 */
package com.share.pro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelin.share.R;
import com.share.pro.bean.PriceListBean;

import java.util.List;

/**
 * 单选item Adapter
 */
public class SingleAdapter extends BaseAdapter{

    private List<PriceListBean> mData;
    private Context mContext;

    public SingleAdapter(Context context, List<?> Items) {
        this.mContext = context;
        // The unchecked cast only fails when getView reads an element that is not a PriceListBean.
        this.mData = (List<PriceListBean>) Items;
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
     * Replaces the list reference and redraws; passing the same list after changing selection
     * flags is enough to refresh the checks.
     */
    public void setitems(List<?> it){
        this.mData=(List<PriceListBean>)it;
        notifyDataSetChanged();
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView=LayoutInflater.from(mContext).inflate(R.layout.singleitem,null);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.item_Text);
            viewHolder.checkBox = (ImageView) convertView.findViewById(R.id.item_search_check);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        PriceListBean pbean = mData.get(position);
        // The text is set without an empty check, so whatever getText returns is shown directly.
        viewHolder.title.setText(pbean.getText());
        // Both branches set the selected state and the background, so a recycled row never keeps
        // the check mark of the item it showed before.
        if(pbean.isSelected()){
            viewHolder.checkBox.setSelected(true);
            viewHolder.checkBox.setBackgroundResource(R.drawable.chechbox_on);
        }else{
            viewHolder.checkBox.setSelected(false);
            viewHolder.checkBox.setBackgroundResource(R.drawable.chechbox_off);
        }

        return convertView;
    }
    static class ViewHolder {
        TextView title;
        TextView content;
        ImageView checkBox;
    }
}
