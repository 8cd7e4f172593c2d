/*
 * Shows a pull-to-refresh list of log entries for one order, whose id comes from the "orderId"
 * intent extra. onCreate builds the list with an adapter over mData, registers with EventBus,
 * shows a loading dialog and posts a request of type "80" through HttpExcutor. The reply arrives
 * as an OrderLogListBean in onEventMainThread, which appends it to mData and refreshes the
 * adapter. A pull-down sets isrefresh and re-posts the same request, so the handler clears the old
 * rows before appending.
 */
package com.share.pro.trytest.activity;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellelin.share.R;
import com.share.pro.activity.BaseActivity;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.OrderLogItemBean;
import com.share.pro.bean.OrderLogListBean;
import com.share.pro.http.HttpExcutor;
import com.share.pro.trytest.adapter.OrderLogAdapter;
import com.share.pro.util.CommonUtil;
import com.share.pro.util.Preferences;
import com.share.pro.widgets.pulltorefresh.PullToRefreshBase;
import com.share.pro.widgets.pulltorefresh.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PeopleDoActionActivity extends BaseActivity {
	OrderLogAdapter mAdapter = null;
	OrderLogItemBean bean = null;

	String orderId = null;

	private ImageView mTitleBack;
	private List<OrderLogItemBean> mReqData,mData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_list_layout);
		mContext = this;
		((TextView) findViewById(R.id.title_name)).setText("订单操作记录");
		mSharelist = (PullToRefreshListView) findViewById(R.id.mlistView);
		mSharelist.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		mlistView = mSharelist.getRefreshableView();

		mSharelist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(mContext,
						System.currentTimeMillis(),
						DateUtils.FORMAT_ABBREV_ALL |
								DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE);
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Without a network no request is sent, but the refresh indicator is still closed
				// after 300 ms so it does not keep spinning.
				if (!CommonUtil.checkNetWorkStatus(mContext)) {
					Toast.makeText(mContext, "网络有问题，请检查网络",
							Toast.LENGTH_SHORT).show();
					mSharelist.postDelayed(new Runnable() {

						@Override
						public void run() {
							mSharelist.onRefreshComplete();
						}
					}, 300);

				} else {
					// The flag makes the response handler clear mData first, so a refresh replaces
					// the rows instead of duplicating them.
					isrefresh = true;
					getRequestSend();
				}
			}
		});

		orderId = getIntent().getStringExtra("orderId");
		mData = new ArrayList<OrderLogItemBean>();
		// The adapter is built over the same mData list that the response handler fills before
		// calling notifyDataSetChanged.
		mAdapter = new OrderLogAdapter(mContext, mData, mFinalBitmap);
		mlistView.setAdapter(mAdapter);
		
		mTitleBack = (ImageView) findViewById(R.id.title_back);
		mTitleBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}

		});

		// The check keeps this instance from being registered with EventBus twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		// 开启loading动画，加载数据之后关闭
		showLoadingDialog();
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

	private void getRequestSend() {
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "80";
		BodyRequestBean body = new BodyRequestBean();
		// Only the order id is sent; OrderLogListBean is the reply type that onEventMainThread
		// below listens for.
		body.orderId = orderId;
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean, OrderLogListBean.class,
				mConfigParamTrue, this, body, false);
	}


	public void onEventMainThread(OrderLogListBean event) {
		// Replies of this type may be meant for other screens, so only those tagged with this
		// activity's class are handled.
		if (event == null || event.currentClass != this.getClass()) {
			return;
		}
		if (event.getT().equals("80")) {
			closeLoadingDialog();
			// On the first load mData is still empty, so it is cleared only when a pull-down
			// refresh started the request.
			if (isrefresh && mData != null) {
				mData.clear();
			}
			mSharelist.onRefreshComplete();
			mReqData = event.getListOrderlog();

			mData.addAll(mReqData);
			if (mData.size() <= 0) {
				Toast.makeText(mContext, "无数据", Toast.LENGTH_SHORT).show();
				refreshFooterView(false);
				mAdapter.notifyDataSetChanged();
			} else {
				// The row count is stored under the order id; for example, 5 log entries for an
				// order are saved as 5 for that id.
				Preferences.getInstance(mContext);
				Preferences.writeDoActionCount(mContext,mData.size(),orderId);
				mAdapter.setItem(mData);
				mAdapter.notifyDataSetChanged();
			}

		}
	}

}
