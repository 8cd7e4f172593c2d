/*
 * Shows withdrawal records, binding each RedRecordBean to one redaccountitem row with status,
 * time, account, amount and remark. The adapter holds the caller's list, setItem swaps it and
 * redraws, and rows are recycled through a ViewHolder in the row's tag. Account and amount get a
 * fixed label in front; the other fields show their raw text.
 */
package com.share.pro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelin.share.R;
import com.share.pro.bean.RedRecordBean;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 提现记录
 */
public class RedAccountAdapter extends BaseAdapter{

    private List<RedRecordBean> mData;
    private LayoutInflater mInflater;
    private Context mContext;

    FinalBitmap mFinalBitmap = null; // 异步加载图片
    String type;
    String name;
    /**
     * The list cast is unchecked, so a wrongly typed element fails only when getView reads it; the
     * inflater is taken from the context once.
     */
    public RedAccountAdapter(Context context, List<?> Items, FinalBitmap finalBitmap) {
        this.mContext = context;
        this.mData = (List<RedRecordBean>) Items;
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
     * Replaces the list reference and calls notifyDataSetChanged so the attached view asks for its
     * count and rows again.
     */
    public void setItem(List<?> Items) {
        this.mData = (List<RedRecordBean>) Items;
        notifyDataSetChanged();//动态更新UI
    }

    public View getView(final int position, View convertView, ViewGroup parent){
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // The parent is given so the row gets its layout params, with attachToRoot false
            // because the adapter view adds the row.
            convertView = mInflater.inflate(R.layout.redaccountitem, parent, false);

            viewHolder.stateTxt = (TextView) convertView.findViewById(R.id.stateTxt);//状态
            viewHolder.createTime = (TextView) convertView.findViewById(R.id.createTime);
            viewHolder.withdrawalAccount = (TextView) convertView.findViewById(R.id.withdrawalAccount);
            viewHolder.money = (TextView) convertView.findViewById(R.id.money);
            viewHolder.remark = (TextView) convertView.findViewById(R.id.remark);
            
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each of the five fields below is set on every bind, either to its value or to "", so a
        // recycled row shows nothing from the previous record.
        final RedRecordBean event = mData.get(position);
        if (!TextUtils.isEmpty(event.getStateTxt())) {
            viewHolder.stateTxt.setText(String.valueOf(event.getStateTxt()));
        } else {
            viewHolder.stateTxt.setText("");
        }
        
        if (!TextUtils.isEmpty(event.getCreateTime())) {
            viewHolder.createTime.setText(String.valueOf(event.getCreateTime()));
        } else {
            viewHolder.createTime.setText("");
        }
        // The label is added only when an account exists; an empty account leaves the view blank
        // instead of showing the label alone.
        if (!TextUtils.isEmpty(event.getWithdrawalAccount())) {
            viewHolder.withdrawalAccount.setText("返款账号:"+event.getWithdrawalAccount());
        } else {
            viewHolder.withdrawalAccount.setText("");
        }
        // Money is appended as text after the label, so a value "12.50" shows as the label
        // followed by 12.50, unformatted.
        if (!TextUtils.isEmpty(event.getMoney())) {
            viewHolder.money.setText("申请提现金额:"+event.getMoney());
        } else {
            viewHolder.money.setText("");
        }
        if (!TextUtils.isEmpty(event.getRemark())) {
            viewHolder.remark.setText(String.valueOf(event.getRemark()));
        } else {
            viewHolder.remark.setText("");
        }
        return convertView;
    }
    static class ViewHolder {
        ImageView img;        
        TextView createTime;
        TextView remark;
        TextView money;
        TextView stateTxt;
        TextView withdrawalAccount;
    }
}
