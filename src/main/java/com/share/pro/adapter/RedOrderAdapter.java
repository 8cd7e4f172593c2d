/*
 * Shows task orders, binding each BrushOrderBean to one orderitem_layout row with six text fields,
 * two buttons and a product image. The image is loaded through the FinalBitmap passed to the
 * constructor, so that object must be non-null before any row is drawn. The caller's list is held
 * by reference and setItem swaps it and redraws. Rows are recycled through a ViewHolder in the
 * row's tag, and each bind rewrites every text field, both click listeners and the image.
 */
package com.share.pro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelin.share.R;
import com.share.pro.bean.BrushOrderBean;

import java.lang.reflect.Field;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 任务订单列表
 */
public class RedOrderAdapter extends BaseAdapter {

    private List<BrushOrderBean> mData;
    private Context mContext;

    FinalBitmap mFinalBitmap = null; //加载图片
    String type;

    /**
     * No inflater is cached; getView gets one from the context for each new row.
     */
    public RedOrderAdapter(Context context, List<?> Items, FinalBitmap finalBitmap) {
        this.mContext = context;
        this.mData = (List<BrushOrderBean>) Items;
        this.mFinalBitmap = finalBitmap;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
     * Replaces the list reference without copying and calls notifyDataSetChanged so visible rows
     * are bound again.
     */
    public void setItem(List<?> Items) {
        this.mData = (List<BrushOrderBean>) Items;
        notifyDataSetChanged();//动态更新UI
    }

    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // With a null parent, the layout_* attributes on the root of orderitem_layout have no
            // parent to resolve them and are dropped; the list supplies its own params when it
            // adds the row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.orderitem_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.stateTxt = (TextView) convertView.findViewById(R.id.stateTxt);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.price = (TextView) convertView.findViewById(R.id.price);
            viewHolder.remark = (TextView) convertView.findViewById(R.id.remark);
            viewHolder.createTime = (TextView) convertView.findViewById(R.id.createTime);
            viewHolder.userPrice = (TextView) convertView.findViewById(R.id.userPrice);
            viewHolder.cancleBt = (Button) convertView.findViewById(R.id.cancleBt);
            viewHolder.doBt = (Button) convertView.findViewById(R.id.doBt);

            viewHolder.picUrl = (ImageView) convertView.findViewById(R.id.picUrl);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final BrushOrderBean bean = mData.get(position);
        // Null or empty values become "", so a recycled row never keeps the previous order's text.
        if (!TextUtils.isEmpty(bean.getStateTxt())) {
            viewHolder.stateTxt.setText(String.valueOf(bean.getStateTxt()));
        } else {
            viewHolder.stateTxt.setText("");
        }
        if (!TextUtils.isEmpty(bean.getTitle())) {
            viewHolder.title.setText(String.valueOf(bean.getTitle()));
        } else {
            viewHolder.title.setText("");
        }

        if (!TextUtils.isEmpty(bean.getPrice())) {
            viewHolder.price.setText(String.valueOf(bean.getPrice()));
        } else {
            viewHolder.price.setText("");
        }

        if (!TextUtils.isEmpty(bean.getRemark())) {
            viewHolder.remark.setText(String.valueOf(bean.getRemark()));
        } else {
            viewHolder.remark.setText("");
        }

        if (!TextUtils.isEmpty(bean.getCreateTime())) {
            viewHolder.createTime.setText(String.valueOf(bean.getCreateTime()));
        } else {
            viewHolder.createTime.setText("");
        }

        if (!TextUtils.isEmpty(bean.getUserPrice())) {
            viewHolder.userPrice.setText(String.valueOf(bean.getUserPrice()));
        } else {
            viewHolder.userPrice.setText("");
        }

        // A new listener is set on each bind, replacing the one from the row's previous item, so
        // the listener always belongs to the current position.
        viewHolder.cancleBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

            }
        });
        viewHolder.doBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

            }
        });
        // Called on every bind, including recycled rows, so the ImageView is pointed at the
        // current item's URL and not the one it showed before.
        mFinalBitmap.display(viewHolder.picUrl, bean.getPicUrl()); // 加载商品图片
        return convertView;
    }

    /**
     * Looks up a static field named "icon_" plus the number on R.drawable by reflection and
     * returns its resource id; for 3 it reads R.drawable.icon_3. Any failure, such as no such
     * field, returns 0.
     */
    public int getResId(int icon_icon) {
        Field f = null;
        try {
            f = R.drawable.class.getField("icon_" + icon_icon);
            return f.getInt(new R.drawable());
        } catch (Exception e) {
            return 0;
        }

    }

    static class ViewHolder {
        TextView title;//标题
        TextView price;//价格
        TextView remark;//描述
        TextView createTime;
        TextView userPrice;
        TextView wangwangid;
        TextView stateTxt;//订单状态

        Button cancleBt;
        Button doBt;
        ImageView picUrl;// 商品图片

    }
}
