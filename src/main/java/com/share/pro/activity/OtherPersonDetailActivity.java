/*
 * Shows another user's profile, chosen by the "uid" intent extra. On create it loads that user's
 * avatar from the stored picture base path plus the uid, registers with EventBus, shows a loading
 * dialog and posts a profile request. The reply comes back as an OtherPersonInfoBean on the main
 * thread and fills in the nickname, account and sex, and shows or hides the call button. An
 * HttpErrorEvent only closes the dialog. Both handlers act only on events whose currentClass is
 * this activity, so replies meant for other screens are ignored. The response handler sets
 * phoneNum, and the call button reads it.
 */
package com.share.pro.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellelin.share.R;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.ImageBean;
import com.share.pro.bean.OtherPersonInfoBean;
import com.share.pro.bean.PersonBean;
import com.share.pro.eventbus.HttpErrorEvent;
import com.share.pro.http.HttpExcutor;
import com.share.pro.util.Preferences;
import com.share.pro.util.Utility;

import de.greenrobot.event.EventBus;

import net.tsz.afinal.FinalBitmap;

public class OtherPersonDetailActivity extends BaseActivity{
	TextView lookoffline, lookDetail, fast_earn_look, accountBalance, todayIpCount,
	day30IpCount, shareCount,dailyEarnCoin, quickEarnCoin, fwdLayout,allEarning,oneselfEarning,traineeEarning,
	nickName, updateNin,updatePwd, inventMa,headImge,sexName,account,inventCopy;
	Button exitBt;
	RelativeLayout hiddenLayout, editePic,updatenicklayout,pwdlayout,sexlayout;
	ImageView headpic,phonebt;
	FinalBitmap mFinalBitmap = null;
	PersonBean personBean;
	String niNa,phoneNum;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.personinfor_detail_layout);
		// title
		TextView mTitleTv = (TextView) findViewById(R.id.title_name);
		mTitleTv.setText(getResources().getString(R.string.person_infor_detail));

		ImageView mTitleBack = (ImageView) findViewById(R.id.title_back);
		mTitleBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				onBackPressed();
			}
		});

		// phoneNum is filled in by the OtherPersonInfoBean handler, which also hides this button
		// when the account is private or empty.
		phonebt=(ImageView)findViewById(R.id.phonebt);
		phonebt.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
						+ phoneNum));
				startActivity(intent);
			
			}
			
		});
		
		// personpic
		headpic = (ImageView) findViewById(R.id.headpic);
		initFinalBitmap(mContext);
		nickName = (TextView) findViewById(R.id.nickName);
		account = (TextView) findViewById(R.id.account);
		sexName = (TextView) findViewById(R.id.sexName);
		
		// The check stops the same subscriber being registered twice with EventBus, which
		// greenrobot EventBus rejects.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		String uid = getIntent().getStringExtra("uid");
		// With no uid, nothing is loaded or requested, and the labels keep their layout text.
		if(!TextUtils.isEmpty(uid)){
		try {
			String url = Preferences.readuserPicPathText(mContext);
			// The "?v=" suffix is Utility.mmTime, which the ImageBean handler resets after an
			// upload, so a new URL is requested and a fresh image is shown.
			mFinalBitmap.display(headpic, url + uid + "?v=" + Utility.mmTime, 1);
		} catch (Exception e) {

		}
		showLoadingDialog();
		getMainRequest(uid);
		}
	}

	/**
	 * 初始化FinalBitmap模块
	 */
	public void initFinalBitmap(Context mContext) {
		// Creates the loader once: five load threads, 60% of memory for the cache, and
		// head_default shown when a load fails.
		if (mFinalBitmap == null) {
			mFinalBitmap = FinalBitmap.create(mContext);
			mFinalBitmap.configBitmapLoadThreadSize(5);// 设置显示线程最大并发量
			mFinalBitmap.configMemoryCachePercent((float) 0.6);// 内存缓存占比
			mFinalBitmap.configLoadfailImage(R.drawable.head_default);// 设置加载图片失败默认图片
		}
	}

	// --------------------------------------------------------------------------
	/**
	 * 上传头像
	 */
	public void onEventMainThread(ImageBean event) {
		// Utility.mmTime is shared, so the next avatar URL built anywhere from it carries the new
		// timestamp.
		if ((event != null) && (event.currentClass == getClass())) {
			Utility.mmTime = String.valueOf(System.currentTimeMillis());
			Toast.makeText(mContext, "头像已成功上传，会存在延迟现象", Toast.LENGTH_SHORT).show();
		}
	}

	public FinalBitmap getFinalBitmap(Context mContext) {
		initFinalBitmap(mContext);
		return mFinalBitmap;
	}



	/**
	 * 他人资料请求返回
	 * 
	 * @param event
	 */
	public void onEventMainThread(OtherPersonInfoBean event) {
		if ((event != null) && (event.currentClass == getClass())) {
			closeLoadingDialog();
			if (!TextUtils.isEmpty(event.getAccount())) {
				// "0" means private: the label shows "(不公开)" and the call button is hidden. Any
				// other value, including an empty one, shows the account with "(公开)" and the
				// button.
				if(!TextUtils.isEmpty(event.getIsShowUserInfo())&&"0".equals(event.getIsShowUserInfo())){
					account.setText("(不公开)");
					phonebt.setVisibility(View.GONE);
				}
				else {
				account.setText(event.getAccount()+"(公开)");
				phonebt.setVisibility(View.VISIBLE);
				}
			}
			else{
				phonebt.setVisibility(View.GONE);
			}
			// This is set whatever the privacy flag; only the button's visibility keeps a private
			// number from being dialled.
			phoneNum=event.getAccount();
			// Sex codes are strings here: "1" gives 男, "2" gives 女, and anything else, or empty,
			// clears the label.
			if (!TextUtils.isEmpty(event.getSex())) {
				if("1".equals(event.getSex())){
				sexName.setText("男");
				}
				else if("2".equals(event.getSex())){
					sexName.setText("女");
				}
				else{
					sexName.setText("");
				}
			}
			else{
				sexName.setText("");
			}
			
			if (!TextUtils.isEmpty(event.getNickName())) {
				nickName.setText(event.getNickName());
			}
			else{
				nickName.setText("");
			}
		}
	}

	@Override
	public void onEventMainThread(HttpErrorEvent event) {
		super.onEventMainThread(event);
		// The base handler runs first for every error; the dialog is closed only for errors raised
		// by this activity's own requests.
		if ((event != null) && (event.currentClass == getClass())) {
			closeLoadingDialog();
	}

	}
	
	private void getMainRequest(String uid) {
		BaseRequestBean bean = new BaseRequestBean();
		// The result class passed below decides which onEventMainThread overload receives the
		// reply.
		bean.t = "62";
		BodyRequestBean body = new BodyRequestBean();
		body.userId = uid;
		HttpExcutor.getInstance().excutePostRequest(mContext,
				AppConfig.REST_URL, bean, OtherPersonInfoBean.class,
				mConfigParamTrue, this, body, false);
	}
}
