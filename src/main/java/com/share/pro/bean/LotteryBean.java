/*
 * Pairs a type code, number text and selection flag with references to an ImageView and a
 * TextView.
 */
package com.share.pro.bean;

import android.widget.ImageView;
import android.widget.TextView;

public class LotteryBean {
    public int type;
    public String num;
    public boolean selected = false;

    public ImageView mImageView;
    public TextView mTextView;
}
