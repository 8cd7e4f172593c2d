/*
 * Edits the user's nickname on a dialog-styled screen. The current name arrives as the "oldname"
 * extra and fills the field. The confirm button trims the text and sends an update request, or
 * shows a toast when the text is empty. A PriceBean reply tagged with this class ends the screen
 * with result code 12 and the submitted name. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy.
 */
package com.share.pro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ellelin.share.R;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.DDBodyRequestBean;
import com.share.pro.bean.PriceBean;
import com.share.pro.http.HttpExcutor;
import com.share.pro.response.DDBaseResponseBean;
import com.share.pro.util.Preferences;

import de.greenrobot.event.EventBus;

public class UpdateNameActivity extends BaseActivity {
	EditText updateName;
	Button suerOkbt;
	Button canlebt;
	String oldname = "";
	String requestedName = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.updatename_dialog);
		updateName = (EditText)this.findViewById(R.id.updateName);
		oldname = this.getIntent().getStringExtra("oldname");
		// A missing or empty extra leaves the field with the layout's own text.
		if(!TextUtils.isEmpty(oldname)){
			updateName.setText(oldname);
		}
		suerOkbt = (Button)this.findViewById(R.id.suerOkbt);
		canlebt = (Button)this.findViewById(R.id.canlebt);
		canlebt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		suerOkbt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming means "  abc " is sent as "abc", and an entry of only spaces counts as
				// empty and gets the toast.
				String nickName = updateName.getText().toString().trim();
				if(!TextUtils.isEmpty(nickName)){
					getMainRequest(nickName);
				}else{
					Toast.makeText(mContext, "昵称修改不能为空~", Toast.LENGTH_SHORT).show();
				}
			}
		}); 
		EventBus.getDefault().register(this); 
		
	}
	
	/**
	 * The submitted name is kept in requestedName before sending, so the reply handler can return
	 * exactly what was sent.
	 */
	private void getMainRequest(String nickName){
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "45";
		BodyRequestBean body = new BodyRequestBean();
		body.nickName = nickName;
		requestedName = nickName;
		Preferences.getInstance(mContext);
		body.userId = Preferences.readlocalUserId(mContext);
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean, PriceBean.class, mConfigParamTrue, this, body,false);
	}
	public void onEventMainThread(PriceBean event){
		if(event!=null && event.currentClass==this.getClass()){
			closeLoadingDialog();
			Intent returnBroadCast = new Intent();
			// The name sent with the request is returned, so text edited while the request was
			// pending is ignored. The caller receives result code 12 with the name under "data".
			returnBroadCast.putExtra("data", requestedName);
			UpdateNameActivity.this.setResult(12, returnBroadCast);
			finish();
		}
	}
	 @Override
		protected void onDestroy() {
			super.onDestroy();
			EventBus.getDefault().unregister(this);
		} 
	 
	 @Override
		public void getDaDianBody(String eventName,String price) { 
			BaseRequestBean bean = new BaseRequestBean();
			bean.t = eventName;
			DDBodyRequestBean body = new DDBodyRequestBean();
			body.price = price;
			HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean, DDBaseResponseBean.class,mConfigParamFalse, this, body,true);	
		}
}
