package com.share.pro.trytest.activity;

import com.share.pro.activity.BaseActivity;

/**
 * Placeholder until its area brings the screen in.
 */
public class TaoBaoRuleWebActivity extends BaseActivity {
}
