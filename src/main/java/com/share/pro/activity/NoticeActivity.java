package com.share.pro.activity;



/**
 * Placeholder until its area brings the screen in.
 */
public class NoticeActivity extends BaseActivity {
}
