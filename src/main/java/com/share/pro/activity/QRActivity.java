/*
 * Shows the user's promotion QR page: avatar, QR image, nickname and invitation code. onCreate
 * loads the avatar and the QR image through a FinalBitmap created on first use and keyed by the
 * stored user id. Each onResume posts a profile request, and the PersonBean reply fills the
 * nickname and the code. An HTTP error event runs the base handling and then loads the avatar
 * again.
 */
package com.share.pro.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelin.share.R;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.PersonBean;
import com.share.pro.eventbus.HttpErrorEvent;
import com.share.pro.http.HttpExcutor;
import com.share.pro.util.Preferences;
import com.share.pro.util.Utility;

import de.greenrobot.event.EventBus;

import net.tsz.afinal.FinalBitmap;

public class QRActivity extends BaseActivity{
	ImageView erweima ;//二维码
    ImageView headpic ;//头像
	TextView nannickName ;//昵称
	TextView inventMa ;//邀请码

	FinalBitmap mFinalBitmap = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qr_layout);

		((TextView) findViewById(R.id.title_name)).setText("我的推广二维码");
		ImageView mTitleBack = (ImageView)findViewById(R.id.title_back);
		mTitleBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// Must run before any display call below, because it creates mFinalBitmap on first use.
		getFinalBitmap(mContext);
		nannickName = (TextView) findViewById(R.id.nannickName);
		headpic = (ImageView) findViewById(R.id.headpic);
		inventMa = (TextView) findViewById(R.id.inventMa);


		String userid = Preferences.readlocalUserId(mContext);
		// A failure while loading the avatar is swallowed, so the rest of onCreate still runs.
		try {
			String url = Preferences.readuserPicPathText(mContext);
			// The v query value changes the avatar URL, so a newer picture is not served from an
			// earlier cached address.
			mFinalBitmap.display(headpic, url + userid +"?v="+Utility.mmTime, 1);
		} catch (Exception e) {
		}

		erweima = (ImageView) findViewById(R.id.erweima);
		// The QR image is fetched from a remote page with the user id appended as uid.
		String url = "http://www.qrhost.example/shareplatformWap/userqrcode.htm?uid=";
	     mFinalBitmap.display(erweima,url+userid);

		ImageView mTitleGod = (ImageView)findViewById(R.id.title_god);
		mTitleGod.setVisibility(View.GONE);

		// The dialog is shown once here and closed by the first matching profile reply.
		showLoadingDialog();
		//注册服务
		if(!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requesting in onResume refreshes the profile each time the screen comes back into view.
		getMainRequest();
	}

	private void getMainRequest(){
		BaseRequestBean bean = new BaseRequestBean();
		bean.t="38";
			
		BodyRequestBean body = new BodyRequestBean();
		Preferences.getInstance(mContext);
		body.userId = Preferences.readlocalUserId(mContext);
		
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL,bean,
				PersonBean.class, mConfigParamTrue, this, body, false);
	}

	/**
	 * Creates the loader only once, with 5 load threads, 60% of the memory cache share and a
	 * default head image on failure.
	 */
	public void initFinalBitmap(Context mContext) {
		if (mFinalBitmap == null) {
			mFinalBitmap = FinalBitmap.create(mContext);
		mFinalBitmap.configBitmapLoadThreadSize(5);  
		mFinalBitmap.configMemoryCachePercent(0.6f); 
			mFinalBitmap.configLoadfailImage(R.drawable.head_default);

		}
		
	}
	 /**
	  * After the base error handling, the avatar is reloaded with the current time as its v value,
	  * giving a new URL on each error.
	  */
	 @Override
	 public void onEventMainThread(HttpErrorEvent event) {
	    	super.onEventMainThread(event);
	        try {
	        	String url = Preferences.readuserPicPathText(mContext);
	 			String userid = Preferences.readlocalUserId(mContext);
	 			mFinalBitmap.display(headpic, url + userid +"?v="+System.currentTimeMillis(), 1);
			} catch (Exception e) {
			}
		 }
	
	public FinalBitmap getFinalBitmap(Context mContext) {
		initFinalBitmap(mContext);
		return mFinalBitmap;
	}


	/**
	 * 个人信息
	 * @param event
	 */
	public void onEventMainThread(PersonBean event) {
		// Ignores PersonBean replies tagged for other screens.
		if(event!=null && event.currentClass == getClass()){
			closeLoadingDialog();	
				if (!TextUtils.isEmpty(event.getNickName())) {
					nannickName.setText(event.getNickName());
				}else{
					nannickName.setText("");
				}
				String userid = Preferences.readlocalUserId(mContext);
				// The invitation code shown is the locally stored user id, not a value from the
				// reply.
				if (!TextUtils.isEmpty(userid)) {
					inventMa.setText(String.valueOf(userid));
				}else{
					inventMa.setText("");
				}




		}
	}

}
