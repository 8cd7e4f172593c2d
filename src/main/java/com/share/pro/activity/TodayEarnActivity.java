/*
 * Shows the signed-in user's earnings for the current day. onCreate binds the title bar and the
 * result views, shows the loading dialog, registers with the default EventBus and sends one
 * request carrying the locally stored user id. The reply arrives on the main thread as a
 * TodayEarnBean. Only a reply tagged with this activity's class is applied, and each non-empty
 * field replaces the text of its view. An HttpErrorEvent only closes the loading dialog.
 */
package com.share.pro.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelin.share.R;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.TodayEarnBean;
import com.share.pro.eventbus.HttpErrorEvent;
import com.share.pro.http.HttpExcutor;
import com.share.pro.util.Preferences;

import de.greenrobot.event.EventBus;

public class TodayEarnActivity extends BaseActivity {
	/**
	 * Each view shows the TodayEarnBean field of the same name. The views stay null until onCreate
	 * binds them, so the event handlers rely on onCreate having run first.
	 */
	TextView dailyLotteryEarnCoin;
	TextView dailyShareEarnCoin;
	TextView dailyQuickEarnCoin;
	TextView dailySubEarnCoin;
	TextView dailyAllEarnCoin;
	TextView todayIpCount;
	TextView todayBean;
	TextView dailyShareWeixinCoin;
	TextView dailyShareQQRoomCoin;
	TextView dailyShareSinaCoin;
	TextView dailyShareTencentCoin;
	TextView dailyShareQQFriendCoin;
	TextView dailyShareOtherCoin;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.todayearn_layout);
		TextView titleName = (TextView) findViewById(R.id.title_name);
		titleName.setText("今日收益");
		ImageView mTitleBack = (ImageView)findViewById(R.id.title_back); 
		mTitleBack.setOnClickListener(new View.OnClickListener(){ 
			 @Override
			 public void onClick(View v) {
				onBackPressed(); 
		}});
		
		dailyLotteryEarnCoin = (TextView)this.findViewById(R.id.dailyLotteryEarnCoin);
		dailyShareEarnCoin = (TextView)this.findViewById(R.id.dailyShareEarnCoin);
		dailyQuickEarnCoin = (TextView)this.findViewById(R.id.dailyQuickEarnCoin);
		dailySubEarnCoin = (TextView)this.findViewById(R.id.dailySubEarnCoin);
		dailyAllEarnCoin = (TextView)this.findViewById(R.id.dailyAllEarnCoin);
		todayIpCount = (TextView)this.findViewById(R.id.todayIpCount);
		todayBean = (TextView)this.findViewById(R.id.todayBean);
		dailyShareWeixinCoin = (TextView)this.findViewById(R.id.dailyShareWeixinCoin);
		dailyShareQQRoomCoin = (TextView)this.findViewById(R.id.dailyShareQQRoomCoin);
		dailyShareSinaCoin = (TextView)this.findViewById(R.id.dailyShareSinaCoin);
		dailyShareTencentCoin = (TextView)this.findViewById(R.id.dailyShareTencentCoin);
		todayIpCount = (TextView)this.findViewById(R.id.todayIpCount);
		dailyShareQQFriendCoin = (TextView)this.findViewById(R.id.dailyShareQQFriendCoin);
		dailyShareOtherCoin = (TextView)this.findViewById(R.id.dailyShareOtherCoin);
		// The dialog is shown before the request is sent, so whichever handler gets the reply,
		// success or error, has a dialog to close.
		showLoadingDialog();
		// The isRegistered check avoids a second registration of the same subscriber, which
		// EventBus rejects with an exception.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this); 
		}
		// Registration comes before the request, so the reply event cannot be posted before this
		// activity is subscribed.
		getMainRequest();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Builds a request whose type code goes in bean.t and whose body carries only the user id read
	 * from Preferences. The call passes this activity, so the reply can be matched back to it by
	 * class.
	 */
	private void getMainRequest(){
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "64";
		BodyRequestBean body = new BodyRequestBean();
		// The returned instance is discarded; only the static readlocalUserId result is used for
		// the body.
		Preferences.getInstance(mContext);
		body.userId = Preferences.readlocalUserId(mContext);
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean, TodayEarnBean.class,mConfigParamTrue, this, body,false);
	}
	
	 @Override
	 public void onEventMainThread(HttpErrorEvent event){
		 super.onEventMainThread(event);
		 closeLoadingDialog();
	 }
	 
	 /**
	  * Fields are applied one by one: an empty or null field leaves whatever the view showed
	  * before. A reply with only dailyAllEarnCoin set to "12" changes just that one view, to "12".
	  */
	 public void onEventMainThread(TodayEarnBean event){
		// Events of this type posted for other screens carry a different currentClass and are
		// skipped entirely, including the dialog close.
		if(event!=null && event.currentClass==this.getClass()){
			closeLoadingDialog();
			if(!TextUtils.isEmpty(event.getDailyLotteryEarnCoin())){
				dailyLotteryEarnCoin.setText(String.valueOf(event.getDailyLotteryEarnCoin()));
			}
			if(!TextUtils.isEmpty(event.getDailyShareEarnCoin())){
				dailyShareEarnCoin.setText(String.valueOf(event.getDailyShareEarnCoin()));
			}
			if(!TextUtils.isEmpty(event.getDailyQuickEarnCoin())){
				dailyQuickEarnCoin.setText(String.valueOf(event.getDailyQuickEarnCoin()));
			}
			if(!TextUtils.isEmpty(event.getDailySubEarnCoin())){
				dailySubEarnCoin.setText(String.valueOf(event.getDailySubEarnCoin()));
			}
			if(!TextUtils.isEmpty(event.getDailyAllEarnCoin())){
				dailyAllEarnCoin.setText(String.valueOf(event.getDailyAllEarnCoin()));
			}
			if(!TextUtils.isEmpty(event.getTodayIpCount())){
				todayIpCount.setText(String.valueOf(event.getTodayIpCount()));
			}
			if(!TextUtils.isEmpty(event.getTodayBean())){
				todayBean.setText(String.valueOf(event.getTodayBean()));
			}
			if(!TextUtils.isEmpty(event.getDailyShareWeixinCoin())){
				dailyShareWeixinCoin.setText(String.valueOf(event.getDailyShareWeixinCoin()));
			}
			if(!TextUtils.isEmpty(event.getDailyShareQQRoomCoin())){
				dailyShareQQRoomCoin.setText(String.valueOf(event.getDailyShareQQRoomCoin()));
			}
			if(!TextUtils.isEmpty(event.getDailyShareSinaCoin())){
				dailyShareSinaCoin.setText(String.valueOf(event.getDailyShareSinaCoin()));
			}
			if(!TextUtils.isEmpty(event.getDailyShareTencentCoin())){
				dailyShareTencentCoin.setText(String.valueOf(event.getDailyShareTencentCoin()));
			}
			if(!TextUtils.isEmpty(event.getDailyShareQQFriendCoin())){
				dailyShareQQFriendCoin.setText(String.valueOf(event.getDailyShareQQFriendCoin()));
			}
			if(!TextUtils.isEmpty(event.getDailyShareOtherCoin())){
				dailyShareOtherCoin.setText(String.valueOf(event.getDailyShareOtherCoin()));
			}
			
		}
	}
	
}
