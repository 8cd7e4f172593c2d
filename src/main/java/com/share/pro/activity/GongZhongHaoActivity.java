package com.share.pro.activity;

import android.os.Bundle;

import com.ellelin.share.R;

/**
 * 加入公众号: the app's page on its WeChat official account.
 */
public class GongZhongHaoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RuleActivity.showPage(this, getString(R.string.gongzhonghao_title), getString(R.string.gongzhonghao_url));
	}
}
