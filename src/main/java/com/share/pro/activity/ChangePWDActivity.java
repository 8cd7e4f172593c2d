/*
 * Password change screen. It checks three trimmed fields in order, showing one toast for the first
 * failure: old password empty, new empty, confirmation empty, then new and confirmation differing.
 * When all checks pass, it shows the loading dialog and posts type 42 with the old and new
 * passwords and the stored user id. Any LoginBean addressed to this class closes the dialog and
 * calls entryActivity with MainIndexFragment.class.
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
import com.share.pro.bean.LoginBean;
import com.share.pro.http.HttpExcutor;
import com.share.pro.util.Preferences;

import de.greenrobot.event.EventBus;

public class ChangePWDActivity extends BaseActivity {

	EditText oldpwd;
	EditText newpwd;
	EditText renewpwd;
	Button suerOkbt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pwd_layout);
		((TextView)findViewById(R.id.title_name)).setText((getResources().getString(R.string.update_pwd)));
		ImageView mTitleBack=(ImageView) findViewById(R.id.title_back);
		mTitleBack.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		oldpwd = (EditText) findViewById(R.id.oldpwd);
		newpwd = (EditText) findViewById(R.id.newpwd);
		renewpwd = (EditText) findViewById(R.id.renewpwd);
		suerOkbt= (Button) findViewById(R.id.suerOkbt);
		suerOkbt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Values are trimmed, so input made only of spaces counts as empty.
				String opwd= oldpwd.getText().toString().trim();
				String npwd= newpwd.getText().toString().trim();
				String rnpwd= renewpwd.getText().toString().trim();
				if(TextUtils.isEmpty(opwd)){
					Toast.makeText(mContext, "老密码不能为空", Toast.LENGTH_SHORT).show();
				}else if(TextUtils.isEmpty(npwd)){
					Toast.makeText(mContext, "新密码不能为空", Toast.LENGTH_SHORT).show();
				}else if(TextUtils.isEmpty(rnpwd)){
					Toast.makeText(mContext, "确认新密码不能为空", Toast.LENGTH_SHORT).show();
				}else if(!TextUtils.isEmpty(npwd)&&!TextUtils.isEmpty(rnpwd)&&!npwd.equals(rnpwd)){
					Toast.makeText(mContext, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
				}else {
					showLoadingDialog();
					getMainRequest(opwd,npwd);
				}
			}
		});
		// The isRegistered guard keeps the activity from registering on the bus twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}
	
	private  void  getMainRequest(String old,String newp){
		BaseRequestBean bean = new BaseRequestBean();
		bean.t="42";
		
		BodyRequestBean body = new BodyRequestBean();
		body.passwordOld=old;
		body.passwordNew=newp;
		body.userId =Preferences.getInstance(mContext).readlocalUserId(mContext);
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean, LoginBean.class, mConfigParamTrue, this,body,false);	
	}
	public void onEventMainThread(LoginBean event) {
		// The class check ensures only replies to this screen's request trigger the navigation.
		if (event != null && event.currentClass == getClass()) {
			closeLoadingDialog();
			entryActivity(MainIndexFragment.class);
		}
	}
}
