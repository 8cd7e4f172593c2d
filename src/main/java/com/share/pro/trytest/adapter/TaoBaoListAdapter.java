/*
 * Binds a list of TaoBaoItemBean records to rows of the taobaoitem layout for a ListView, and
 * opens TaoBaoTaskActivity for a row when its detail text is tapped. getView inflates a row once,
 * caches its child views in a ViewHolder stored as the view's tag, and on every call rewrites each
 * text from the bean at that position. The tap handler first removes a temporary-image entry from
 * shared preferences, then starts the activity with the row's order id as the "orderId" extra.
 * setItem swaps the backing list and asks the ListView to redraw.
 */
package com.share.pro.trytest.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellelin.share.R;
import com.share.pro.phototask.model.TaoBaoItemBean;
import com.share.pro.phototask.view.TaoBaoTaskActivity;

import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class TaoBaoListAdapter extends BaseAdapter {
    /**
     * Held by reference from the constructor or setItem, not copied; the cast is unchecked, so a
     * list with other element types only fails when getView reads an element.
     */
    private List<TaoBaoItemBean> mData;
    private Context mContext;
    RelativeLayout.LayoutParams params = null;

    public TaoBaoListAdapter(Context context, List<?> data) {
        mContext = context;
        mData = (List<TaoBaoItemBean>) data;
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
        // The position doubles as the id, so an id refers to a different item once setItem
        // replaces the list.
        return position;
    }

    public void setItem(List<?> data) {
        mData = (List<TaoBaoItemBean>) data;
        // Makes the ListView query getCount and getView again against the new list.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available; otherwise the tag set at
        // inflation gives back the cached child views.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.taobaoitem, null);
            viewHolder = new ViewHolder();

            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.remainTimeTxt = (TextView) convertView.findViewById(R.id.remainTimeTxt);
            viewHolder.price = (TextView) convertView.findViewById(R.id.price);
            viewHolder.lookDetail = (TextView) convertView.findViewById(R.id.lookDetail);
            viewHolder.stateRemark = (TextView) convertView.findViewById(R.id.stateRemark);
            viewHolder.taskkindTxt = (TextView) convertView.findViewById(R.id.taskKindTxt); // 任务种类

            // Bold is set only at inflation because it stays on the Paint of the views that are
            // reused.
            viewHolder.lookDetail.getPaint().setFakeBoldText(true);
            viewHolder.taskkindTxt.getPaint().setFakeBoldText(true);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }
        // 绑定数据
        final TaoBaoItemBean bean = mData.get(position);
        // OR-ing the underline flag into the existing flags changes nothing after the first time,
        // so repeating it on each bind of a recycled row is harmless.
        viewHolder.lookDetail.getPaint().setFlags(viewHolder.lookDetail.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Each field is set to an empty string when its value is missing, which wipes text left
        // from the item a recycled row showed before.
        if (!TextUtils.isEmpty(bean.getTaskKindTxt())) {
            viewHolder.taskkindTxt.setText(String.valueOf(bean.getTaskKindTxt()));
        } else {
            viewHolder.taskkindTxt.setText("");
        }

        if (!TextUtils.isEmpty(bean.getTitle())) {
            viewHolder.title.setText(String.valueOf(bean.getTitle()));
        } else {
            viewHolder.title.setText("");
        }

        if (!TextUtils.isEmpty(bean.getPrice())) {
            // An empty or "0" value shows the price alone; otherwise the two strings are joined
            // before HTML parsing, so price "9.9" with value "x2" renders as "9.9x2".
            if (TextUtils.isEmpty(bean.getBean()) || "0".equals(bean.getBean())) {
                // 没shu次
                viewHolder.price.setText(Html.fromHtml(String.valueOf(bean.getPrice())));
            } else {
                // 有shu次
                viewHolder.price.setText(Html.fromHtml(String.valueOf(bean.getPrice()) + bean.getBean()));
            }
        } else {
            viewHolder.price.setText("");
        }

        if (!TextUtils.isEmpty(bean.getStateTitle())) {
            viewHolder.stateRemark.setText(String.valueOf(bean.getStateTitle()));
        } else {
            viewHolder.stateRemark.setText("");
        }

        if (!TextUtils.isEmpty(bean.getTimeTxt())) {
            viewHolder.remainTimeTxt.setText(String.valueOf(bean.getTimeTxt()));
        } else {
            viewHolder.remainTimeTxt.setText("");
        }

        if (!TextUtils.isEmpty(bean.getStateBtnTxt())) {
            viewHolder.lookDetail.setText(String.valueOf(bean.getStateBtnTxt()));
        } else {
            viewHolder.lookDetail.setText("");
        }

        // 按钮的点击事件
        viewHolder.lookDetail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                removeTempFromPref(); // 清除临时图片

                Intent in = new Intent(mContext, TaoBaoTaskActivity.class);
                in.putExtra("orderId", String.valueOf(bean.getOrderId()));
                mContext.startActivity(in);

            }
        });


        return convertView;
    }

    /**
     * 清除点拍拍的临时文件
     */
    private void removeTempFromPref() {

        // Mode 0 is Context.MODE_PRIVATE; commit writes synchronously on the calling UI thread, so
        // the key is gone before the activity is started.
        SharedPreferences sp = mContext.getSharedPreferences("myApp", 0);
        sp.edit().remove("pref_temp_images").commit();

    }

    static class ViewHolder {

        ImageView img;
        TextView title, price, lookDetail, stateRemark, remainTimeTxt, stateTxt, taskkindTxt;
        LinearLayout statBg;
    }

}
