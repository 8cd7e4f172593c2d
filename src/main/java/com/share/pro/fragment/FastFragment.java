/*
 * Shows an earn-coins screen with three offer walls (Tapjoy, the DMOfferWall and Youmi) and
 * reports points earned in them to the app's server. On creation it sets up the DMOfferWall and
 * Tapjoy SDKs with keys decrypted from preferences, then loads the screen's labels with a type 46
 * request. On each resume it reads each wall's point total. If that total is above the value last
 * stored locally and a user id exists, it posts the total with a type 25 request. The matching
 * EventBus response then stores that total as the new baseline and displays it.
 */
package com.share.pro.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dm.android.DMOfferWall;
import cn.dm.android.data.listener.CheckPointListener;
import cn.dm.android.model.ErrorInfo;
import cn.dm.android.model.Point;

import com.ellelin.share.R;
import com.share.pro.activity.ShareMainActivity2;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.DuomBean;
import com.share.pro.bean.FastBean;
import com.share.pro.bean.TabjoyBean;
import com.share.pro.bean.YouMBean;
import com.share.pro.http.HttpExcutor;
import com.share.pro.util.Preferences;
import com.share.pro.util.DesUtil;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyConnectNotifier;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoyOffersNotifier;

import de.greenrobot.event.EventBus;

import java.util.Hashtable;

import net.youmi.android.offers.OffersManager;
import net.youmi.android.offers.PointsManager;

/**
 * Implements TapjoyNotifier so that getTapPoints can return the Tapjoy total through
 * getUpdatePoints.
 */
