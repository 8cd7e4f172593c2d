/*
 * Binds one row per OffLineListBean. Each row shows an avatar loaded through the shared
 * FinalBitmap, plus the nickname and the earned coins. setItem swaps the list without refreshing
 * the view.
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
import com.share.pro.bean.OffLineListBean;
import com.share.pro.util.Preferences;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 下线列表: each apprentice with his avatar, nickname and earned coins (OffLineActivity,
 * OfflineFragment).
 */
public class OffLineAdapter extends BaseAdapter {

    private List<OffLineListBean> mData;
    private Context mContext;
    FinalBitmap mFinalBitmap = null;

    public OffLineAdapter(Context context, List<?> items, FinalBitmap finalBitmap) {
        this.mContext = context;
        this.mData = (List<OffLineListBean>) items;
        this.mFinalBitmap = finalBitmap;
    }

    /**
     * Does not call notifyDataSetChanged; the caller must call it after the swap.
     */
    public void setItem(List<?> items) {
        this.mData = (List<OffLineListBean>) items;
    }

    public int getCount() {
        return mData.size();
    }

    public Object getItem(int position) {
        return mData.get(position);
    }

    /**
     * A row's id is its position.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.offlineitem, parent, false);
        }
        OffLineListBean bean = mData.get(position);
        // The avatar URL is the stored user picture path with the user id appended. For example,
        // prefix P and user id 42 give "P42".
        mFinalBitmap.display(convertView.findViewById(R.id.headpic), Preferences.readuserPicPathText(mContext) + bean.getUserId());
        ((TextView) convertView.findViewById(R.id.nickName)).setText(bean.getNickName());
        ((TextView) convertView.findViewById(R.id.earnCoin)).setText(bean.getEarnCoin());
        return convertView;
    }
}
