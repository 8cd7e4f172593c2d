/*
 * Password-reset screen: it takes the phone number from the "phoneNum" intent extra and checks
 * that the two password fields, held in phoneName and yzmvalue, are non-empty and equal. It then
 * sends a type "2087" request carrying the new password. Results come back through EventBus:
 * success returns to the login screen, while a failure closes the loading dialog and shows the
 * server message.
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
import com.share.pro.eventbus.HttpErrorEvent;
import com.share.pro.http.HttpExcutor;
import com.share.pro.response.BaseResponseBean;

import de.greenrobot.event.EventBus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SMSSureChangeActivity extends BaseActivity {
	EditText phoneName, nicheng, pwdt, repwdt, yqm, yzmvalue;
	String phName = null, yzm = null;
	public static final String HX_USER_PASSWORD = "YOUR_HX_USER_PASSWORD";
	Button yzmBt, cacalBt, registBt;
	String phoneNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sms_chang_user_layout);
		final TextView mTitleName = (TextView) findViewById(R.id.title_name);
		mTitleName.setText("重置密码");
		ImageView mTitleBack = (ImageView) findViewById(R.id.title_back);
		mTitleBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// Sent as is in the reset request, so it is null when the starting intent has no such
		// extra.
		phoneNum = getIntent().getStringExtra("phoneNum");
		cacalBt = (Button) findViewById(R.id.cacalBt);
		yzmvalue = (EditText) findViewById(R.id.yzmvalue);
		phoneName = (EditText) findViewById(R.id.phoneName);
		registBt = (Button) findViewById(R.id.registBt);
		registBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// phName holds the new password field and yzm its confirmation field; checks stop
				// at the first failure and show one toast.
				phName = phoneName.getText().toString().trim();
				yzm = yzmvalue.getText().toString().trim();
				if (TextUtils.isEmpty(phName)) {
					Toast.makeText(mContext, "新密码不能为空", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(yzm)) {
					Toast.makeText(mContext, "确认密码不能为空", Toast.LENGTH_SHORT).show();
				} else if (!TextUtils.isEmpty(phName) && !TextUtils.isEmpty(yzm) && !phName.equals(yzm)) {
					Toast.makeText(mContext, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
				} else {
					showLoadingDialog();
					getMainRequest(phName);
				}
			}
		});
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	/**
	 * 功能：判定字符串是否为数字
	 */
	public boolean isNumber(String str) {

		Pattern pattern = Pattern.compile("[0-9]*");

		Matcher match = pattern.matcher(str);

		return match.matches();

	}

	/**
	 * 重新修改密码
	 * @param newps
	 */
	private void getMainRequest(String newps) {
		// The body carries only the new password and the phone number taken from the intent.
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "2087";
		BodyRequestBean body = new BodyRequestBean();
		body.passwordNew = newps;
		body.phoneNumber = phoneNum;
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean, BaseResponseBean.class,
				mConfigParamTrue, this, body, false);
	}

	public void onEventMainThread(BaseResponseBean event) {
		// Only results posted for this screen's class are handled, as EventBus delivers each event
		// to every subscriber of its type.
		if (event != null && event.currentClass == this.getClass()) {
			if ("2087".equals(event.getT())) {
				Intent in = new Intent(mContext, LoginActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP brings back an existing login screen in this task and
				// closes the screens above it, and this one then finishes.
				in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in);
				finish();
			}
		}

	}

	@Override
	public void onEventMainThread(HttpErrorEvent event) {
		// The base handler runs first; after that only "2087" errors for this screen show a toast,
		// and only when the message is non-empty.
		super.onEventMainThread(event);
		if (event != null && event.currentClass == this.getClass()) {
			closeLoadingDialog();
			// 重置密码
			if ("2087".equals(event.t)) {
				if (!TextUtils.isEmpty(event.msg)) {
					Toast.makeText(mContext, event.msg, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