public class FastFragment extends BaseFragment implements View.OnClickListener, TapjoyNotifier {
	TextView title;
	RelativeLayout tapLayout;
	RelativeLayout duoLayout;
	RelativeLayout youLayout;
	String name;
	String type;
	int start = 0;
	int count = 20;
	TextView duomengEarnCoin;
	TextView duomengText;
	TextView quickEarnCoin;
	TextView tapjoyEarnCoin;
	TextView tapjoyText;
	TextView youmiEarnCoin;
	TextView youmiText;
	boolean isFirst = true;
	/**
	 * Latest totals read from Tapjoy, Youmi and the DMOfferWall. Each is set before its report
	 * request, and the response handler writes the field's value at that moment, so it must be
	 * assigned before the request is sent.
	 */
	int currentTapJob = 0;
	int currentYouMi = 0;
	int duoMeng = 0;
	private ImageView mTitleBack;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		TextView title = (TextView) findViewById(R.id.title_name);
		title.setText(getResources().getString(R.string.fast_str));
		mTitleBack = (ImageView) findViewById(R.id.title_back);
		mTitleBack.setImageResource(R.drawable.title_slidingmenu);
		mTitleBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((ShareMainActivity2) getActivity()).showMenu();
				getDaDian("2002");
			}
		});
		// Tapjoy connect options. user_id is added only when non-empty, because Hashtable throws
		// on a null value.
		Hashtable<String, Object> cache = new Hashtable<String, Object>();
		cache.put("enable_logging","true");
		Preferences preferences = Preferences.getInstance(mContext);
		String userid =preferences.readlocalUserId(mContext);
		if(!TextUtils.isEmpty(userid)) {
			cache.put("user_id", userid);
		}
		// The SDK keys are kept encrypted in preferences and are decrypted just before use.
		String tapjoyAppID = DesUtil.decrypt(preferences.readtapjoyDesText(mContext));
		String tapjoySecertID = DesUtil.decrypt(preferences.readtapjoySecertDesText(mContext));
		DMOfferWall dmOfferWall = DMOfferWall.getInstance(mContext);
		// The wall is initialized here, which runs before onResume, so iniDataDM can call
		// checkPoints on the same singleton.
		dmOfferWall.init(mContext,DesUtil.decrypt(preferences.readduoMengDesText(mContext)),userid);
		duomengEarnCoin =(TextView) findViewById(R.id.duomengEarnCoin);
		duomengText =(TextView) findViewById(R.id.duomengText);
		quickEarnCoin =(TextView) findViewById(R.id.quickEarnCoin);
		tapjoyEarnCoin =(TextView) findViewById(R.id.tapjoyEarnCoin);
		tapjoyText=(TextView) findViewById(R.id.tapjoyText);
		youmiEarnCoin=(TextView) findViewById(R.id.youmiEarnCoin);
		youmiText=(TextView) findViewById(R.id.youmiText);
		tapLayout=(RelativeLayout) findViewById(R.id.tapLayout);
		tapLayout.setOnClickListener(this);
		duoLayout=(RelativeLayout) findViewById(R.id.duoLayout);
		duoLayout.setOnClickListener(this);
		youLayout=(RelativeLayout) findViewById(R.id.youLayout);
		youLayout.setOnClickListener(this);
		isFirst =  true;
		// EventBus refuses to register the same subscriber twice, so this check guards repeated
		// creation. Registration is what routes the onEventMainThread responses to this fragment.
		if(!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// The connect is asynchronous, so initDataTJ may run before it finishes. Any exception
		// that causes is caught in onResume.
		TapjoyConnect.requestTapjoyConnect(mContext,tapjoyAppID,tapjoySecertID, cache,new TapjoyConnectNotifier() {
			
			@Override
			public void connectSuccess() {
				onConnectSuccess();
				
			}
			
			@Override
			public void connectFail() {
				onConnectFail();
				
			}
		});
		// The dialog stays open until the FastBean response arrives and closes it.
		showLoadingDialog();
		getMainRequest();
    }
	



	protected void onConnectFail() {
		
	}



	protected void onConnectSuccess() {
		
	}



	@Override
	public View onCreateView(
		LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view =inflater.inflate(R.layout.fast_layout, container, false);
			return view;
	}


	/**
	 * Request type 46 carries only the user id. The reply comes back as a FastBean event.
	 */
	private void getMainRequest() {
		BaseRequestBean bean =new BaseRequestBean();
		bean.t="46";
		BodyRequestBean bodyBean =new BodyRequestBean();
		 Preferences preferences  = Preferences.getInstance(mContext);
		  String userId =preferences.readlocalUserId(mContext);
		  bodyBean.userId=userId;
		  HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean, FastBean.class,this.mConfigParamTrue, this,bodyBean, false);;
	}



	@Override
		public void onResume() {
			super.onResume();
			// All three queries share one try block, so an exception in an earlier one skips the
			// later ones for this resume.
			try {
				iniDataDM();
				initDataYM();
				initDataTJ();
			} catch (Exception e) {
			}
		
	}


	private void initDataTJ() {
		com.tapjoy.TapjoyConnect.getTapjoyConnectInstance().getTapPoints(this); 
	}



	/**
	 * Youmi returns its total synchronously. Example: stored 120 and queried 150, so 150 is
	 * reported with type 3. Once the response stores 150, later resumes send nothing until the
	 * total rises. A negative stored value blocks reporting.
	 */
	private void initDataYM() {
		int myyoumi = PointsManager.getInstance(mContext).queryPoints();
		currentYouMi  = myyoumi;
		Preferences preferences =Preferences.getInstance(mContext);
		int youmiInitial =preferences.readLocalYMJifenGold(mContext);
		if(youmiInitial >=0) {
			if(currentYouMi> youmiInitial) {
				String userId =preferences.readlocalUserId(mContext);
				if(!TextUtils.isEmpty(userId)) {
					 getYoumiRequest("3", currentYouMi);
				}
			}
		}
	}



	/**
	 * Points arrive through a callback. A null point or an error leaves duoMeng and the stored
	 * baseline unchanged.
	 */
	private void iniDataDM() {
		DMOfferWall dmOfferWall = DMOfferWall.getInstance(mContext);
		dmOfferWall.checkPoints(new CheckPointListener() {
			
			@Override
			public void onResponse(Point point) {
				 if(point!=null) {
					 duoMeng =point.point;
					 Preferences preferences =Preferences.getInstance(mContext);
					  int duomengInitial=preferences.readLocalDMJifenGold(mContext);
					  if(duomengInitial>=0) {
						  if(duoMeng>duomengInitial) {
							  String local = preferences.readlocalUserId(mContext);
							  if( !TextUtils.isEmpty(local)) {
								  getDuomeRequest("2", duoMeng);
							  }
						  }
					  }
				 }
			}
			
			@Override
			public void onError(ErrorInfo error) {
				
				
			}
		});
	}


	/**
	 * Request type 25 sends the wall's full current total, not the gain since the last report.
	 * Callers pass jfqType 1 for Tapjoy, 2 for the DMOfferWall and 3 for Youmi.
	 */
	private void getTapJoyRequest(String type,int tapGold) {
		BaseRequestBean bean =new BaseRequestBean();
		bean.t="25";
		BodyRequestBean bodyBean =new BodyRequestBean();
		 Preferences preferences  = Preferences.getInstance(mContext);
		  String userId =preferences.readlocalUserId(mContext);
		  bodyBean.userId=userId;
		  bodyBean.userJfqEarnCoin=String.valueOf(tapGold);
		  bodyBean.jfqType =type;
		  HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean, TabjoyBean.class,this.mConfigParamTrue, this,bodyBean, false);;
	}
	

	/**
	 * Handles only events whose currentClass is this fragment's class. It stores currentTapJob as
	 * the new baseline, rather than any value from the response, and shows it with a fixed suffix
	 * character.
	 */
	public void onEventMainThread(TabjoyBean event) {
		if(event!=null && event.currentClass == getClass()) {
			 Preferences preferences  = Preferences.getInstance(mContext);
			 preferences.writeLocalTabJifenGold(mContext, currentTapJob);
			 tapjoyEarnCoin.setText(new StringBuilder(String.valueOf(currentTapJob)).append("\u91d1").toString());
		}
	}
	
	/**
	 * Same request as getTapJoyRequest, but the reply is delivered as a DuomBean.
	 */
	private void getDuomeRequest(String type,int tapGold) {
		BaseRequestBean bean =new BaseRequestBean();
		bean.t="25";
		BodyRequestBean bodyBean =new BodyRequestBean();
		 Preferences preferences  = Preferences.getInstance(mContext);
		  String userId =preferences.readlocalUserId(mContext);
		  bodyBean.userId=userId;
		  bodyBean.userJfqEarnCoin=String.valueOf(tapGold);
		  bodyBean.jfqType =type;
		  HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean, DuomBean.class,this.mConfigParamTrue, this,bodyBean, false);;
	}
	

	/**
	 * Moves the stored DMOfferWall baseline to duoMeng, so the same total is not reported again on
	 * the next resume.
	 */
	public void onEventMainThread(DuomBean event) {
		if(event!=null && event.currentClass == getClass()) {
			 Preferences preferences  = Preferences.getInstance(mContext);
			 preferences.writeLocalDMJifenGold(mContext, duoMeng);
			 duomengEarnCoin.setText(new StringBuilder(String.valueOf(duoMeng)).append("\u91d1").toString());
		}
	}

	/**
	 * Same request as getTapJoyRequest, but the reply is delivered as a YouMBean.
	 */
	private void getYoumiRequest(String type,int tapGold) {
		BaseRequestBean bean =new BaseRequestBean();
		bean.t="25";
		BodyRequestBean bodyBean =new BodyRequestBean();
		 Preferences preferences  = Preferences.getInstance(mContext);
		  String userId =preferences.readlocalUserId(mContext);
		  bodyBean.userId=userId;
		  bodyBean.userJfqEarnCoin=String.valueOf(tapGold);
		  bodyBean.jfqType =type;
		  HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean, YouMBean.class,this.mConfigParamTrue, this,bodyBean, false);;
	}

	
	/**
	 * Moves the stored Youmi baseline to currentYouMi, so the next initDataYM reports only a
	 * higher total.
	 */
	public void onEventMainThread(YouMBean event) {
		if(event!=null && event.currentClass == getClass()) {
			 Preferences preferences  = Preferences.getInstance(mContext);
			 preferences.writeLocalYMJifenGold(mContext, currentYouMi);
			 youmiEarnCoin.setText(new StringBuilder(String.valueOf(currentYouMi)).append("\u91d1").toString());
		}
	}
	
	
	/**
	 * Closes the loading dialog and copies each non-empty server field into its label. Empty or
	 * null fields leave the label's existing text.
	 */
	public void onEventMainThread(FastBean event) {
		if(event!=null && event.currentClass == getClass() ) {
			closeLoadingDialog();
			if(!TextUtils.isEmpty(event.getDuomengEarnCoin())) {
				duomengEarnCoin.setText(String.valueOf(event.getDuomengEarnCoin()));
			}
			if(!TextUtils.isEmpty(event.getDuomengText())) {
				duomengText.setText(String.valueOf(event.getDuomengText()));
			}
			if(!TextUtils.isEmpty(event.getQuickEarnCoin())) {
				quickEarnCoin.setText(String.valueOf(event.getQuickEarnCoin()));
			}
			if(!TextUtils.isEmpty(event.getTapjoyEarnCoin())) {
				tapjoyEarnCoin.setText(String.valueOf(event.getTapjoyEarnCoin()));
			}
			if(!TextUtils.isEmpty(event.getTapjoyText())) {
				tapjoyText.setText(String.valueOf(event.getTapjoyText()));
			}
			if(!TextUtils.isEmpty(event.getYoumiEarnCoin())) {
				youmiEarnCoin.setText(String.valueOf(event.getYoumiEarnCoin()));
			}
			if(!TextUtils.isEmpty(event.getYoumiText())) {
				youmiText.setText(String.valueOf(event.getYoumiText()));
			}
		}
		
	}



	@Override
	public void onClick(View v) {
		// Each row opens its own wall. Only the Tapjoy path reports a failure, shown as a toast
		// with its message.
		switch (v.getId()) {
		case R.id.tapLayout:
				TapjoyConnect.getTapjoyConnectInstance().showOffers(new TapjoyOffersNotifier() {
				
				@Override
				public void getOffersResponseFailed(String arg0) {
					Toast.makeText(mContext, arg0, Toast.LENGTH_SHORT).show();
				}
				
				@Override
				public void getOffersResponse() {
					
				}
			});
			break;
		case R.id.duoLayout:
			DMOfferWall.getInstance(mContext).showOfferWall(mContext);
			break;
		case R.id.youLayout:
			OffersManager.getInstance(mContext).showOffersWall();
			break;
		}
	}



	@Override
	public void getUpdatePointsFailed(String arg0) {
		
	}



	/**
	 * Tapjoy's answer to getTapPoints follows the same rule as initDataYM. It reports with type 1
	 * only when the total exceeds a non-negative stored baseline and a user id exists.
	 */
	@Override
	public void getUpdatePoints(String type, int arg0) {
		currentTapJob= arg0;
		Preferences preferences = Preferences.getInstance(mContext);
		int tapInitial = preferences.readLocalTabJifenGold(mContext);
		if(tapInitial>=0) {
			if(currentTapJob> tapInitial) {
				String local = preferences.readlocalUserId(mContext);
				if(!TextUtils.isEmpty(local)) {
					getTapJoyRequest("1", currentTapJob);
				}
			}
		}
	}


}
