/*
 * Shows one share item's web page in an embedded WebView and lets a logged-in user share it. The
 * item comes either as a serialized "bean" intent extra or, when a "shareID" extra is present,
 * from a POST request whose reply returns through EventBus to onEventMainThread. Both paths set
 * bean, weburl and the title, then call loadWeb. loadWeb turns on cookies, JavaScript, DOM storage
 * and an app cache, keeps link clicks inside the WebView, and closes the loading dialog when a
 * page finishes or fails.
 */
package com.share.pro.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellelin.share.R;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.ShareADBean;
import com.share.pro.bean.ShareTypeListBean;
import com.share.pro.http.HttpExcutor;
import com.share.pro.util.Preferences;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

@TargetApi(Build.VERSION_CODES.FROYO)
public class WebActivity extends BaseActivity{
	/**
	 * Filled from the bean's wap URL by onCreate or the event handler; loadWeb reads it, so it
	 * must be set before loadWeb runs.
	 */
	String weburl;
	private WebView webview;
	ImageView mTitleBack;
	TextView title;
	private LinearLayout sharebt;
	private LinearLayout backbt;
	Button shareImage;
	private RelativeLayout rl_ad;
	/**
	 * Null until the intent extra or the server reply supplies it; while it stays null, the share
	 * button only logs its event code.
	 */
	ShareTypeListBean bean = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weblayout);
		mContext = this;
		
		webview = (WebView) findViewById(R.id.webview2);
		mTitleBack = (ImageView) findViewById(R.id.title_back);
		mTitleBack.setImageResource(R.drawable.title_back);
		mTitleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		shareImage = (Button) findViewById(R.id.shareImage);
		shareImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The instance call comes before the static read of the stored user id. An empty
				// id sends the user to LoginActivity instead of sharing.
				Preferences.getInstance(mContext);
				String uerid = Preferences.readlocalUserId(mContext);
				if (TextUtils.isEmpty(uerid)) {
					Intent in = new Intent(mContext, LoginActivity.class);
					startActivity(in);
					getDaDian("2060", "点击立即转发");  //点击立即转发

				} else {

					if (bean != null) {
						showShare(bean.getShareContentId(),bean.getImg(),bean.getName(),bean);
					}
				}
				// This event code is logged on every click, whether or not login was required.
				getDaDian("10017");

			}
		});
		title = (TextView) findViewById(R.id.title_name);

		bean = (ShareTypeListBean) getIntent().getSerializableExtra("bean");
		if (bean != null) {
			weburl = bean.getWapUrl();
			if (!TextUtils.isEmpty(bean.getName())) {
				title.setText(bean.getName());
			}
		}

		getIntent().getStringExtra("isShowAdBanner");
		rl_ad = (RelativeLayout) findViewById(R.id.rl_ad);
		rl_ad.setVisibility(View.GONE);
		
		
		// The page loads at once only when the extra carried a URL; otherwise it waits for the
		// server reply.
		if (!TextUtils.isEmpty(weburl)) {
			loadWeb();
		}
		
		// A share id makes the activity register on EventBus and request the content. The reply
		// arrives in onEventMainThread, which loads the page.
		shareID = getIntent().getStringExtra("shareID");
		if (!TextUtils.isEmpty(shareID)) {
			EventBus.getDefault().register(this);
			showLoadingDialog();
			getShareContentRequest();
		}
		

	}

	/**
	 * Request type "16" with the share id in the body; ShareADBean is the reply type that the
	 * executor posts back, tagged with this activity.
	 */
	private void getShareContentRequest() {
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "16";

		BodyRequestBean body = new BodyRequestBean();
		body.shareContentId = shareID;

		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean, ShareADBean.class, mConfigParamTrue, this, body,
				false);
	}

	public void onEventMainThread(ShareADBean event) {
		// The currentClass check drops replies that other screens requested with the same event
		// type.
		if (event != null && event.currentClass == this.getClass()) {
			closeLoadingDialog();

			bean = event.getShareContent();
			if (bean != null) {
				weburl = bean.getWapUrl();
				if (!TextUtils.isEmpty(bean.getName())) {
					title.setText(bean.getName());
				}

				if (!TextUtils.isEmpty(weburl)) {
					loadWeb();
				}
			}
		}
	}

	
	private void loadWeb(){
		
		// The sync manager is created before the cookie manager is used, then synced after cookies
		// are enabled.
		CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieSyncManager.sync();
		
		
		showLoadingDialog();
		// The plugin setting is wrapped so that an exception from it does not stop the rest of the
		// setup.
		try {
			WebSettings webSettings = webview.getSettings();
			webSettings.setPluginState(WebSettings.PluginState.ON);
		} catch (Exception e) {
		}

		webview.getSettings().setJavaScriptEnabled(true);// 设置支持Js
		webview.getSettings().setDomStorageEnabled(true);
		webview.getSettings().setAppCacheEnabled(true);
		// The app cache goes in an app_cache folder under the directory that getDownloadDir2
		// creates.
		webview.getSettings().setAppCachePath(getDownloadDir2(mContext) + "/app_cache");
		webview.getSettings().setLoadWithOverviewMode(true);
		webview.getSettings().setUseWideViewPort(true);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) { // 在点击请求的是链接是才会调用，重写此方法返回true表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
				view.setWebChromeClient(new WebChromeClient() {
				});
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) { // 在页面加载结束时调用，关闭loading条

				closeLoadingDialog(); 

				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// 加载失败的时候回调，关闭loading条
				closeLoadingDialog();
			}

		});
		webview.loadUrl(weburl);

	}
	
	
	/**
	 * Uses external storage when it is mounted, otherwise the app's cache directory, with
	 * /share/downLoad/ appended. Missing folders are created, and the path is returned with its
	 * trailing slash.
	 */
	public static String getDownloadDir2(Context context) {
		String path = checkSDCard() ? Environment.getExternalStorageDirectory() + "/share/downLoad/" : context.getCacheDir()
				.getAbsolutePath() + "/share/downLoad/";

		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return path;
	}
	
	public static boolean checkSDCard() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// WebView.onResume is called by reflection, so any failure, such as a missing method,
			// is only logged.
			webview.getClass().getMethod("onResume").invoke(webview, (Object[]) null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// Same reflective call for onPause, with each reflection exception caught and logged
			// separately.
			webview.getClass().getMethod("onPause").invoke(webview, (Object[]) null);

		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}

	}

	
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through onBackPressed and returns true, so it is reported as consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}


}
