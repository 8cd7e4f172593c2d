/*
 * Alipay withdrawal screen. It shows the stored coin balance and requests the price list (type 44)
 * as soon as it is created. Tapping the amount field opens SingleListActivity with that list under
 * request code 12, and the chosen option is accepted only if the balance covers it. Submitting
 * sends type 6 with the Alipay account and the amount, and the ZBaseResponseBean reply is shown as
 * a toast. isOnclik stays false while a price request is outstanding and turns true once a
 * PriceBean or an error arrives, which gates re-requests.
 */
package com.share.pro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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

/**
 * 支付宝提现
 */
public class CashActivity extends BaseActivity {

	EditText recharge_amount;
	EditText choselayout;
	Button btsure;
	TextView acctotal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhifubao_layout);
		((TextView) findViewById(R.id.title_name)).setText((getResources().getString(R.string.cash_title)));
		ImageView mTitleBack=(ImageView) findViewById(R.id.title_back);
		mTitleBack.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		acctotal=(TextView) findViewById(R.id.acctotal);
		String accountBalance=Preferences.getInstance(mContext).readlocalAccountBalance(mContext);
		if(!TextUtils.isEmpty(accountBalance)){
			// The balance is displayed with the "金" suffix, and only when one has been stored.
			acctotal.setText(accountBalance + "金");
		}
		choselayout = (EditText) findViewById(R.id.choselayout);
		choselayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Without a price list, a tap re-requests it only if no earlier request is still
				// pending; otherwise it shows the "processing" toast.
				if (mData == null) {
					if (isOnclik) {
						isOnclik = false;
						getMainRequest();
					} else {
						Toast.makeText(mContext, "订单处理中", Toast.LENGTH_SHORT).show();
					}

				} else {
					Intent in = new Intent(mContext,SingleListActivity.class);
					// The cast requires the list from getListAlipayPriceCoin to be an ArrayList.
					in.putParcelableArrayListExtra("listData",(ArrayList<PriceListBean>) mData);
					in.putExtra("from",true);
					startActivityForResult(in,12);
				}
			}
		});
		recharge_amount = (EditText) findViewById(R.id.recharge_amount);
		btsure=(Button) findViewById(R.id.btsure);
		btsure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both the account and the chosen amount must be non-empty before the withdrawal
				// is sent.
				if(!TextUtils.isEmpty(recharge_amount.getText().toString())&&!TextUtils.isEmpty(choselayout.getText().toString())){//验证
					getZhifuRequest();
				}
			}
		});
		// The isRegistered check keeps a second registration of the same subscriber from
		// happening.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// This first request runs while isOnclik is still false, so amount taps show the toast
		// until a reply or an error arrives.
		getMainRequest();
	}

	private void getMainRequest() {
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "44";
		BodyRequestBean body = new BodyRequestBean();
		body.userId = Preferences.getInstance(mContext).readlocalUserId(mContext);
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean, PriceBean.class, mConfigParamTrue, this, body, false);
	}

	public void onEventMainThread(PriceBean event) {
		if (event != null && event.currentClass == getClass()) {
			isOnclik = true;
			mData=event.getListAlipayPriceCoin();
			closeLoadingDialog();
		}
	}
	@Override
	public void onEventMainThread(HttpErrorEvent event) {
		super.onEventMainThread(event);
		if (event != null && event.currentClass == getClass()) {
			// Errors also re-enable the request, so the user can tap the field to retry.
			isOnclik = true;
		}
	}
	private List<PriceListBean> mData;
	boolean isOnclik = false;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result without data is ignored entirely, including the super call.
		if (data != null) {
			if (requestCode == 12) {
				int hasCoin = 0;
				int choseCoin = 0;
				String accountBalance=Preferences.getInstance(mContext).readlocalAccountBalance(mContext);
				if( !TextUtils.isEmpty(accountBalance) ){
					// The balance and the coin extra must be integer strings, or parseInt throws
					// NumberFormatException. A missing value counts as 0.
					hasCoin =  Integer.parseInt( accountBalance ) ;
				}
				String coin =  data.getStringExtra("coin");
				if( !TextUtils.isEmpty( coin )){
					choseCoin =  Integer.parseInt( coin ) ;
				}
				// For example, balance 100 and coin 50 passes and shows data with "元" appended. A
				// balance of 0, or one lower than the coin cost, shows the not-enough-coins toast.
				if (hasCoin >= choseCoin && hasCoin > 0) {
					choselayout.setText(String.valueOf(data.getStringExtra("data")) + "元");
				}else {
					Toast.makeText(mContext, "金币不足哦，赶紧去赚金币吧~", Toast.LENGTH_SHORT).show();
				}
			} 
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	private  void  getZhifuRequest(){
		BaseRequestBean bean = new BaseRequestBean();
		bean.t="6";
		
		BodyRequestBean bodyBean = new BodyRequestBean();
		bodyBean.userId = Preferences.getInstance(mContext).readlocalUserId(mContext);
		bodyBean.backType="2";
		bodyBean.alipayAccount=recharge_amount.getText().toString();
		// The last character is dropped, which removes the "元" added in onActivityResult, for
		// example "10元" becomes "10".
		bodyBean.consumePrice=choselayout.getText().toString().substring(0, choselayout.getText().length()-1);
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean,ZBaseResponseBean.class, mConfigParamTrue, this, bodyBean, false);
	}
	public void onEventMainThread(ZBaseResponseBean event) {
		if (event != null && event.currentClass == getClass()) {
			closeLoadingDialog();
			// Success requires code 0 and state "0"; state "1" shows the server remark, and
			// anything else shows nothing.
			if(event.code==0 && !TextUtils.isEmpty(event.getState()) && event.getState().equals("0")){
				Toast.makeText(mContext, "成功", Toast.LENGTH_SHORT).show();
			}else if(!TextUtils.isEmpty(event.getState()) && event.getState().equals("1")){
				Toast.makeText(mContext, event.getRemark(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
