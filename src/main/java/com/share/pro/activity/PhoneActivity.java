/*
 * A phone top-up screen that pays with locally stored coins. On creation it shows the stored
 * balance, registers with EventBus and requests the price list. The reply arrives in
 * onEventMainThread(PriceBean) and is kept in mData. Tapping the amount field either retries the
 * price request or opens SingleListActivity with that list, and the returned choice is checked
 * against the balance in onActivityResult. The confirm button sends the phone number and chosen
 * amount, and the reply is reported in onEventMainThread(ZBaseResponseBean).
 */
package com.share.pro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellelin.share.R;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.PriceBean;
import com.share.pro.bean.PriceListBean;
import com.share.pro.eventbus.HttpErrorEvent;
import com.share.pro.http.HttpExcutor;
import com.share.pro.response.ZBaseResponseBean;
import com.share.pro.util.Preferences;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PhoneActivity extends BaseActivity {
	TextView acctotal;
	EditText choselayout;
	Button btsure;
	EditText phone_number;
	private List<PriceListBean> mData;
	/**
	 * Becomes true only once the price request has answered, with data or an error. A tap on the
	 * empty selector then retries once and clears the flag, so taps while a request is pending
	 * show a toast instead of sending duplicates.
	 */
	boolean isOnclik = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_layout);

		TextView mTitleName = (TextView) findViewById(R.id.title_name);
		mTitleName.setText(getResources().getString(R.string.phone_title));

		phone_number = (EditText) findViewById(R.id.phone_number);

		ImageView mTitleBack = (ImageView) findViewById(R.id.title_back);
		mTitleBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});

		acctotal = (TextView) findViewById(R.id.acctotal);
		String accountBalance = Preferences.getInstance(mContext)
				.readlocalAccountBalance(mContext);

		// When nothing is stored, the balance view keeps its layout text.
		if (!TextUtils.isEmpty(accountBalance)) {
			acctotal.setText(accountBalance + "金");
		}

		choselayout = (EditText) findViewById(R.id.choselayout);
		choselayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The list is not loaded yet, either because no reply has come or because the
				// reply carried no list.
				if (mData == null) {
					if (isOnclik) {
						isOnclik = false;
						getMainRequest();
					} else {
						Toast.makeText(mContext, "订单处理中", Toast.LENGTH_SHORT).show();
					}
				} else {
					Intent in = new Intent(mContext, SingleListActivity.class);
					in.putParcelableArrayListExtra("listData",
							(ArrayList<? extends Parcelable>) mData);
					in.putExtra("from", true);
					in.putExtra("isphone", true);
					// Request code 12 is the one onActivityResult looks for.
					startActivityForResult(in, 12);
				}
			}
		});
		btsure = (Button) findViewById(R.id.btsure);
		btsure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Both fields must be filled, and nothing is shown otherwise.
				if (!TextUtils.isEmpty(phone_number.getText().toString())
						&& !TextUtils.isEmpty(choselayout.getText().toString())) {
					getZhifuRequest();
				}
			}
		});

		// Checking first avoids registering the same subscriber twice.
		if (!EventBus.getDefault().isRegistered(PhoneActivity.this)) {
			EventBus.getDefault().register(PhoneActivity.this);
		}
		getMainRequest();
	}

	private void getMainRequest(){
		BaseRequestBean bean = new BaseRequestBean();
		// Type code "43" is paired with the PriceBean response class, which the event bus then
		// delivers to onEventMainThread(PriceBean).
		bean.t = "43";
		BodyRequestBean body = new BodyRequestBean();
		body.userId = Preferences.getInstance(mContext)
				.readlocalUserId(mContext);
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean,
				PriceBean.class, mConfigParamTrue, this, body, false);
	}
	
	public void onEventMainThread(PriceBean event) {
		// Events go to every subscriber, so only replies to this activity's own requests are
		// handled.
		if (event != null && event.currentClass == getClass()) {
			isOnclik = true;
			// If the reply has no list, mData stays null and the next tap takes the retry path.
			mData = event.getListPhonePriceCoin();
			closeLoadingDialog();
		}
	}
	
	@Override
	public void onEventMainThread(HttpErrorEvent event) {
		super.onEventMainThread(event);
		// An error also re-enables the retry on the next tap.
		if (event != null && event.currentClass == getClass()) {
			isOnclik = true;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			if (requestCode == 12) {
				int hasCoin = 0;
				int choseCoin = 0;
				String accountBalance = Preferences.getInstance(mContext)
						.readlocalAccountBalance(mContext);
				if (!TextUtils.isEmpty(accountBalance)) {
					// The balance and the chosen coin are compared as ints. For example, a balance
					// of 50 against a choice of 100 shows the toast and leaves the field
					// unchanged, while 100 against 100 fills it. An empty balance counts as 0 and
					// is always rejected.
					hasCoin = Integer.parseInt(accountBalance);
				}
				String coin = data.getStringExtra("coin");
				if (!TextUtils.isEmpty(coin)) {
					choseCoin = Integer.parseInt(coin);
				}
				if (hasCoin < choseCoin || hasCoin <= 0) {
					Toast.makeText(mContext, "金币不足哦，赶紧去赚金币吧~", Toast.LENGTH_SHORT)
							.show();
				} else {
					// The chosen value gets a one-character suffix, which getZhifuRequest later
					// strips.
					choselayout.setText(String.valueOf(data
							.getStringExtra("data")) + "元");
				}

			}
			super.onActivityResult(requestCode, resultCode, data);
		}

	}
	private void getZhifuRequest() {
		BaseRequestBean baseRequestBean = new BaseRequestBean();
		baseRequestBean.t = "6";
		BodyRequestBean bodyBean = new BodyRequestBean();
		bodyBean.userId = Preferences.getInstance(mContext).readlocalUserId(
				mContext);
		bodyBean.backType = "1";
		bodyBean.phoneNumber = phone_number.getText().toString();
		// drop the trailing currency character appended on selection
		bodyBean.consumePrice = choselayout.getText().toString()
				.substring(0, choselayout.getText().length() - 1);
		// The reply is routed to onEventMainThread(ZBaseResponseBean).
		HttpExcutor.getInstance().excutePostRequest(mContext,
				AppConfig.REST_URL, baseRequestBean, ZBaseResponseBean.class,
				mConfigParamTrue, this, bodyBean, false);
	}

	public void onEventMainThread(ZBaseResponseBean event) {
		if (event != null && event.currentClass == getClass()) {
			closeLoadingDialog();
			// Success needs both code 0 and state "0". State "1" shows the server's remark, and
			// any other state only closes the dialog.
			if (event.code == 0 && !TextUtils.isEmpty(event.getState()) && event.getState().equals("0")) {
				Toast.makeText(mContext, "成功", 0).show();
			} else if (!TextUtils.isEmpty(event.getState()) && event.getState().equals("1")) {
				Toast.makeText(mContext, event.getRemark(), 0).show();
			}
		}
	}
}
