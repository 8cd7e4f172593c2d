package com.share.pro.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelin.share.R;

/**
 * 规则说明: the page given in "weburl", or the app's rule page. With "fengchuanName" and
 * "fengchuanImg" (the contest's name and picture) it is titled and headed by them.
 */
public class RuleActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String name = getIntent().getStringExtra("fengchuanName");
		String url = getIntent().getStringExtra("weburl");
		showPage(this, TextUtils.isEmpty(name) ? getString(R.string.rule_title) : name,
				TextUtils.isEmpty(url) ? getString(R.string.rule_url) : url);
		String img = getIntent().getStringExtra("fengchuanImg");
		if (!TextUtils.isEmpty(img)) {
			ImageView fengchuanImg = (ImageView) findViewById(R.id.fengchuanImg);
			fengchuanImg.setVisibility(View.VISIBLE);
			mFinalBitmap.display(fengchuanImg, img);
		}
	}

	/**
	 * Shows the info page layout on the screen: the title, a back button and the URL in the web
	 * view, whose links open in it too.
	 */
	public static void showPage(final BaseActivity activity, String title, String url) {
		activity.setContentView(R.layout.rule_web_layout);
		((TextView) activity.findViewById(R.id.title_name)).setText(title);
		activity.findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.onBackPressed();
			}
		});
		WebView webView = (WebView) activity.findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
	}
}
