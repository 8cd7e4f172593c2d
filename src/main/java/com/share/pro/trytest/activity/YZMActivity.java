/*
 * Shows a captcha dialog that has to be answered before a type "74" request is posted for the
 * goods id received in the intent. onCreate draws the numbers from CheckGetUtil.getCheckNum into
 * the CheckView, and the refresh button replaces them. The confirm button checks the typed text
 * against the current numbers and only then calls getRequest. The reply comes back through
 * EventBus on the main thread as a SendBean or an HttpErrorEvent; both close the loading dialog,
 * show any message and finish the screen.
 */
package com.share.pro.trytest.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ellelin.share.R;
import com.share.pro.activity.BaseActivity;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.DDBodyRequestBean;
import com.share.pro.bean.SendBean;
import com.share.pro.eventbus.HttpErrorEvent;
import com.share.pro.http.HttpExcutor;
import com.share.pro.response.DDBaseResponseBean;
import com.share.pro.util.Preferences;
import com.share.pro.widget.CheckGetUtil;
import com.share.pro.widget.CheckView;

import de.greenrobot.event.EventBus;

public class YZMActivity extends BaseActivity {
	EditText updateName;
	Button suerOkbt,canlebt,refreshbt;
	String goodId="";
	/**
	 * The numbers the typed code is checked against; the confirm listener reads this field at
	 * click time, so it always compares with the set last drawn.
	 */
	int[] checkNum=new int[4];
	CheckView checkView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzm_dialog);
		updateName=(EditText) findViewById(R.id.updateName);
		// Null if the caller gave no "goodId" extra, and that value then goes into the request as
		// the goods id.
		goodId=getIntent().getStringExtra("goodId");
		checkView=(CheckView) findViewById(R.id.checkView);
		checkNum= CheckGetUtil.getCheckNum();
		checkView.setCheckNum(checkNum);
		checkView.invaliChenkNum();
		suerOkbt=(Button) findViewById(R.id.suerOkbt);
		canlebt=(Button) findViewById(R.id.canlebt);
		refreshbt=(Button) findViewById(R.id.refreshbt);
		canlebt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		refreshbt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// A new set replaces the field and is redrawn, so a code typed for the old set no
				// longer passes the check.
				checkNum=CheckGetUtil.getCheckNum();
				checkView.setCheckNum(checkNum);
				checkView.invaliChenkNum();
			}
		});
		suerOkbt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Surrounding spaces are trimmed first, so input of only spaces counts as empty
				// and gets the empty-input toast.
				String code=updateName.getText().toString().trim();
				if(!TextUtils.isEmpty(code)){
					if(CheckGetUtil.checkNum(code, checkNum)){
						getRequest(goodId);
					}else{
						Toast.makeText(mContext, "验证码输入有误~", 0).show();
					}
				}else{
					Toast.makeText(mContext, "验证码不能为空~", 0).show();
				}
			}
		});
		// greenrobot EventBus throws if a subscriber registers twice, hence the check; onDestroy
		// removes the registration again.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
	}
	
	private void getRequest(String goodis) {
		showLoadingDialog();
		BaseRequestBean request = new BaseRequestBean();
		request.t = "74";
		BodyRequestBean bodyBean = new BodyRequestBean();
		bodyBean.goodsId = goodis;
		// getInstance is called and its result dropped before the user id is read statically with
		// the same context.
		Preferences.getInstance(mContext);
		bodyBean.userId=Preferences.readlocalUserId(mContext);
		HttpExcutor.getInstance().excutePostRequest(mContext,AppConfig.REST_URL, request, SendBean.class,mConfigParamTrue, this, bodyBean,false);
	}

	public void onEventMainThread(SendBean event) {
		// Only replies for this class with request type "74" are handled; SendBean events for
		// other screens or request types pass by untouched.
		if (event != null && (event.currentClass == getClass())
				&& event.getT().equals("74")) {
			closeLoadingDialog();
			if(!TextUtils.isEmpty(event.getMsg())){
				Toast.makeText(mContext, event.getMsg(), 0).show();
			}
			finish();
		}
	}
	@Override
	public void onEventMainThread(HttpErrorEvent event) {
		// A network failure carries no request type, and it ends the claim too.
		if (event != null && (event.currentClass == getClass())
				&& (event.t == null || event.t.equals("74"))) {
			closeLoadingDialog();
			if(!TextUtils.isEmpty(event.msg)){
				Toast.makeText(mContext, event.msg, 0).show();
			}
			finish();
			super.onEventMainThread(event);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	@Override
	public void getDaDianBody(String t, String price) {
		BaseRequestBean request=new BaseRequestBean();
		request.t=t;
		DDBodyRequestBean bodyBean = new DDBodyRequestBean();
		bodyBean.price=price;
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, request, DDBaseResponseBean.class, mConfigParamFalse, this, bodyBean,true);
	}
	
}
