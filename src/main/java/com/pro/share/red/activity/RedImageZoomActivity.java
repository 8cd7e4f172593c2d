package com.pro.share.red.activity;

import com.share.pro.activity.BaseActivity;

/**
 * Placeholder until its area brings the screen in.
 */
public class RedImageZoomActivity extends BaseActivity {
}
