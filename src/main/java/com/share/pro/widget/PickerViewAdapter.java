/*
 * Wheel adapter over a private copy of the given list. Item text exists only for TYPE_DEGREE and
 * TYPE_SALARY, where each item is cast to BeanBean and its getName is shown. Every other type
 * renders empty strings.
 */
package com.share.pro.widget;

import android.content.Context;

import com.ellelin.share.R;
import com.share.pro.bean.BeanBean;

import java.util.ArrayList;
import java.util.List;

public class PickerViewAdapter<T> extends AbstractWheelTextAdapter {

    public final static int TYPE_DEGREE = 1, TYPE_BeanBean_PARENT = 2, TYPE_BeanBean_CHILD = 3, TYPE_DATE = 4, TYPE_INDUSTRY = 5,
            TYPE_SALARY = 6, TYPE_CITY = 7, TYPE_PARTJOB = 8, TYPE_PARTSALERY = 9,
            TYPE_CERTIFICATE = 10, TYPE_MAJOR = 11;

    public static final int DEFAULT_POS = -1;
    @SuppressWarnings("unused")
    private final String TAG = "DegreeAdapter";
    private Context mContext;
    private int mType;
    private List<Object> datas = new ArrayList<Object>();

    public PickerViewAdapter(Context context, ArrayList<Object> mDatas,
                             int type, Boolean other) {
        super(context, R.layout.layout_mapsfit_wheel_text);
        // Copies the element references, so later adds or removes on the caller's list do not
        // affect the wheel.
        datas.addAll(mDatas);
        setItemTextResource(R.id.station_wheel_textView);
        mType = type;
    }

    @Override
    public int getItemsCount() {
        return datas.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        // For these two types every item must be a BeanBean, or the cast throws
        // ClassCastException.
        if (mType == TYPE_DEGREE || mType == TYPE_SALARY)
            return ((BeanBean) datas.get(index)).getName();
        else
            return "";
    }
}
