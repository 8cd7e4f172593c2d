/*
 * Shows one order's details for the order whose id arrives in the "brushOrderId" intent extra, and
 * lets the user act on it. Every onResume posts request type 2076, and the RedOrderDetail reply
 * comes back through EventBus to onEventMainThread. That handler fills the text views and sets the
 * action buttons from the numeric state. It may also start a once-per-second countdown, where a
 * Timer thread decrements currentTime and the Handler redraws it, and it loads demand, tips or
 * review HTML into the WebView. Buttons open the upload or image-viewing screens after clearing
 * shared static image lists, or post cancel request 2078. BaseResponseBean replies for 2078 and
 * 2079 show a toast and close the screen.
 */
package com.share.pro.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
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
import android.widget.TextView;
import android.widget.Toast;

import com.ellelin.share.R;
import com.pro.share.red.activity.RedUploadAcitivity;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.RedOrderDetail;
import com.share.pro.eventbus.HttpErrorEvent;
import com.share.pro.http.HttpExcutor;
import com.share.pro.phototask.util.CustomConstants;
import com.share.pro.response.BaseResponseBean;
import com.share.pro.util.Preferences;
import com.share.pro.util.Utility;
import com.share.pro.widget.CustomListAlertDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@TargetApi(16)
public class RedOrderDetailActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Selected tab: 1 shows the demand HTML, 2 shows the tips HTML. onClick toggles it, and the
	 * detail handler reads it to pick which HTML to load while the tab bar is visible.
	 */
	private int currentTag = 1;
	TextView hour1, hour2, mini1, mini2, miao1, miao2, timeTxt, orderTitle,
			totalPrice, price, modelTxt;// price剩余支付 totalPrice总价
	TextView creditPrice, priceRemark, creditPriceRemark;// creditPrice信用卡支付自理;priceRemark价格说明；creditPriceRemark信用卡支付说明
	TextView stateTxt;
	TextView failedorder;
	View lineOne, lineTwo;
	TextView remark, userPrice, wangwangid, createTime, taskNeedLayout,
			atttionLayout;
	ImageView picUrl;
	LinearLayout timeLayout, middlayout;
	LinearLayout creditLayout;
	TextView rName = null;
	/**
	 * orderNum and orderRemark are overwritten only when the reply has non-empty values, so an
	 * empty field keeps the previous one; both are passed on to the upload screen. taskStr and
	 * attionStr cache the tab HTML so that switching tabs needs no new request.
	 */
	String orderNum, brushOrderId, orderRemark, taskStr, attionStr;
	List<String> listImgUrl;
	WebView webView;
	/**
	 * Seconds left on the countdown. The TimerTask decrements it on the timer thread, and the
	 * Handler reads it on the main thread.
	 */
	int currentTime = 0;
	/**
	 * Parsed numeric order state, starting at 0. Every branch of the detail handler and of the
	 * action button depends on it.
	 */
	int currentStat = 0, currrentStat = 0;
	String alertStr = null;
	Button cancleBt, doBt;
	/**
	 * 网络编码设置，保证显示中文
	 */
	public static final String ENCODING = "utf-8";
	/**
	 * mime类型
	 */

	public static final String MIMETYPE = "text/html";
	/**
	 * A new Timer is created for each countdown start, and any previous one is cancelled first.
	 */
	private Timer timer = null;
	private TimerTask task = null;
	// 接收子线程发回的信息
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// 刷新倒计时显示
			Utility.getMinData(hour1, hour2, mini1, mini2, miao1, miao2,
					currentTime);
			if (currentTime <= 0) {
				// 当设定的时间间隔小于等于0时，取消定时器
				timer.cancel();
				getDetailRequest();
				finish();// 自动
			} else {
				super.handleMessage(msg);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.red_order_detail_layout);
		hour1 = (TextView) findViewById(R.id.hour1);
		hour2 = (TextView) findViewById(R.id.hour2);
		mini1 = (TextView) findViewById(R.id.mini1);
		mini2 = (TextView) findViewById(R.id.mini2);
		miao1 = (TextView) findViewById(R.id.miao1);
		miao2 = (TextView) findViewById(R.id.miao2);
		lineOne = findViewById(R.id.lineOne);
		lineTwo = findViewById(R.id.lineTwo);
		timeTxt = (TextView) findViewById(R.id.timeTxt);
		orderTitle = (TextView) findViewById(R.id.orderTitle);
		totalPrice = (TextView) findViewById(R.id.totalPrice);
		creditPrice = (TextView) findViewById(R.id.creditPrice);
		price = (TextView) findViewById(R.id.price);
		modelTxt = (TextView) findViewById(R.id.modelTxt);
		modelTxt.getPaint().setFakeBoldText(true);// 加粗
		creditLayout = (LinearLayout) findViewById(R.id.creditLayout);
		createTime = (TextView) findViewById(R.id.createTime);
		priceRemark = (TextView) findViewById(R.id.priceRemark);
		creditPriceRemark = (TextView) findViewById(R.id.creditPriceRemark);
		TextView title_name = (TextView) findViewById(R.id.title_name);
		// Picks the title only from the "type" extra, which defaults to 1: below 6 gives
		// in-progress orders, 6 gives completed orders, and anything above, e.g. 7, gives expired
		// orders.
		int mtype = getIntent().getIntExtra("type", 1);
		if (mtype < 6) {
			title_name.setText("进行中的订单");
		} else if (mtype == 6) {
			title_name.setText("已完成的订单");
		} else {
			title_name.setText("已失效的订单");
		}
		stateTxt = (TextView) findViewById(R.id.stateTxt);
		stateTxt.getPaint().setFakeBoldText(true);// 加粗

		failedorder = (TextView) findViewById(R.id.failedorder);
		remark = (TextView) findViewById(R.id.remark);
		userPrice = (TextView) findViewById(R.id.userPrice);
		webView = (WebView) findViewById(R.id.webView);
		picUrl = (ImageView) findViewById(R.id.picUrl);
		timeLayout = (LinearLayout) findViewById(R.id.timeLayout);
		middlayout = (LinearLayout) findViewById(R.id.middlayout);
		// Configures cookies, scripts and caching on the WebView before any response can load
		// content into it.
		loadWeb(webView);
		taskNeedLayout = (TextView) findViewById(R.id.taskNeedLayout);
		taskNeedLayout.setOnClickListener(this);
		atttionLayout = (TextView) findViewById(R.id.atttionLayout);
		atttionLayout.setOnClickListener(this);
		wangwangid = (TextView) findViewById(R.id.wangwangid);
		cancleBt = (Button) findViewById(R.id.cancalBt);
		cancleBt.setOnClickListener(this);
		doBt = (Button) findViewById(R.id.doBt);
		brushOrderId = getIntent().getStringExtra("brushOrderId");
		doBt.setOnClickListener(this);
		ImageView mTitleBack = (ImageView) findViewById(R.id.title_back);
		mTitleBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		// The check keeps the activity from being registered twice with EventBus.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// This dialog is closed by the response and error handlers, or by the WebView finishing or
		// failing a page load.
		showLoadingDialog();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground as well, e.g. after the upload screen closes, so
		// the state, buttons and countdown are rebuilt from fresh server data.
		getDetailRequest();
	}

	/**
	 * Sends request type 2076 with the stored user id and the order id. Passing this as the caller
	 * lets the EventBus handlers match currentClass, and the reply is parsed as RedOrderDetail.
	 */
	private void getDetailRequest() {
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "2076";
		BodyRequestBean body = new BodyRequestBean();
		body.userId = Preferences.getInstance(mContext).readlocalUserId(
				mContext);
		body.brushOrderId = brushOrderId;
		HttpExcutor.getInstance().excutePostRequest(mContext,
				AppConfig.REST_URL, bean, RedOrderDetail.class,
				mConfigParamTrue, this, body, false);
	}

	@SuppressWarnings("deprecation")
	public void onEventMainThread(RedOrderDetail event) {
		if (event != null) {
			if ("2076".equals(event.getT())
					&& event.currentClass == getClass()) {
				// A response without data closes the loading dialog and returns, so the fields keep
				// their old text.
				if (event != null && event.data == null) {
					closeLoadingDialog();
					return;
				}
				closeLoadingDialog();
				CharSequence ss;
				if (!TextUtils.isEmpty(event.data.getWangwangId())) {
					ss = event.data.getWangwangId();
					wangwangid.setText(ss);
				} else {
					wangwangid.setText("");
				}
				if (!TextUtils.isEmpty(event.data.getTimeTxt())) {
					ss = event.data.getTimeTxt();
					timeTxt.setText(ss);
				} else {
					timeTxt.setText("");
				}
				if (!TextUtils.isEmpty(event.data.getOrderNum())) {
					orderNum = event.data.getOrderNum();
				}
				if (!TextUtils.isEmpty(event.data.getOrderRemark())) {
					orderRemark = event.data.getOrderRemark();
				}
				try {
					// If the state is empty or not numeric, the exception is swallowed and
					// currentStat keeps its previous value, which is 0 on the first reply.
					currentStat = Integer.parseInt(event.data.getState());
				} catch (Exception e) {
				}

				// Stored in a static constant so that every later intent to the upload screen
				// carries the server's image limit.
				CustomConstants.MAX_RED_IMAGE_SIZE = event.data
						.getUploadMax();
				// Visibility is first set from numeric ranges, and the string cases below then
				// override it. For state "3", cancel is first hidden because 3 is not below 3,
				// then shown again with the edit label. For state "6", both buttons are hidden. An
				// empty state keeps only the range rules and the old label.
				if (currentStat < 3) {
					cancleBt.setVisibility(View.VISIBLE);
				} else {
					cancleBt.setVisibility(View.GONE);
				}
				if (currentStat <= 4) {// 到达购物层技操作按钮可用
					doBt.setVisibility(View.VISIBLE);
				} else {
					doBt.setVisibility(View.GONE);
				}
				doBt.setOnClickListener(this);
				if (!TextUtils.isEmpty((event.data.getState()))) {
					if ("1".equals(event.data.getState())) {
						doBt.setText("上传凭证");
						cancleBt.setVisibility(View.VISIBLE);
					} else if ("2".equals(event.data.getState())
							|| "3".equals(event.data.getState())) {
						doBt.setText("编辑凭证");
						cancleBt.setVisibility(View.VISIBLE);
					} else if ("4".equals(event.data.getState())) {
						doBt.setText("上传凭证");
						cancleBt.setVisibility(View.GONE);
					} else if ("5".equals(event.data.getState())) {
						doBt.setText("查看凭证");
						doBt.setVisibility(View.VISIBLE);
						cancleBt.setVisibility(View.GONE);
					} else {
						doBt.setVisibility(View.GONE);
						cancleBt.setVisibility(View.GONE);
					}
				}
				if (!TextUtils.isEmpty(event.data.getStateTxt())) {
					ss = event.data.getStateTxt();
					stateTxt.setText(ss);
				} else {
					stateTxt.setText("");
				}

				if (!TextUtils.isEmpty(event.data.getTitle())) {
					ss = event.data.getTitle();
					orderTitle.setText(ss);
				} else {
					orderTitle.setText("");
				}
				if (!TextUtils.isEmpty(event.data.getPrice())) {
					ss = String.valueOf(event.data.getPrice());
					price.setText(ss);
				} else {
					price.setText("");
				}
				if (!TextUtils.isEmpty(event.data.getUserPrice())) {
					ss = event.data.getUserPrice();
					userPrice.setText(ss);
				} else {
					userPrice.setText("");
				}
				if (!TextUtils.isEmpty(event.data.getTotalPrice())) {
					ss = event.data.getTotalPrice();
					totalPrice.setText(ss);
				} else {
					totalPrice.setText("");
				}
				if (!TextUtils.isEmpty(event.data.getCreditPrice())) {
					ss = event.data.getCreditPrice();
					creditPrice.setText(ss);
				} else {
					creditPrice.setText("");
				}
				if (!TextUtils.isEmpty(event.data.getPriceRemark())) {
					ss = String.valueOf(event.data.getPriceRemark());
					priceRemark.setText(ss);
				} else {
					priceRemark.setText("");
				}

				// Only the exact value "0" hides the credit section; any other value, including
				// null, shows it.
				if ("0".equals(event.data.getApplyKind())) {
					creditLayout.setVisibility(View.GONE);
				} else {
					creditLayout.setVisibility(View.VISIBLE);
				}
				if (!TextUtils.isEmpty(event.data.getCreditPriceRemark())) {
					ss = event.data.getCreditPriceRemark();
					creditPriceRemark.setText(ss);
				} else {
					creditPriceRemark.setText("");
				}
				if (!TextUtils.isEmpty(event.data.getModelTxt())) {
					ss = event.data.getModelTxt();
					modelTxt.setText(ss);
				} else {
					modelTxt.setText("");
				}
				/**
				 * 气泡消息：1:待抢购，2：待购物，3：待收货，4：待好评，5：好评返现待审核，6：已完成，7：失败，8：不可接，
				 */
				if (currentStat == 1 || currentStat == 2 || currentStat == 3
						|| currentStat == 5) {
					// States 1, 2, 3 and 5 show the remark. States 2 and 3 stop any countdown and
					// keep the uploaded image list for the edit menu, while 1 and 5 start a
					// countdown from taskExpire.
					if (!TextUtils.isEmpty(event.data.getRemark())) {
						ss = event.data.getRemark();
						remark.setText(ss);
					} else {
						remark.setText("");
					}
					if (currentStat == 2 || currentStat == 3) {
						if (timer != null) {
							timer.cancel();
						}
						// Drops queued ticks. With currentTime set to 0 next, a leftover tick
						// would take the Handler's zero branch, which re-requests and closes the
						// screen.
						handler.removeMessages(1);
						currentTime = 0;
						timeLayout.setVisibility(View.GONE);
						listImgUrl = event.data.getListImgUrl();
					} else {
						if (!TextUtils.isEmpty(event.data.getTaskExpire())) {
							currentTime = Integer.parseInt(event.data
									.getTaskExpire());
							if (currentTime > 0) {
								timeLayout.setVisibility(View.VISIBLE);
								try {
									Utility.getMinData(hour1, hour2, mini1,
											mini2, miao1, miao2, currentTime);

									// Cancelling first keeps a single task decrementing
									// currentTime; two tasks would count down twice per second.
									if (timer != null) {
										timer.cancel();
									}
									if (currentTime > 0) {
										timer = new Timer();
										initTask();
									}
								} catch (Exception e) {
								}

							} else {
								currentTime = 0;
								timeLayout.setVisibility(View.GONE);
							}
						} else {
							currentTime = 0;
							timeLayout.setVisibility(View.GONE);
						}

					}
				} else if (currentStat == 8) {
					// State 8 shows the not-acceptable remark and hides the remark view when that
					// text is empty.
					if (!TextUtils.isEmpty(event.data.getUnenableRemark())) {
						ss = event.data.getUnenableRemark();
						if (!TextUtils.isEmpty(ss)) {
							remark.setVisibility(View.VISIBLE);
							remark.setText(ss);
						} else {
							remark.setVisibility(View.GONE);
							remark.setText("");
						}
					} else {
						remark.setVisibility(View.GONE);
						remark.setText("");
					}
				} else if (currentStat == 6 || currentStat == 7) {
					if (!TextUtils.isEmpty(event.data.getTotoalBackMoney())) {
						ss = event.data.getTotoalBackMoney();
						// The refund text is parsed as HTML, so server markup is shown styled
						// rather than as raw tags.
						CharSequence ss1 = Html.fromHtml(ss.toString());
						failedorder.setVisibility(View.VISIBLE);
						failedorder.setText(ss1);
					} else {
						failedorder.setVisibility(View.GONE);
						failedorder.setText("");
					}
					if (!TextUtils.isEmpty(event.data.getRemark())) {
						ss = event.data.getRemark();
						remark.setText(ss);
					} else {
						remark.setText("");
					}
				} else if (currentStat == 4) {// 待好评

					if (!TextUtils.isEmpty(event.data.getRemark())) {
						ss = event.data.getRemark();
						remark.setText(ss);
					} else {
						remark.setText("");
					}
					// applyKind为0时不显示倒计时
					if (!"0".equals(event.data.getApplyKind())) {
						if (!TextUtils.isEmpty(event.data.getTaskExpire())) {
							currentTime = Integer.parseInt(event.data
									.getTaskExpire());
							if (currentTime > 0) {

								timeLayout.setVisibility(View.VISIBLE);
								// 设定指定任务时间
								try {
									Utility.getMinData(hour1, hour2, mini1,
											mini2, miao1, miao2, currentTime);

									if (timer != null) {
										timer.cancel();
									}
									if (currentTime > 0) {
										timer = new Timer();
										initTask();
									}
								} catch (Exception e) {
								}

							} else {
								currentTime = 0;
								timeLayout.setVisibility(View.GONE);

							}
						} else {
							currentTime = 0;
							timeLayout.setVisibility(View.GONE);
						}
					}
				}

				if (currentStat == 5) {
					// Kept so that the action button in state 5 can open the image viewer with
					// this list.
					listImgUrl = event.data.getListImgUrl();
				}
				taskStr = event.data.getDemand();
				attionStr = event.data.getTaskTips();
				// States 4, 5 and 6 hide the tab bar. States 4 and 5 load goodPraiseDesc as a URL,
				// and state 6 renders the demand HTML. Any other state, including 7 and 8, shows
				// the tab bar with the selected tab's HTML. A state above 8, e.g. 9, matches
				// neither inner case and leaves the WebView as it was.
				if (currentStat > 3 && currentStat != 8 && currentStat != 7) {
					if (currentStat == 4 || currentStat == 5) {
						middlayout.setVisibility(View.GONE);
						if (!TextUtils.isEmpty(event.data.getGoodPraiseDesc())) {
							webView.setVisibility(View.VISIBLE);
							webView.loadUrl(event.data.getGoodPraiseDesc());
						} else {
							webView.setVisibility(View.GONE);
						}
					} else if (currentStat == 6) {
						middlayout.setVisibility(View.GONE);
						if (!TextUtils.isEmpty(event.data.getDemand())) {
							webView.setVisibility(View.VISIBLE);
							// With an empty base URL, the given MIME type and UTF-8, the demand
							// string is rendered as an HTML page and not fetched.
							webView.loadDataWithBaseURL("", event.data
									.getDemand(), MIMETYPE, ENCODING, "");
						} else {
							webView.setVisibility(View.GONE);
						}
					}
				} else {
					middlayout.setVisibility(View.VISIBLE);
					if (currentTag == 1) {
						if (!TextUtils.isEmpty(event.data.getDemand())) {
							webView.setVisibility(View.VISIBLE);
							webView.loadDataWithBaseURL("", event.data
									.getDemand(), MIMETYPE, ENCODING, "");

						} else {
							webView.setVisibility(View.GONE);
						}
					} else {
						if (!TextUtils.isEmpty(event.data.getTaskTips())) {
							webView.setVisibility(View.VISIBLE);
							webView.loadDataWithBaseURL("", event.data
									.getTaskTips(), MIMETYPE, ENCODING, "");
						} else {
							webView.setVisibility(View.GONE);
						}
					}
				}
				// Loads the order picture asynchronously through mFinalBitmap.
				mFinalBitmap.display(picUrl, event.data.getPicUrl());
			}
		}
	}

	@Override
	public void onEventMainThread(HttpErrorEvent event) {
		// Only handles errors for this screen: it closes the loading dialog, shows any server
		// message, then runs the base class error handling.
		if (event != null && event.currentClass == getClass()) {
			closeLoadingDialog();
			if (!TextUtils.isEmpty(event.msg)) {
				Toast.makeText(mContext, event.msg, Toast.LENGTH_SHORT).show();
			}
			super.onEventMainThread(event);
		}
	}

	@SuppressWarnings("static-access")
	@SuppressLint("SetJavaScriptEnabled")
	private void loadWeb(final WebView webview) {
		// Enables and syncs cookies for the WebView. A failure to set the plugin state is ignored,
		// and the other settings still apply.
		CookieSyncManager cookieSyncManager = CookieSyncManager
				.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true); // 支持cookie
		cookieSyncManager.sync();
		try {
			webview.getSettings().setPluginState(WebSettings.PluginState.ON);
		} catch (Exception e) {
		}
		webview.getSettings().setJavaScriptEnabled(true);

		/* 设置应用程序缓存 */
		webview.getSettings().setDomStorageEnabled(true);
		webview.getSettings().setAppCacheEnabled(true);
		// The application cache path is "/app_cache" appended to the download directory chosen by
		// getDownloadDir2.
		webview.getSettings().setAppCachePath(
				new String(getDownloadDir2(mContext) + "/app_cache"));

		webview.getSettings().setLoadWithOverviewMode(true);
		webview.getSettings().setUseWideViewPort(true);
		webview.getSettings().setDefaultTextEncodingName("UTF-8");
		// Links that are clicked load inside this same WebView, because the client loads them
		// itself and returns true. Both a finished load and an error close the loading dialog.
		webview.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.setWebChromeClient(new WebChromeClient());
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				closeLoadingDialog();
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				closeLoadingDialog();
			}
		});

	}

	/**
	 * Uses external storage when it is mounted and the app cache directory otherwise, each
	 * followed by "/share/downLoad/". A failure of mkdirs is ignored and the path is returned
	 * anyway.
	 */
	public static String getDownloadDir2(Context context) {
		String filePath;
		if (checkSDCard()) {
			filePath = Environment.getExternalStorageDirectory()
					+ "/share/downLoad/";
		} else {
			filePath = context.getCacheDir().getAbsolutePath()
					+ "/share/downLoad/";
		}
		File file = new File(filePath);
		if (!file.exists() && !file.mkdirs()) {
		}
		return filePath;
	}

	public static boolean checkSDCard() {
		// Only MEDIA_MOUNTED counts as usable, so a read-only mount returns false.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onClick(View v) {
		// Tapping the tab that is already selected does nothing. Otherwise the labels and
		// underline are recolored and the cached HTML is shown without a new request.
		switch (v.getId()) {
		case R.id.taskNeedLayout:
			if (currentTag != 1) {
				currentTag = 1;
				taskNeedLayout.setTextColor(getResources().getColor(
						R.color.red_text_color));
				atttionLayout.setTextColor(getResources().getColor(
						R.color.title_color_1));

				lineOne.setBackgroundColor(mContext.getResources().getColor(
						R.color.red_text_color));
				lineTwo.setBackground(null);

				if (!TextUtils.isEmpty(taskStr)) {
					webView.setVisibility(View.VISIBLE);
					webView.loadDataWithBaseURL("", taskStr, MIMETYPE,
							ENCODING, "");
				} else {
					webView.setVisibility(View.GONE);
				}
			}
			break;
		case R.id.atttionLayout:
			if (currentTag != 2) {
				currentTag = 2;

				taskNeedLayout.setTextColor(getResources().getColor(
						R.color.title_color_1));
				atttionLayout.setTextColor(getResources().getColor(
						R.color.red_text_color));

				lineTwo.setBackgroundColor(mContext.getResources().getColor(
						R.color.red_text_color));
				lineOne.setBackground(null);
				if (!TextUtils.isEmpty(attionStr)) {
					webView.setVisibility(View.VISIBLE);
					webView.loadDataWithBaseURL("", attionStr, MIMETYPE,
							ENCODING, "");
				} else {
					webView.setVisibility(View.GONE);
				}
			}
			break;
		case R.id.doBt:
			// 1：待抢，2：待购物，3：待收货，4：待好评，5：好评返现待审核，6：已完成，7：失败，8：不可接
			if (currentStat == 1) {
				// Opens the upload screen in new mode (isUpdate false). Saved temp images and the
				// upload screen's static lists are cleared first, so it starts empty.
				Intent in = new Intent(mContext, RedUploadAcitivity.class);
				removeTempFromPref();// 清除所有选择的图片
				if (RedUploadAcitivity.mDataList != null) {
					RedUploadAcitivity.mDataList.clear();
				}
				if (RedUploadAcitivity.mTempDataList != null) {
					RedUploadAcitivity.mTempDataList.clear();
				}
				in.putExtra("upLoadMax",
						CustomConstants.MAX_RED_IMAGE_SIZE);
				in.putExtra("brushOrderId", brushOrderId);
				in.putExtra("isUpdate", false);
				in.putExtra("currentStat", currentStat);
				startActivity(in);
			} else if (currentStat == 2 || currentStat == 3) {
				// In states 2 and 3, the button opens a menu to view the images, re-upload them,
				// or edit only the order number.
				showListEditePadDialog();
			} else if (currentStat == 4) {
				// State 4 opens the upload screen in update mode with the order number and remark,
				// with isHidden set to true.
				Intent in = new Intent(mContext, RedUploadAcitivity.class);
				removeTempFromPref();// 清除所有选择的图片
				if (RedUploadAcitivity.mDataList != null) {
					RedUploadAcitivity.mDataList.clear();
				}
				if (RedUploadAcitivity.mTempDataList != null) {
					RedUploadAcitivity.mTempDataList.clear();
				}
				in.putExtra("brushOrderId", brushOrderId);
				in.putExtra("orderNum", orderNum);
				in.putExtra("orderRemark", orderRemark);
				in.putExtra("isUpdate", true);
				in.putExtra("isHidden", true);
				in.putExtra("currentStat", currentStat);
				in.putExtra("upLoadMax",
						CustomConstants.MAX_RED_IMAGE_SIZE);
				startActivity(in);
			} else if (currentStat == 5) {
				// State 5 only views the images saved from the last state-5 reply.
				Intent in = new Intent(mContext, RedLookRedImageActivity.class);
				in.putExtra("listImgUrl", (Serializable) listImgUrl);
				startActivity(in);
			}
			break;
		/**
		 * 取消
		 */
		case R.id.cancalBt:
			// Nothing is sent yet; the cancel request goes out only when the first dialog item is
			// picked.
			showListDialog("是否取消该订单");
			break;
		default:
			break;
		}
	}

	/**
	 * Request type 2078. The BaseResponseBean reply is handled in onEventMainThread, which shows a
	 * toast and closes this screen.
	 */
	private void getCancleOrder() {
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "2078";
		BodyRequestBean body = new BodyRequestBean();
		body.userId = Preferences.getInstance(mContext).readlocalUserId(
				mContext);
		body.brushOrderId = brushOrderId;
		HttpExcutor.getInstance().excutePostRequest(mContext,
				AppConfig.REST_URL, bean, BaseResponseBean.class,
				mConfigParamTrue, this, body, false);
	}

	/**
	 * Item 0 ("confirm") shows the loading dialog and sends the cancel request; item 1 ("cancel")
	 * only dismisses the dialog.
	 */
	private void showListDialog(String content) {
		CustomListAlertDialog.Builder dialog = new CustomListAlertDialog.Builder(
				mContext);
		String[] itemStrings = new String[] { "确认", "取消" };
		dialog.setItems(itemStrings, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:// 取消
					showLoadingDialog();
					getCancleOrder();
					dialog.cancel();
					break;
				case 1:
					dialog.cancel();
					closeLoadingDialog();
					break;
				default:
					break;
				}
			}
		});
		dialog.setTitle(content);
		dialog.create().show();
	}

	/**
	 * 清空对应pref_temp_images
	 */
	private void removeTempFromPref() {
		// Removes the key pref_temp_images from the "myApp" preferences. Because commit writes
		// synchronously, the key is gone before the upload screen that callers start next.
		SharedPreferences sp = mContext.getSharedPreferences("myApp",
				MODE_PRIVATE);
		sp.edit().clear();
		SharedPreferences.Editor editor = sp.edit();
		editor.commit();
		sp.edit().remove("pref_temp_images").commit();
	}

	/**
	 * Each run decrements before posting. With taskExpire 3, the screen shows 3, then 2 at once
	 * (delay 0), 1 a second later, and 0 after two seconds, when the Handler closes the screen.
	 */
	private void initTask() {
		task = new TimerTask() {
			@Override
			public void run() {
				currentTime--;
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);

			}
		};
		// The task runs on the Timer's background thread every 1000 ms, so views are updated only
		// through the Handler.
		timer.schedule(task, 0, 1000);
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so no ticks arrive after destruction, and clears the temp image key
		// and the static lists shared with the upload screen.
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
		removeTempFromPref();
		if (RedUploadAcitivity.mDataList != null) {
			RedUploadAcitivity.mDataList.clear();
		}
		if (RedUploadAcitivity.mTempDataList != null) {
			RedUploadAcitivity.mTempDataList.clear();
		}
	}

	/**
	 * Request type 2079 with the same body as the cancel request. Its reply goes through the same
	 * BaseResponseBean handler, which shows a toast and closes the screen.
	 */
	private void getRequestFinishOrder() {
		// 直接结束订单
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "2079";
		BodyRequestBean body = new BodyRequestBean();
		body.userId = Preferences.getInstance(mContext).readlocalUserId(
				mContext);
		body.brushOrderId = brushOrderId;
		HttpExcutor.getInstance().excutePostRequest(mContext,
				AppConfig.REST_URL, bean, BaseResponseBean.class,
				mConfigParamTrue, this, body, false);
	}

	/**
	 * Any matching reply closes the loading dialog. Types 2078 and 2079 then show the server
	 * message, or a default "cancelled successfully!" or "order confirmed successfully!", and
	 * finish; other types do nothing more.
	 */
	public void onEventMainThread(BaseResponseBean event) {
		if (event != null && event.currentClass == getClass()) {
			closeLoadingDialog();// 返回成功的话要主动关闭
			if ("2078".equals(event.getT())) {
				if (!TextUtils.isEmpty(event.getMsg())) {
					Toast.makeText(mContext, event.getMsg(),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mContext, "取消成功!", Toast.LENGTH_SHORT).show();
				}
				finish();
			}
			if ("2079".equals(event.getT())) {
				if (!TextUtils.isEmpty(event.getMsg())) {
					Toast.makeText(mContext, event.getMsg(),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mContext, "订单确认成功!", Toast.LENGTH_SHORT)
							.show();
				}
				finish();
			}
		}

	}

	/**
	 * Four items: view uploaded images, re-upload images, change the order number, and dismiss.
	 * The last item also closes any loading dialog.
	 */
	private void showListEditePadDialog() {
		CustomListAlertDialog.Builder dialog = new CustomListAlertDialog.Builder(
				mContext);
		String[] itemStrings = new String[] { "查看上传图片", "重新上传图片", "修改订单号",
				"取消" };
		dialog.setItems(itemStrings, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:// 查看上传图片
					// Opens the viewer with the image list saved from the last state-2 or state-3
					// reply.
					Intent in = new Intent(mContext,
							RedLookRedImageActivity.class);
					in.putExtra("listImgUrl", (Serializable) listImgUrl);
					startActivity(in);
					dialog.cancel();
					break;
				case 1:
					// 重新上传图片
					in = new Intent(mContext, RedUploadAcitivity.class);
					// Re-upload opens update mode with isHidden true, the same extras the action
					// button uses in state 4.
					removeTempFromPref();// 清除所有选择的图片
					if (RedUploadAcitivity.mDataList != null) {
						RedUploadAcitivity.mDataList.clear();
					}
					if (RedUploadAcitivity.mTempDataList != null) {
						RedUploadAcitivity.mTempDataList.clear();
					}
					in.putExtra("brushOrderId", brushOrderId);
					in.putExtra("orderNum", orderNum);
					in.putExtra("orderRemark", orderRemark);
					in.putExtra("isUpdate", true);
					in.putExtra("isHidden", true);
					in.putExtra("currentStat", currentStat);
					in.putExtra("upLoadMax",
							CustomConstants.MAX_RED_IMAGE_SIZE);
					startActivity(in);
					dialog.cancel();
					break;
				case 2:// 修改订单号
					in = new Intent(mContext, RedUploadAcitivity.class);
					removeTempFromPref();// 清除所有选择的图片
					if (RedUploadAcitivity.mDataList != null) {
						RedUploadAcitivity.mDataList.clear();
					}
					if (RedUploadAcitivity.mTempDataList != null) {
						RedUploadAcitivity.mTempDataList.clear();
					}
					in.putExtra("brushOrderId", brushOrderId);
					in.putExtra("orderNum", orderNum);
					in.putExtra("orderRemark", orderRemark);
					in.putExtra("isUpdate", true);
					// Editing the order number differs from re-upload only in isHidden false and
					// the extra isOnlyOrderNum true.
					in.putExtra("isHidden", false);
					in.putExtra("isOnlyOrderNum", true);
					in.putExtra("currentStat", currentStat);
					in.putExtra("upLoadMax",
							CustomConstants.MAX_RED_IMAGE_SIZE);
					startActivity(in);
					dialog.cancel();
					break;
				case 3:
					dialog.cancel();
					closeLoadingDialog();
					break;
				default:
					break;
				}
			}
		});
		dialog.setTitle("编辑凭证");
		dialog.create().show();
	}
}
