/*
 * Reads both extras and passes them unchanged to RuleActivity.showPage; unlike TryRuleWebActivity
 * there is no fallback, so a missing extra goes on as null.
 */
package com.share.pro.trytest.activity;

import android.os.Bundle;

import com.share.pro.activity.BaseActivity;
import com.share.pro.activity.RuleActivity;

/**
 * A page titled "titleStr" showing "weburl".
 */
public class TaoBaoRuleWebActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = getIntent().getStringExtra("titleStr");
		String url = getIntent().getStringExtra("weburl");
		RuleActivity.showPage(this, title, url);
	}
}
