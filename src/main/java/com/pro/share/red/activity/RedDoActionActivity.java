/*
 * Lists refund records for the order named by the "orderId" extra, with pull-down refresh.
 * getRequestSend posts a "2073" request, and EventBus delivers the reply as a
 * RedActionResponseBean. The handler appends the reply's data to mData, clearing first only when a
 * pull refresh has set isrefresh. An empty result shows the inflated empty view with a message.
 */
package com.pro.share.red.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellelin.share.R;
import com.share.pro.activity.BaseActivity;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.RedActionBean;
import com.share.pro.bean.RedActionResponseBean;
import com.share.pro.eventbus.HttpErrorEvent;
import com.share.pro.http.HttpExcutor;
import com.share.pro.util.CommonUtil;
import com.share.pro.util.Preferences;
import com.share.pro.widgets.pulltorefresh.PullToRefreshBase;
import com.share.pro.widgets.pulltorefresh.PullToRefreshBase.Mode;
import com.share.pro.widgets.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.share.pro.widgets.pulltorefresh.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RedDoActionActivity extends BaseActivity {
	TextView emptyText;
	View emptyView;
	private ImageView mTitleBack;
	RedOrderLogAdapter mAdapter = null;
	private List<RedActionBean> mData;
	/**
	 * Latest reply's records; they are copied into mData, the list the adapter shows.
	 */
	private List<RedActionBean> mReqData;
	RedActionBean bean=null;
	/**
	 * The account screen starts this activity without this extra, so it is null there and the
	 * request carries a null orderId.
	 */
	String orderId=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.red_send_list_layout);
		// mContext must be set before the inflate and the listeners below use it.
		mContext = this;
		emptyView = LayoutInflater.from(mContext).inflate(
				R.layout.empty_layout, null);
		emptyText = (TextView) emptyView.findViewById(R.id.emptyText);
		// 设置头部名称
		TextView title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("返款记录");
		mSharelist = (PullToRefreshListView) findViewById(R.id.mlistView);
		mSharelist.setMode(Mode.PULL_DOWN_TO_REFRESH);
		mlistView = mSharelist.getRefreshableView();
		// 刷新时
		mSharelist
				.setOnRefreshListener(new OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(
								mContext, System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						// Update the LastUpdatedLabel
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// When offline, no request is sent; the spinner is ended after 300 ms so
						// the list doesn't stay stuck refreshing.
						if (!CommonUtil.checkNetWorkStatus(mContext)) {
							Toast.makeText(mContext,
									"网络有问题，请检查网络",
									Toast.LENGTH_SHORT).show();
							mSharelist.postDelayed(
									new Runnable() {
										public void run() {
											mSharelist
													.onRefreshComplete();
										}
									}, 300);
						} else {
							// Tells the reply handler to drop the old rows before adding the new
							// ones.
							isrefresh = true;
							getRequestSend();
						}
					}
				});
		orderId=getIntent().getStringExtra("orderId");
		// 列表适配
		mData = new ArrayList<RedActionBean>();
		mAdapter = new RedOrderLogAdapter(mContext, mData,
				mFinalBitmap);
		mlistView.setAdapter(mAdapter);
		mTitleBack = (ImageView) findViewById(R.id.title_back);
		mTitleBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		showLoadingDialog();
		// The first load is sent once here; onResume does not refetch, so only a pull refresh
		// reloads.
		getRequestSend();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	/**
	 * 请求获取返款记录列表
	 */
	private void getRequestSend() {
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "2073";
		BodyRequestBean body = new BodyRequestBean();
		body.orderId=orderId;
		Preferences.getInstance(mContext);
		body.userId = Preferences.readlocalUserId(mContext);
		HttpExcutor.getInstance().excutePostRequest(mContext,
				AppConfig.REST_URL, bean, RedActionResponseBean.class,
				mConfigParamTrue, this, body, false);
	}

	public void onEventMainThread(RedActionResponseBean event) {
		if (null == event || event.currentClass != getClass()) {
			return;
		}
		if (!event.getT().equals("2073")) {
			return;
		}
		closeLoadingDialog();
		// On a refresh the old rows are dropped; otherwise the reply is appended. isrefresh is
		// reset in both cases.
		if (isrefresh && mData != null) {
			mData.clear();
		}
		isrefresh = false;
		mSharelist.onRefreshComplete();
		mReqData = event.getData();
		mData.addAll(mReqData);
		// With no rows, the empty view and its message replace the list and the footer is turned
		// off.
		if (mData.size() <= 0) {
			refreshFooterView(false);
			emptyText.setText("无返款记录哦~");
			mSharelist.setEmptyView(emptyView);
			mAdapter.notifyDataSetChanged();
		} else {
			mAdapter.setItem(mData);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onEventMainThread(HttpErrorEvent event) {
		if (null == event || event.currentClass != getClass()) {
			return;
		}
		// Only errors for the "2073" request are toasted and passed on to BaseActivity.
		if (!event.t.equals("2073")) {
			return;
		}
		if (!TextUtils.isEmpty(event.msg)) {
			Toast.makeText(mContext, event.msg, Toast.LENGTH_SHORT)
					.show();
		}
		super.onEventMainThread(event);
	}
}
