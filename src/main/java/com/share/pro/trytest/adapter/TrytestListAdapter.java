/*
 * Holds the ShareTypeListBean list given at construction or by setItem and fills one grid cell per
 * item, inflating a cell only when the grid passes no recycled one. Pictures load through the
 * FinalBitmap passed in.
 */
package com.share.pro.trytest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelin.share.R;
import com.share.pro.bean.ShareTypeListBean;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * The cells of the 免费领取 grid: each ShareTypeListBean's picture and name.
 */
public class TrytestListAdapter extends BaseAdapter {
    private List<ShareTypeListBean> mData;
    private Context mContext;
    FinalBitmap mFinalBitmap = null;

    public TrytestListAdapter(Context context, List<?> data, FinalBitmap fb) {
        mContext = context;
        mData = (List<ShareTypeListBean>) data;
        mFinalBitmap = fb;
    }

    /**
     * setItem only swaps the list; the caller has to call notifyDataSetChanged for the grid to
     * show the new items.
     */
    public void setItem(List<?> data) {
        mData = (List<ShareTypeListBean>) data;
    }

    @Override
    public int getCount() {
        // A null list throws here, so the adapter needs a list, even an empty one.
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.trytest_grid_item, null);
        }
        ShareTypeListBean bean = mData.get(position);
        mFinalBitmap.display((ImageView) convertView.findViewById(R.id.img), bean.getImg());
        ((TextView) convertView.findViewById(R.id.name)).setText(bean.getName() == null ? "" : bean.getName());
        return convertView;
    }
}
