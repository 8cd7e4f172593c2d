/*
 * Shows the user's exchange records in two parts: pending orders as inflated rows in
 * hasRecordLayout, and finished ones in a pull-to-refresh list backed by RecordAdapter over mData.
 * Request "41" loads both lists and is sent on create, from the title refresh icon and on
 * pull-down. Request "67" cancels one pending order, and its reply triggers a fresh "41" load. The
 * two success handlers check both currentClass and the request type, so replies for other screens
 * or the other request are ignored. An HTTP error closes the loading dialog and shows its message.
 */
package com.share.pro.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellelin.share.R;
import com.share.pro.adapter.RecordAdapter;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.ConsumeBean;
import com.share.pro.bean.ExchangeRecordBean;
import com.share.pro.eventbus.HttpErrorEvent;
import com.share.pro.http.HttpExcutor;
import com.share.pro.response.BaseResponseBean;
import com.share.pro.util.CommonUtil;
import com.share.pro.util.Preferences;
import com.share.pro.widgets.pulltorefresh.PullToRefreshBase;
import com.share.pro.widgets.pulltorefresh.PullToRefreshBase.Mode;
import com.share.pro.widgets.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.share.pro.widgets.pulltorefresh.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换记录
 */
public class ExchangeRecordActivity extends BaseActivity {
	/**
	 * Shown inside hasRecordLayout when there are no pending orders.
	 */
	TextView emptyLayout;
	TextView emptyfinishLayout;
	LinearLayout hasRecordLayout;
	TextView consumeedTxt;
	TextView consumeingTxt;
	/**
	 * The same list instance given to the adapter; it is cleared and refilled in place rather than
	 * replaced.
	 */
	private List<ConsumeBean> mData;
	private List<ConsumeBean> mReqData;
	RecordAdapter mAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exchange_record_layout);
		TextView mTitleName = (TextView) findViewById(R.id.title_name);
		mTitleName.setText(getResources().getString(R.string.more_money_detail_title));
		ImageView mTitleBack = (ImageView) findViewById(R.id.title_back);
		mTitleBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		ImageView mTitleGod = (ImageView) findViewById(R.id.title_god);
		mTitleGod.setImageResource(R.drawable.refresh_selected);
		mTitleGod.setVisibility(View.VISIBLE);
		mTitleGod.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showLoadingDialog();
				getMainRequest();
			}
		});
		mSharelist = (PullToRefreshListView) findViewById(R.id.mlistView);
		// Only pull-down refresh is enabled; there is no pull-up paging.
		mSharelist.setMode(Mode.PULL_DOWN_TO_REFRESH);
		mlistView = mSharelist.getRefreshableView();
		emptyLayout = (TextView) findViewById(R.id.emptyLayout);
		emptyfinishLayout = (TextView) findViewById(R.id.emptyfinishLayout);
		hasRecordLayout= (LinearLayout)findViewById(R.id.hasRecordLayout);
		consumeedTxt= (TextView) findViewById(R.id.consumeedTxt);
		consumeingTxt= (TextView) findViewById(R.id.consumeingTxt);
		mData = new ArrayList<ConsumeBean>();
		mAdapter = new RecordAdapter(mContext, mData, mFinalBitmap);
		mlistView.setAdapter(mAdapter);
		mSharelist.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The pull header's last-updated label is set to the current date and time each
				// time a refresh starts.
				String label = DateUtils.formatDateTime(mContext,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// When offline no request is sent, so the refresh indicator is cleared after 300
				// ms instead of waiting for a reply.
				if (!CommonUtil.checkNetWorkStatus(mContext)) {
					Toast.makeText(mContext, "网络有问题，请检查网络", Toast.LENGTH_SHORT)
							.show();
					mSharelist.postDelayed(new Runnable() {
						@Override
						public void run() {
							mSharelist.onRefreshComplete();
						}
					}, 300);
				} else {
					// isrefresh stays true until the "41" reply resets it.
					isrefresh = true;
					getMainRequest();
				}
			}
		});
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		showLoadingDialog();
		getMainRequest();
	}
	/**
	 * 得到返回列表页面列表信息请求
	 */
	private void getMainRequest() {
		BaseRequestBean bean = new BaseRequestBean();
		// "41" selects the records request; the reply is parsed into ExchangeRecordBean.
		bean.t = "41";
		BodyRequestBean body = new BodyRequestBean();
		Preferences.getInstance(mContext);
		body.userId = Preferences.readlocalUserId(mContext);
		HttpExcutor.getInstance().excutePostRequest(mContext,
				AppConfig.REST_URL, bean, ExchangeRecordBean.class, mConfigParamTrue,
				this, body, false);
	}
	/**
	 * 取消兑换的请求
	 */
	private void getCancleBtRequest(String orderid) {
		BaseRequestBean bean = new BaseRequestBean();
		// "67" carries the order id to cancel; the reply is a plain BaseResponseBean.
		bean.t = "67";
		BodyRequestBean body = new BodyRequestBean();
		Preferences.getInstance(mContext);
		body.userId = Preferences.readlocalUserId(mContext);
		body.orderId = orderid;
		HttpExcutor.getInstance().excutePostRequest(mContext,
				AppConfig.REST_URL, bean, BaseResponseBean.class, mConfigParamTrue,
				this, body, false);
	}
	public void onEventMainThread(BaseResponseBean event) {
		// The type check keeps this handler from acting on other BaseResponseBean replies sent
		// from this activity.
		if (event != null && event.currentClass == getClass()&&"67".equals(event.getT())){
			closeLoadingDialog();
			if (!TextUtils.isEmpty(event.getMsg())) {
				Toast.makeText(mContext,event.getMsg(), Toast.LENGTH_SHORT).show();
			}
			// Reloads after any cancel reply, whatever its message, without showing the dialog
			// again.
			getMainRequest();
		}
	}
	@Override
	public void onEventMainThread(HttpErrorEvent event) {
		super.onEventMainThread(event);
		closeLoadingDialog();
		if (!TextUtils.isEmpty(event.msg)) {
			Toast.makeText(mContext,event.msg, Toast.LENGTH_SHORT).show();
		}
	}
	public void onEventMainThread(ExchangeRecordBean event) {
		if (event != null && event.currentClass == getClass()&&"41".equals(event.getT())) {
			closeLoadingDialog();
			if (!TextUtils.isEmpty(event.getConsumeedTxt())) {
				consumeedTxt.setText(String.valueOf(event
						.getConsumeedTxt()));
			}
			if (!TextUtils.isEmpty(event.getConsumeingTxt())) {
				consumeingTxt.setText(String.valueOf(event
						.getConsumeingTxt()));
			}
			// Ends the pull indicator on every reply, including loads not started by a pull.
			mSharelist.onRefreshComplete();
			List<ConsumeBean> m2ReqData = event.getListUserConsumeing();//兑换中
			mReqData = event.getListUserConsumed();//已兑换
			// Cleared in place because the adapter holds this same list.
			if (mData != null) {
				mData.clear();
			}
			// Pending rows are rebuilt from scratch on each reply.
			hasRecordLayout.removeAllViews();
			if (m2ReqData != null && m2ReqData.size() > 0) {
				emptyLayout.setVisibility(View.GONE);
				for (final ConsumeBean sb : m2ReqData) {
						View convertView = LayoutInflater.from(mContext).inflate(
								R.layout.record_other_item, null);
						TextView description = (TextView) convertView
								.findViewById(R.id.description);
						TextView accountTxt = (TextView) convertView
								.findViewById(R.id.accountTxt);
						TextView timeTxt = (TextView) convertView
								.findViewById(R.id.timeTxt);
						Button cancalBt = (Button) convertView
								.findViewById(R.id.cancalBt);
						if (!TextUtils.isEmpty(sb.getAccountTxt())) {
							accountTxt.setText(String.valueOf(sb.getAccountTxt()));
						}else {
							accountTxt.setText("");
						}
						if (!TextUtils.isEmpty(sb.getDescription())) {
							description.setText(String.valueOf(sb.getDescription()));
						}else {
							description.setText("");
						}
						if (!TextUtils.isEmpty(sb.getTimeTxt())) {
							timeTxt.setText(String.valueOf(sb.getTimeTxt()));
						}else {
							timeTxt.setText("");
						}
						// Cancel is offered only for states "1" and "9"; for example, state "2"
						// hides the button.
						if (!TextUtils.isEmpty(sb.getState())&&("1".equals(sb.getState())||"9".equals(sb.getState()))) {
							cancalBt.setVisibility(View.VISIBLE);
							cancalBt.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									showLoadingDialog();
									// The order id comes from the captured bean for this row.
									getCancleBtRequest(sb.getOrderId());
								}
							});
						}else {
							cancalBt.setVisibility(View.GONE);
						}
						hasRecordLayout.addView(convertView);
				}
			}else {
				// The container was just emptied, so the placeholder is added back and made
				// visible.
				hasRecordLayout.addView(emptyLayout);
				emptyLayout.setVisibility(View.VISIBLE);
			}
			isrefresh = false;
			if (mReqData != null) {
				// The finished list is rebuilt only from this reply's completed orders.
				mData.addAll(mReqData);
			}
			// With no finished records the placeholder is shown, and the adapter is still notified
			// so old rows disappear.
			if (mData.size() <= 0) {
				emptyfinishLayout.setVisibility(View.VISIBLE);
				mAdapter.notifyDataSetChanged();
			} else {
				emptyfinishLayout.setVisibility(View.GONE);
				// Passes the same list back to the adapter before notifying it.
				mAdapter.setItem(mData);
				mAdapter.notifyDataSetChanged();
			}
		}
	}
}
