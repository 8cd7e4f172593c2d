package com.share.pro.phototask.view;

import com.share.pro.activity.BaseActivity;
import com.share.pro.phototask.model.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Placeholder until its area brings the screen in.
 */
public class TaoBaoTaskActivity extends BaseActivity {
    public static List<ImageItem> mDataList = new ArrayList<ImageItem>();
    public static List<ImageItem> mTempDataList = new ArrayList<ImageItem>();
}
