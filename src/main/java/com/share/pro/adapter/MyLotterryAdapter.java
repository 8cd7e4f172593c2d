/*
 * Binds one row per MyLotterryItemBean, reading its fields directly. The win amount is shown only
 * for bets marked as won. setItem swaps the list without refreshing the view.
 */
package com.share.pro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellelin.share.R;
import com.share.pro.bean.MyLotterryItemBean;

import java.util.List;

/**
 * 我的彩票: one row per bet, its issue, time, coins spent, state and, when it won, the win.
 */
public class MyLotterryAdapter extends BaseAdapter {

    private List<MyLotterryItemBean> mData;
    private Context mContext;

    public MyLotterryAdapter(Context context, List<?> items) {
        this.mContext = context;
        this.mData = (List<MyLotterryItemBean>) items;
    }

    /**
     * Does not call notifyDataSetChanged; the caller must call it.
     */
    public void setItem(List<?> items) {
        this.mData = (List<MyLotterryItemBean>) items;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mylotterryitem, parent, false);
        }
        MyLotterryItemBean bean = mData.get(position);
        ((TextView) convertView.findViewById(R.id.issueTxt)).setText(bean.issueTxt + "期");
        ((TextView) convertView.findViewById(R.id.time)).setText(bean.time);
        ((TextView) convertView.findViewById(R.id.consumeCoin)).setText(bean.consumeCoin);
        ((TextView) convertView.findViewById(R.id.stateTxt)).setText(bean.stateTxt);
        ((TextView) convertView.findViewById(R.id.winUserCoin)).setText("1".equals(bean.isWin) ? bean.winUserCoin : "");
        return convertView;
    }
}
