package com.share.pro.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One price choice: text is the row label, price and coin go back to the caller as strings.
 * Passed to SingleListActivity in a parcelable list ("listData"); selected marks the picked row.
 */
public class PriceListBean implements Parcelable {
    String price;
    String coin;
    String text;
    boolean selected;

    public String getPrice() {
        return price;
    }

    public String getCoin() {
        return coin;
    }

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(price);
        dest.writeString(coin);
        dest.writeString(text);
        dest.writeInt(selected ? 1 : 0);
    }

    public static final Creator<PriceListBean> CREATOR = new Creator<PriceListBean>() {
        @Override
        public PriceListBean createFromParcel(Parcel in) {
            PriceListBean bean = new PriceListBean();
            bean.price = in.readString();
            bean.coin = in.readString();
            bean.text = in.readString();
            bean.selected = in.readInt() == 1;
            return bean;
        }

        @Override
        public PriceListBean[] newArray(int size) {
            return new PriceListBean[size];
        }
    };
}
