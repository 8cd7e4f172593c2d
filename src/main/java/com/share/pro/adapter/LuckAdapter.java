/*
 * Lists the draw winners, one DailyLotterywinBean per row. Each row shows an avatar loaded through
 * the shared FinalBitmap, plus the winner's nickname, their win text and its time. The list is
 * swapped with setItem.
 */
package com.share.pro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellelin.share.R;
import com.share.pro.bean.DailyLotterywinBean;
import com.share.pro.util.Preferences;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 每日抽奖: the winners of the draw, with avatar, nickname, what they won and when.
 */
public class LuckAdapter extends BaseAdapter {

    private List<DailyLotterywinBean> mData;
    private Context mContext;
    FinalBitmap mFinalBitmap = null;

    public LuckAdapter(Context context, List<?> items, FinalBitmap finalBitmap) {
        this.mContext = context;
        this.mData = (List<DailyLotterywinBean>) items;
        this.mFinalBitmap = finalBitmap;
    }

    /**
     * Only swaps the list; it does not call notifyDataSetChanged, so the caller must call it for
     * the list to redraw.
     */
    public void setItem(List<?> items) {
        this.mData = (List<DailyLotterywinBean>) items;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.luckitem, parent, false);
        }
        DailyLotterywinBean bean = mData.get(position);
        // The avatar URL is the stored user picture path with the user id appended. For example,
        // prefix P and user id 42 give "P42".
        mFinalBitmap.display(convertView.findViewById(R.id.headpic), Preferences.readuserPicPathText(mContext) + bean.getUserId());
        ((TextView) convertView.findViewById(R.id.nickName)).setText(bean.getNickName());
        ((TextView) convertView.findViewById(R.id.userEarnTxt)).setText(bean.getUserEarnTxt());
        ((TextView) convertView.findViewById(R.id.timeTxt)).setText(bean.getTimeTxt());
        return convertView;
    }
}
