/*
 * Handles a cash withdrawal request. onCreate registers with EventBus, binds the form and loads
 * the withdrawable balance and account details. That reply fills the views and sets currentMoney.
 * The submit button checks the typed amount against currentMoney before sending the withdrawal,
 * and the reply to that request shows a message and closes the screen. Replies are told apart by
 * type and, for BaseResponseBean, by the request code the reply echoes back.
 */
package com.share.pro.activity;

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
import com.share.pro.bean.UseMoneyBean;
import com.share.pro.eventbus.HttpErrorEvent;
import com.share.pro.http.HttpExcutor;
import com.share.pro.response.BaseResponseBean;
import com.share.pro.util.Preferences;

import de.greenrobot.event.EventBus;

public class UseMoneyActivity extends BaseActivity {
	EditText toMoney;
	TextView accountInfo;
	TextView canWithdrawalCash;
	TextView fee;
	TextView payKindTxt;
	TextView remark;
	Button sureTo;
	/**
	 * Balance parsed from the last loaded canWithdrawalCash text. It stays 0 until a balance reply
	 * parses, so before then any positive amount is refused.
	 */
	float currentMoney;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.use_money_layout);
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this); 
		}
		TextView titleName = (TextView) findViewById(R.id.title_name);
		titleName.setText("提现申请");
		ImageView mTitleBack = (ImageView)findViewById(R.id.title_back); 
		mTitleBack.setOnClickListener(new View.OnClickListener(){ 
			 @Override
			 public void onClick(View v) {
				onBackPressed(); 
		}});
		toMoney = (EditText)findViewById(R.id.toMoney);
		accountInfo = (TextView)findViewById(R.id.accountInfo);
		canWithdrawalCash = (TextView)findViewById(R.id.canWithdrawalCash);
		fee = (TextView)findViewById(R.id.fee);
		payKindTxt = (TextView)findViewById(R.id.payKindTxt);
		remark = (TextView)findViewById(R.id.remark);
		sureTo = (Button)findViewById(R.id.sureTo);
		sureTo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty text gets the empty-amount toast. Text that is not a number makes
				// parseFloat throw, and the catch shows the bad-amount toast.
				String toM = toMoney.getText().toString();
				if(!TextUtils.isEmpty(toM)){
					try {
						float toMFloat = Float.parseFloat(toM.trim());
						// Input "5" against a balance of 12.5 passes and is sent; input "20" gets
						// the insufficient-funds toast. The request carries the original untrimmed
						// text, not the parsed float.
						if(currentMoney >= toMFloat){
							showLoadingDialog();
							getRequestSure(toM);
						}else{
							Toast.makeText(mContext, "金额不足,请核对之后再提交~", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						Toast.makeText(mContext, "输入金额有误~", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(mContext, "提交金额不能为空~", Toast.LENGTH_SHORT).show();
				}
			}
		});
		// The loading dialog stays up until the balance reply, or an error tagged with this class,
		// closes it.
		showLoadingDialog();
		getRequestCredit();
	}
	
	private void getRequestCredit() {
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "2093";
		BodyRequestBean body = new BodyRequestBean();
		Preferences.getInstance(mContext);
		body.userId = Preferences.readlocalUserId(mContext);
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean, UseMoneyBean.class,mConfigParamTrue, this, body,false);
	}
	
	public void onEventMainThread(UseMoneyBean event){
		// Only responses tagged with this class and carrying data are applied; one without data
		// only closes the loading dialog.
		if(event!=null && event.currentClass==this.getClass()){
			closeLoadingDialog();
			if(event.data==null){
				return;
			}
			if(!TextUtils.isEmpty(event.data.accountInfo)){
				accountInfo.setText(String.valueOf(event.data.accountInfo));
			}else{
				accountInfo.setText("");
			}
			if(!TextUtils.isEmpty(event.data.canWithdrawalCash)){
				canWithdrawalCash.setText(String.valueOf(event.data.canWithdrawalCash));
			}else{
				// The placeholder is only displayed. currentMoney is not taken from it, because
				// the parsing below reads the original field.
				canWithdrawalCash.setText("￥0");
			}
			// Expects the text to start with a one-character currency sign. For example, "￥12.50"
			// is trimmed and loses its first character to give "12.50", which parses to 12.5. A
			// null or unparseable value throws, the exception is swallowed, and currentMoney keeps
			// its previous value.
			try {
				String temp = event.data.canWithdrawalCash.trim().substring(1);
				currentMoney = Float.parseFloat(temp.trim());
			} catch (Exception e) {
			}
			if(!TextUtils.isEmpty(event.data.fee)){
				fee.setText(String.valueOf(event.data.fee));
			}else{
				fee.setText("￥0");
			}
			if(!TextUtils.isEmpty(event.data.payKindTxt)){
				payKindTxt.setText(String.valueOf(event.data.payKindTxt));
			}else{
				payKindTxt.setText("");
			}
			if(!TextUtils.isEmpty(event.data.remark)){
				remark.setText(String.valueOf(event.data.remark));
			}else{
				remark.setText("");
			}
		}
	}
	
	
	/**
	 * Sends the withdrawal with the user id and the amount text. The BaseResponseBean reply is
	 * matched in the handler below by the code it echoes back.
	 */
	private void getRequestSure(String moneyT) {
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "2094";
		BodyRequestBean body = new BodyRequestBean();
		Preferences.getInstance(mContext);
		body.userId = Preferences.readlocalUserId(mContext);
		body.money = moneyT;
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean, BaseResponseBean.class,mConfigParamTrue, this, body,false);
	}

	public void onEventMainThread(BaseResponseBean event){
		if(event!=null && event.currentClass==this.getClass()){
			// BaseResponseBean replies for this class that carry any other code are ignored here.
			if("2094".equals(event.getT())){
				closeLoadingDialog();
				if(!TextUtils.isEmpty(event.getMsg())){
					Toast.makeText(mContext, event.getMsg(), Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(mContext, "申请成功~", Toast.LENGTH_SHORT).show();
				}
				// The screen closes after any matching reply. It uses the server message when
				// there is one, otherwise a generic success toast.
				finish();
			}
		}
	}
	 
	@Override
	public void onEventMainThread(HttpErrorEvent event){ 
		if(event!=null && event.currentClass==this.getClass()){ 
			closeLoadingDialog();
			if(!TextUtils.isEmpty(event.msg)){
				Toast.makeText(mContext, event.msg, Toast.LENGTH_SHORT).show();
			}
			super.onEventMainThread(event); 
		}
	}
	
}
