/*
 * Reads both extras and hands them to RuleActivity.showPage, putting the app's string resources in
 * place of any extra that is missing or empty.
 */
package com.share.pro.trytest.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.ellelin.share.R;
import com.share.pro.activity.BaseActivity;
import com.share.pro.activity.RuleActivity;

/**
 * A page titled "titleStr" showing "weburl"; without them, the app's try-out rules.
 */
public class TryRuleWebActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = getIntent().getStringExtra("titleStr");
		String url = getIntent().getStringExtra("weburl");
		// TextUtils.isEmpty is true for both null and "", so an empty extra falls back just like a
		// missing one.
		RuleActivity.showPage(this, TextUtils.isEmpty(title) ? getString(R.string.try_rule_title) : title,
				TextUtils.isEmpty(url) ? getString(R.string.try_rule_url) : url);
	}
}
