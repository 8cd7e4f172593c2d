/*
 * Binds one QQBean per row, showing the group's name and number. setItem swaps the list without
 * refreshing the view.
 */
package com.share.pro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellelin.share.R;
import com.share.pro.bean.QQBean;

import java.util.List;

/**
 * QQ交流群: one row per group, its name and number.
 */
public class QQAdapter extends BaseAdapter {

    private List<QQBean> mData;
    private Context mContext;

    public QQAdapter(Context context, List<?> items) {
        this.mContext = context;
        this.mData = (List<QQBean>) items;
    }

    /**
     * Does not call notifyDataSetChanged; the caller must call it.
     */
    public void setItem(List<?> items) {
        this.mData = (List<QQBean>) items;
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

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and both texts are set again on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.qqitem, parent, false);
        }
        QQBean bean = mData.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.qq)).setText(bean.getQq());
        return convertView;
    }
}
