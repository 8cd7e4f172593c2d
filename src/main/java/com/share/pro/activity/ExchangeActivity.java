/*
 * Shows the exchange screen: onCreate wires the title bar and two links to ExchangeRecordActivity,
 * registers with EventBus, shows a loading dialog and posts request "33" with the stored user id.
 * The reply is handled in onEventMainThread(ExMoneyBean), which rebuilds addLayout with one
 * inflated row per exchange item and fills the balance and summary texts. Tapping a row opens
 * ActionMoneyActivity with that item's name, type, hint and detail as extras.
 */
package com.share.pro.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellelin.share.R;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.ExMoneyBean;
import com.share.pro.bean.ExchangeItemBean;
import com.share.pro.http.HttpExcutor;
import com.share.pro.util.Preferences;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 兑换
 */
public class ExchangeActivity extends BaseActivity {
	TextView exchangeLayout;
	TextView accountBalance;
	TextView coinscaleTxt;
	TextView sumConsumeCoin;
	TextView sumUserCoin;
	TextView telephoneChargeText;
	ImageView mTitleGod;
	LinearLayout addLayout;
	RelativeLayout zhifubaoLayout;
	RelativeLayout phoneLayout;
	/**
	 * Item list from the last accepted reply; null until the first one arrives.
	 */
	private List<ExchangeItemBean> listJF = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exchangenew_layout);
		exchangeLayout = (TextView) findViewById(R.id.exchangeLayout);
		TextView mTitleName = (TextView) findViewById(R.id.title_name);
		mTitleName
				.setText(getResources().getString(R.string.more_money_dui));
		
		ImageView mTitleBack = (ImageView) findViewById(R.id.title_back);
		mTitleBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		accountBalance = (TextView) findViewById(R.id.accountBalance);
		coinscaleTxt = (TextView) findViewById(R.id.coinscaleTxt);
		sumConsumeCoin = (TextView) findViewById(R.id.sumConsumeCoin);
		sumUserCoin = (TextView) findViewById(R.id.sumUserCoin);
		telephoneChargeText = (TextView) findViewById(R.id.telephoneChargeText);
		mTitleGod = (ImageView) findViewById(R.id.title_god);
		// The title's right-hand icon is reused here as a second shortcut to the records screen.
		mTitleGod.setImageResource(R.drawable.exchange_selected);
		mTitleGod.setVisibility(View.VISIBLE);
		mTitleGod.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent in = new Intent(mContext, ExchangeRecordActivity.class);
				startActivity(in);
			}
		});
		// Underlines the text so it reads as a link.
		exchangeLayout.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		exchangeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent in = new Intent(mContext, ExchangeRecordActivity.class);
				startActivity(in);
				// Unlike the title icon, this entry also calls getDaDian with "10018".
				getDaDian("10018");
			}
		});
		addLayout = (LinearLayout) findViewById(R.id.addLayout);
		// The guard avoids a second registration, which EventBus rejects with an exception.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// The dialog is closed in onEventMainThread once the ExMoneyBean reply is handled.
		showLoadingDialog();
		getMainRequest();
	}

	
	private void getMainRequest() {
		BaseRequestBean bean = new BaseRequestBean();
		// "33" selects the request; the reply is parsed into ExMoneyBean.
		bean.t = "33";
		BodyRequestBean body = new BodyRequestBean();
		// The returned instance is discarded; the user id is read through the static
		// readlocalUserId.
		Preferences.getInstance(mContext);
		body.userId = Preferences.readlocalUserId(mContext);
		HttpExcutor.getInstance().excutePostRequest(mContext,
				AppConfig.REST_URL, bean, ExMoneyBean.class,
				mConfigParamTrue, this, body, false);
	}

	public void onEventMainThread(ExMoneyBean event) {
		// Only replies tagged with this activity's class are used, so ExMoneyBean events meant for
		// other screens are ignored.
		if (event != null && event.currentClass == getClass()) {
			closeLoadingDialog();
			// Old rows are removed first so a repeated reply does not duplicate them.
			addLayout.removeAllViews();
			listJF = event.getListItem();
			if (listJF != null && listJF.size() > 0) {
				for (final ExchangeItemBean sb : listJF) {
					// Null entries are skipped, so the row count can be lower than the list size.
					if (sb != null) {
						View bottomView = LayoutInflater.from(mContext).inflate(
								R.layout.exchagneitem_layout, null);
						TextView taskDesrcb = (TextView) bottomView
								.findViewById(R.id.phoeTemp);
						TextView taskPlatName = (TextView) bottomView
								.findViewById(R.id.telephoneChargeText);
						// A null or empty name leaves the label blank.
						if (!TextUtils.isEmpty(sb.getName())) {
							taskDesrcb.setText(String.valueOf(sb.getName()));
						} else {
							taskDesrcb.setText("");
						}
						if (!TextUtils.isEmpty(sb.getDesrcib())) {
							taskPlatName.setText(String.valueOf(sb.getDesrcib()));
						} else {
							taskPlatName.setText("");
						}
						// The tag carries the bean to the click handler, which reads it back from
						// the clicked view.
						bottomView.setTag(sb);
						bottomView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								ExchangeItemBean tgg =(ExchangeItemBean) v.getTag();
								Intent in = new Intent(mContext, ActionMoneyActivity.class);
								in.putExtra("title", tgg.getName());
								in.putExtra("type", tgg.getType());
								in.putExtra("hint", tgg.getHintName());
								in.putExtra("desdtail", tgg.getDescribDetail());
								startActivity(in);
								// Reports the same code as the records link, plus the chosen
								// item's type.
								getDaDianBody("10018",tgg.getType());
							}
						});
						addLayout.addView(bottomView);
					}
				}
			}
			// Balance is shown and saved to preferences only when non-empty; for "120" the label
			// reads "120金", and an empty value leaves the previous text in place.
			if (!TextUtils.isEmpty(event.getAccountBalance())) {
				accountBalance.setText(String.valueOf(event
						.getAccountBalance())+"金");
				Preferences.getInstance(mContext);
				Preferences.writePreferencesAccountBalance(mContext,
						event.getAccountBalance());
			}
			// The scale text is wrapped in parentheses with a leading space, so "x" becomes "
			// (x)".
			if (!TextUtils.isEmpty(event.getCoinscaleTxt())) {
				coinscaleTxt.setText(" (" + event.getCoinscaleTxt() + ")");
			}
			if (!TextUtils.isEmpty(event.getSumConsumeCoin())) {
				sumConsumeCoin.setText(String.valueOf(event
						.getSumConsumeCoin())+"金");
			}
			if (!TextUtils.isEmpty(event.getSumUserCoin())) {
				sumUserCoin.setText(String.valueOf(event.getSumUserCoin())+"金");
			}
			if (!TextUtils.isEmpty(event.getTelephoneChargeText())) {
				telephoneChargeText.setText(String.valueOf(event
						.getTelephoneChargeText()));
			}
		}
	}

}
