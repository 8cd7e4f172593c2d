package com.share.pro.activity;

import android.os.Bundle;

import com.ellelin.share.R;

/**
 * The daily draw's rules, the app's page for them.
 */
public class RuleLuckActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RuleActivity.showPage(this, getString(R.string.rule_luck_title), getString(R.string.rule_luck_url));
	}
}
