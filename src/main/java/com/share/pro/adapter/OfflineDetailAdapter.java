/*
 * Binds one FactionListBean per row. Each row shows the person's avatar, loaded through the shared
 * FinalBitmap from a URL built from the user id, plus the nickname, remark and time text. setItem
 * swaps the list, and the caller must then refresh the view.
 */
package com.share.pro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellelin.share.R;
import com.share.pro.bean.FactionListBean;
import com.share.pro.util.Preferences;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 下线明细: the downline log, one row per entry with the person's avatar, nickname, what happened
 * and when.
 */
public class OfflineDetailAdapter extends BaseAdapter {

    private List<FactionListBean> mData;
    private Context mContext;
    FinalBitmap mFinalBitmap = null;

    public OfflineDetailAdapter(Context context, List<?> items, FinalBitmap finalBitmap) {
        this.mContext = context;
        this.mData = (List<FactionListBean>) items;
        this.mFinalBitmap = finalBitmap;
    }

    /**
     * Does not call notifyDataSetChanged, unlike ProfitAdapter's setItem.
     */
    public void setItem(List<?> items) {
        this.mData = (List<FactionListBean>) items;
    }

    public int getCount() {
        return mData.size();
    }

    public Object getItem(int position) {
        return mData.get(position);
    }

    public long getItemId(int position) {
        // A row's id is its position.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.offlinelogitem, parent, false);
        }
        FactionListBean bean = mData.get(position);
        // The avatar URL is the stored user picture path followed by the user id. The same rule is
        // used in LuckAdapter and OffLineAdapter.
        mFinalBitmap.display(convertView.findViewById(R.id.headpic), Preferences.readuserPicPathText(mContext) + bean.getUserId());
        ((TextView) convertView.findViewById(R.id.nickName)).setText(bean.getNickName());
        ((TextView) convertView.findViewById(R.id.remark)).setText(bean.getRemark());
        ((TextView) convertView.findViewById(R.id.timeTxt)).setText(bean.getTimeTxt());
        return convertView;
    }
}
