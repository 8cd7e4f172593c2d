/*
 * Inflates a layout holding a title bar and a web view, then, once the activity exists, sets the
 * title, turns the back icon into a menu button and loads the rules page from a string resource.
 */
package com.share.pro.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelin.share.R;
import com.share.pro.activity.ShareMainActivity2;

/**
 * 规则: the page of the share-and-earn rules, in the slide shell (menu entry rule_layout).
 */
public class RuleFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.rule_fragment_layout, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The views are looked up here, after onCreateView has returned the inflated layout.
		super.onActivityCreated(savedInstanceState);
		((TextView) findViewById(R.id.title_name)).setText(getResources().getString(R.string.rule_title));
		ImageView back = (ImageView) findViewById(R.id.title_back);
		back.setImageResource(R.drawable.title_slidingmenu);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ShareMainActivity2) getActivity()).showMenu();
			}
		});
		((WebView) findViewById(R.id.webview)).loadUrl(getResources().getString(R.string.rule_url));
	}
}
