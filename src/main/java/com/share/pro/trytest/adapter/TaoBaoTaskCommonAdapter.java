/*
 * Binds CommonBean records to rows of task_other_item_layout for a ListView. Each row shows a
 * logo, title, apply count, gold coin and bean text, plus a state image picked from the bean's
 * state code. Rows are inflated once and their views cached in a ViewHolder tag, and every getView
 * call then rebinds all fields from the bean at that position. The FinalBitmap passed to the
 * constructor is shared by all rows and loads each logo from its URL. setItem replaces the list
 * and triggers a redraw.
 */
package com.share.pro.trytest.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellelin.share.R;
import com.share.pro.bean.CommonBean;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * Silences the lint check for View.setBackground, which needs API 16.
 */
@SuppressLint("NewApi")
public class TaoBaoTaskCommonAdapter extends BaseAdapter {
    /**
     * Cast without checking elements and kept by reference, so a list of another element type
     * fails only when a row is bound.
     */
    private List<CommonBean> mData;
    private Context mContext;
    RelativeLayout.LayoutParams params = null;
    private FinalBitmap mFinalBitmap;

    public TaoBaoTaskCommonAdapter(Context context, List<?> data, FinalBitmap fb) {
        mContext = context;
        mData = (List<CommonBean>) data;
        mFinalBitmap = fb;
    }

    String type;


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
        // Ids are positions, so they shift whenever setItem supplies a different list.
        return position;
    }

    public void setItem(List<?> data) {
        mData = (List<CommonBean>) data;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.task_other_item_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.applyCnt = (TextView) convertView.findViewById(R.id.applyCnt);
            viewHolder.goldCoin = (TextView) convertView.findViewById(R.id.goldCoin);
            viewHolder.logoUrl = (ImageView) convertView.findViewById(R.id.logoUrl);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.bean = (TextView) convertView.findViewById(R.id.bean);
            viewHolder.stateImg = (ImageView) convertView.findViewById(R.id.stateImg);
            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();

        }
        CommonBean bean = mData.get(position);
        // If loading a drawable throws, the exception is dropped and the image keeps the
        // background it already had, which on a recycled row is the previous item's.
        try {
            // "1", "3" and "4" each select their own drawable; any other value, including null,
            // falls through to task_safe because the literal sits on the left of equals.
            if ("1".equals(bean.state)) {
                viewHolder.stateImg.setBackground(mContext.getResources().getDrawable(R.drawable.task_ing));
            } else if ("3".equals(bean.state)) {
                viewHolder.stateImg.setBackground(mContext.getResources().getDrawable(R.drawable.shenhezhong));
            } else if ("4".equals(bean.state)) {
                viewHolder.stateImg.setBackground(mContext.getResources().getDrawable(R.drawable.task_finish));
            } else {
                viewHolder.stateImg.setBackground(mContext.getResources().getDrawable(R.drawable.task_safe));
            }
        } catch (Exception e) {

        }
        // Runs on every bind, so a recycled ImageView is pointed at this row's URL rather than
        // keeping the earlier logo.
        mFinalBitmap.display(viewHolder.logoUrl, bean.logoUrl);
        // Missing text fields are set to "" so that text from the item a recycled row showed
        // before does not remain.
        if (!TextUtils.isEmpty(bean.applyCnt)) {
            viewHolder.applyCnt.setText(String.valueOf(bean.applyCnt));
        } else {
            viewHolder.applyCnt.setText("");
        }

        if (!TextUtils.isEmpty(bean.bean)) {
            viewHolder.bean.setText(String.valueOf(bean.bean));
        } else {
            viewHolder.bean.setText("");
        }

        if (!TextUtils.isEmpty(bean.title)) {
            viewHolder.title.setText(String.valueOf(bean.title));
        } else {
            viewHolder.title.setText("");
        }
        if (!TextUtils.isEmpty(bean.goldCoin)) {
            viewHolder.goldCoin.setText(String.valueOf(bean.goldCoin));
        } else {
            viewHolder.goldCoin.setText("");
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView logoUrl;
        TextView title, applyCnt, bean, goldCoin;
        ImageView stateImg;
    }

}
