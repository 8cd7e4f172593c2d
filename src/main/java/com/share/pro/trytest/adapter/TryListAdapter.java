/*
 * Binds TryGoodBean records to rows of the tryitem layout for a ListView. Each row shows a
 * picture, title, struck-through price, needed amount, total and sent counts, button text, and a
 * background chosen by the goods state. getView inflates a row once and keeps its views in a
 * ViewHolder tag, together with the sent-count text's original colors read at inflation. Each
 * later bind rewrites every field. It then either applies a background and color for the state or,
 * when there is no state, restores the saved colors and removes the background. The FinalBitmap
 * passed in loads the pictures, and setItem replaces the list and triggers a redraw.
 */
package com.share.pro.trytest.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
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
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.SendBean;
import com.share.pro.bean.TryGoodBean;
import com.share.pro.http.ConfigParam;
import com.share.pro.http.HttpExcutor;
import com.share.pro.util.Preferences;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class TryListAdapter extends BaseAdapter {
    /**
     * Taken by reference through an unchecked cast, so wrong element types surface only as a
     * ClassCastException in getView.
     */
    private List<TryGoodBean> mData;
    private Context mContext;
    RelativeLayout.LayoutParams params = null;
    /**
     * Supplied by the caller and used for every row's picture; getView calls it without a null
     * check.
     */
    FinalBitmap mFinalBitmap = null;
    protected ConfigParam mConfigParamTrue = new ConfigParam(true);

    public TryListAdapter(Context context, List<?> data, FinalBitmap fb) {
        mContext = context;
        mData = (List<TryGoodBean>) data;
        mFinalBitmap = fb;

    }

    String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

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
        // The position serves as the id, so ids are not stable across setItem.
        return position;
    }

    public void setItem(List<?> data) {
        mData = (List<TryGoodBean>) data;
        // Needed so the ListView reads the new list's size and rebinds its rows.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.tryitem, null);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.priceText = (TextView) convertView.findViewById(R.id.priceText); // 价格
            viewHolder.needFd = (TextView) convertView.findViewById(R.id.needFd);
            viewHolder.totalsend = (TextView) convertView.findViewById(R.id.totalsend);
            viewHolder.hasSend = (TextView) convertView.findViewById(R.id.hasSend);
            // Read before any state color is applied, so this is the layout's own color list; the
            // no-state branch of getView puts it back.
            viewHolder.hasSendColors = viewHolder.hasSend.getTextColors();
            viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
            viewHolder.btText = (TextView) convertView.findViewById(R.id.btText);
            viewHolder.statBg = (LinearLayout) convertView.findViewById(R.id.statBg);

            
            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();

        }
        final TryGoodBean bean = mData.get(position);

        // Strike-through is OR-ed into the existing flags, so repeating it on each bind leaves the
        // Paint unchanged after the first time.
        viewHolder.priceText.getPaint().setFlags(viewHolder.priceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中dao文字
        
        // Runs on every bind so a recycled ImageView is pointed at this item's picture instead of
        // the one it showed before.
        mFinalBitmap.display(viewHolder.img, bean.getPic());
        // Each missing text is set to "" to clear text left from the item a recycled row showed
        // before.
        if (!TextUtils.isEmpty(bean.getTitle())) {
            viewHolder.title.setText(String.valueOf(bean.getTitle()));
        } else {
            viewHolder.title.setText("");
        }
        // Only the total and sent-count strings go through Html.fromHtml, so markup in them is
        // rendered; the other texts are set literally.
        if (!TextUtils.isEmpty(bean.getAllCountTxt())) {
            viewHolder.totalsend.setText(Html.fromHtml(String.valueOf(bean.getAllCountTxt()))); // 总量
        } else {
            viewHolder.totalsend.setText("");
        }

        if (!TextUtils.isEmpty(bean.getPrice())) {
            viewHolder.priceText.setText(String.valueOf(bean.getPrice())); // 价格
        } else {
            viewHolder.priceText.setText("");
        }

        if (!TextUtils.isEmpty(bean.getBeanTxt())) {
            viewHolder.needFd.setText(String.valueOf(bean.getBeanTxt()));
        } else {
            viewHolder.needFd.setText("");
        }

        if (!TextUtils.isEmpty(bean.getCurrentCountTxt())) {
            viewHolder.hasSend.setText(Html.fromHtml(String.valueOf(bean.getCurrentCountTxt())));
        } else {
            viewHolder.hasSend.setText("");
        }

        if (!TextUtils.isEmpty(bean.getBtnTxt())) {
            viewHolder.btText.setText(String.valueOf(bean.getBtnTxt()));
        } else {
            viewHolder.btText.setText("");
        }
        // "1" and "2" each get their own background and sent-count color; "3" and any other
        // non-empty value share tomo_item with login_black.
        if (!TextUtils.isEmpty(bean.getGoodsState())) {
            if ("1".equals(bean.getGoodsState())) {
                viewHolder.statBg.setBackgroundResource(R.drawable.being_item);
                viewHolder.hasSend.setTextColor(mContext.getResources().getColor(R.color.login_black));
            }else if("2".equals(bean.getGoodsState())){
                viewHolder.statBg.setBackgroundResource(R.drawable.ing_item);
                viewHolder.hasSend.setTextColor(mContext.getResources().getColor(R.color.ing_color));
            }else if("3".equals(bean.getGoodsState())){
                viewHolder.statBg.setBackgroundResource(R.drawable.tomo_item);
                viewHolder.hasSend.setTextColor(mContext.getResources().getColor(R.color.login_black));
            }else{
                viewHolder.statBg.setBackgroundResource(R.drawable.tomo_item);
                viewHolder.hasSend.setTextColor(mContext.getResources().getColor(R.color.login_black));
            }
        }else{
            // With no state, the background and the saved colors are reset explicitly, because a
            // recycled row may still carry the look set for another item's state.
            viewHolder.statBg.setBackground(null);
            viewHolder.hasSend.setTextColor(viewHolder.hasSendColors);
        }

        return convertView;
    }

    /**
     * 获取网络请求
     */

    private void getRequest(String goodId) {
        BaseRequestBean bean = new BaseRequestBean();
        bean.t = "74";

        BodyRequestBean body = new BodyRequestBean();
        body.goodsId = goodId; // 商品Id

        Preferences.getInstance(mContext);
        body.userId = Preferences.readlocalUserId(mContext);
        HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean, SendBean.class,
            mConfigParamTrue, this, body, false);
    }

    static class ViewHolder {
        TextView title, priceText, needFd, totalsend, hasSend, btText;
        /**
         * Keeps the sent-count view's colors as inflated, not as they were later changed by a
         * state.
         */
        ColorStateList hasSendColors;
        ImageView img;
        LinearLayout statBg;
    }

}
