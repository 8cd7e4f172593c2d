/*
 * Opens the notice page: RuleActivity.showPage fills the screen with a title bar and a web view
 * loading it.
 */
package com.share.pro.activity;

import android.os.Bundle;

import com.ellelin.share.R;

/**
 * 公告: the app's notice page.
 */
public class NoticeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RuleActivity.showPage(this, getString(R.string.notice_title), getString(R.string.notice_url));
	}
}
