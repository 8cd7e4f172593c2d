/*
 * Opens the FAQ page: RuleActivity.showPage fills the screen with a title bar and a web view
 * loading it.
 */
package com.share.pro.activity;

import android.os.Bundle;

import com.ellelin.share.R;

/**
 * 常见问题: the app's FAQ page.
 */
public class OftenQuestionActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RuleActivity.showPage(this, getString(R.string.often_question_title), getString(R.string.often_question_url));
	}
}
