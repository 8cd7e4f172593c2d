/*
 * Shows the user's money totals and withdrawal records from one t=2092 request, sent again on
 * every onResume, with the reply delivered as a RedAccountBean through EventBus. onCreate binds
 * the six amount views and the list, registers for events and shows the loading dialog that the
 * reply or an HttpErrorEvent closes. The reply handler rewrites each amount, putting "0.00" in
 * place of an empty value, replaces the list contents, and shows emptyLayout when there are no
 * records.
 */
package com.share.pro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellelin.share.R;
import com.share.pro.adapter.RedAccountAdapter;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.RedAccountBean;
import com.share.pro.bean.RedAccountEntryBean;
import com.share.pro.bean.RedRecordBean;
import com.share.pro.eventbus.HttpErrorEvent;
import com.share.pro.http.HttpExcutor;
import com.share.pro.util.Preferences;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包账户: the user's refund money and withdrawal records (t 2092 -> RedAccountBean). Started from
 * the account centre with issBindPayAccount "1" when a payout account is bound; only then does
 * the apply link open UseMoneyActivity.
 */
public class RedAccountActivity extends BaseActivity {
	/**
	 * Read once from the intent; only the exact string "1" opens the withdrawal screen, and a
	 * missing extra counts as unbound.
	 */
	String issBindPayAccount;
	TextView totalMoney, actualEarning, canWithdrawalCash, applyWithdrawalCash, complateWithdrawalMoney, depositMoney;
	TextView emptyLayout;
	private List<RedRecordBean> mData;
	RedAccountAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.redaccount_layout);
		issBindPayAccount = getIntent().getStringExtra("issBindPayAccount");
		((TextView) findViewById(R.id.title_name)).setText("红包账户");
		ImageView mTitleBack = (ImageView) findViewById(R.id.title_back);
		mTitleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		TextView right_name = (TextView) findViewById(R.id.right_name);
		right_name.setText("申请提现");
		right_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("1".equals(issBindPayAccount)) {
					startActivity(new Intent(mContext, UseMoneyActivity.class));
				} else {
					Toast.makeText(mContext, "未绑定返款账号~", Toast.LENGTH_SHORT).show();
				}
			}
		});
		totalMoney = (TextView) findViewById(R.id.totalMoney);
		actualEarning = (TextView) findViewById(R.id.actualEarning);
		canWithdrawalCash = (TextView) findViewById(R.id.canWithdrawalCash);
		applyWithdrawalCash = (TextView) findViewById(R.id.applyWithdrawalCash);
		complateWithdrawalMoney = (TextView) findViewById(R.id.complateWithdrawalMoney);
		depositMoney = (TextView) findViewById(R.id.depositMoney);
		emptyLayout = (TextView) findViewById(R.id.emptyLayout);
		mlistView = (ListView) findViewById(R.id.mlistView);
		mData = new ArrayList<RedRecordBean>();
		// mData is handed to the adapter here and later refilled in place, then passed again
		// through setItem.
		mAdapter = new RedAccountAdapter(mContext, mData, mFinalBitmap);
		mlistView.setAdapter(mAdapter);
		// The check keeps an existing registration from being repeated.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// Shown only here; later resumes send the request without showing it, but each matching
		// reply still calls closeLoadingDialog.
		showLoadingDialog();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Asked again on each resume, so a withdrawal just applied for shows up on return.
		getMainRequest();
	}

	private void getMainRequest() {
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "2092";
		BodyRequestBean body = new BodyRequestBean();
		Preferences.getInstance(mContext);
		// The user id saved at login is the only body field of the request.
		body.userId = Preferences.readlocalUserId(mContext);
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean, RedAccountBean.class,
				mConfigParamTrue, this, body, false);
	}

	public void onEventMainThread(RedAccountBean event) {
		// Replies for other screens, or with any t other than "2092", are left alone, and the
		// dialog stays open for them.
		if (event == null || event.currentClass != getClass() || !"2092".equals(event.getT())) {
			return;
		}
		closeLoadingDialog();
		// A reply without data closes the dialog but keeps the previous amounts and records on
		// screen.
		if (event.data == null) {
			return;
		}
		RedAccountEntryBean data = event.data;
		totalMoney.setText("总金额:" + text(data.getTotalMoney()));
		actualEarning.setText("实际收入:" + text(data.getActualEarning()));
		canWithdrawalCash.setText("可提现:" + text(data.getCanWithdrawalCash()));
		applyWithdrawalCash.setText("提现中:" + text(data.getApplyWithdrawalCash()));
		complateWithdrawalMoney.setText("已提现:" + text(data.getComplateWithdrawalMoney()));
		depositMoney.setText("可放入红包:" + text(data.getDepositMoney()));
		// Cleared before refilling, so records are replaced, not appended; a null list leaves it
		// empty.
		mData.clear();
		if (data.getWithdrawalList() != null) {
			mData.addAll(data.getWithdrawalList());
		}
		mAdapter.setItem(mData);
		// emptyLayout is visible exactly when the reply held no records.
		emptyLayout.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
	}

	private static String text(String value) {
		// Null or "" shows "0.00"; any other text, such as "12.5", is shown as sent.
		return TextUtils.isEmpty(value) ? "0.00" : value;
	}

	@Override
	public void onEventMainThread(HttpErrorEvent event) {
		// Only errors for this class are handled: the dialog closes, a non-empty message is
		// toasted, then the base handling runs.
		if (event != null && event.currentClass == getClass()) {
			closeLoadingDialog();
			if (!TextUtils.isEmpty(event.msg)) {
				Toast.makeText(mContext, event.msg, Toast.LENGTH_SHORT).show();
			}
			super.onEventMainThread(event);
		}
	}
}
