/*
 * Shows the qiandao_layout screen and adds no logic of its own.
 */
package com.share.pro.activity;

import android.os.Bundle;

import com.ellelin.share.R;

public class QianDaoActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qiandao_layout);
	}
	
}
