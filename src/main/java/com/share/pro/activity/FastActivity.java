/*
 * Screen that lists three offer walls and reports to the server whenever a wall's point balance
 * grows. onCreate decrypts stored credentials, initialises DMOfferWall and TapjoyConnect,
 * registers on the EventBus and posts the main-page request, whose FastBean reply fills the text
 * views. Each onResume queries the three balances. When a balance exceeds the value last stored in
 * Preferences, a report is posted, and only the matching onEventMainThread reply writes the new
 * value back and displays it. Tapping a row opens that wall.
 */
package com.share.pro.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dm.android.DMOfferWall;
import cn.dm.android.data.listener.CheckPointListener;
import cn.dm.android.model.ErrorInfo;
import cn.dm.android.model.Point;

import com.ellelin.share.R;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.DuomBean;
import com.share.pro.bean.FastBean;
import com.share.pro.bean.TabjoyBean;
import com.share.pro.bean.YouMBean;
import com.share.pro.http.HttpExcutor;
import com.share.pro.util.DesUtil;
import com.share.pro.util.Preferences;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyConnectNotifier;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoyOffersNotifier;

import de.greenrobot.event.EventBus;

import java.util.Hashtable;

import net.youmi.android.offers.OffersManager;
import net.youmi.android.offers.PointsManager;

/**
 * 快速赚取金币mainpage
 * 
 */
public class FastActivity extends BaseFragmentActivity implements
		View.OnClickListener, TapjoyNotifier {
	private ImageView mTitleBack;
	TextView duomengEarnCoin, title, duomengText, quickEarnCoin,
			tapjoyEarnCoin, tapjoyText, youmiEarnCoin, youmiText;
	RelativeLayout tapLayout, duoLayout, youLayout;

	int start = 0, count = 20;
	String type, name;
	/** tapjoy、有米当前积分 **/
	int currentTapJob = 0,currentYouMi=0;
	/**多盟**/
	int duoMeng=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fast_layout);
		TextView tv = (TextView) findViewById(R.id.title_name);
		tv.setText(getResources().getString(R.string.fast_str));
		mTitleBack = (ImageView) findViewById(R.id.title_back);
		mTitleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// user_id is added only when a local user id exists, so an empty or null id leaves logging
		// as the only flag.
		Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
		connectFlags.put("enable_logging", "true");
		Preferences.getInstance(mContext);
		String userId = Preferences.readlocalUserId(mContext);
		// If you are not using Tapjoy Managed currency, you would set your own
		// user ID here.
		if (!TextUtils.isEmpty(userId))
			connectFlags.put("user_id", userId);

		// Wall credentials are kept encrypted in Preferences and decrypted with DesUtil just
		// before use; DMOfferWall is initialised with the same userId, which may be empty.
		String tapAppId = DesUtil.decrypt(Preferences
				.readtapjoyDesText(mContext));
		String tapSecert = DesUtil.decrypt(Preferences
				.readtapjoySecertDesText(mContext));
		DMOfferWall.getInstance(mContext);
		String key = DesUtil.decrypt(Preferences
				.readduoMengDesText(mContext));
		DMOfferWall.init(mContext, key, userId);

		duomengEarnCoin = (TextView) findViewById(R.id.duomengEarnCoin);
		duomengText = (TextView) findViewById(R.id.duomengText);
		quickEarnCoin = (TextView) findViewById(R.id.quickEarnCoin);
		tapjoyEarnCoin = (TextView) findViewById(R.id.tapjoyEarnCoin);
		tapjoyText = (TextView) findViewById(R.id.tapjoyText);
		youmiEarnCoin = (TextView) findViewById(R.id.youmiEarnCoin);
		youmiText = (TextView) findViewById(R.id.youmiText);
		tapLayout = (RelativeLayout) findViewById(R.id.tapLayout);
		tapLayout.setOnClickListener(this);
		duoLayout = (RelativeLayout) findViewById(R.id.duoLayout);
		duoLayout.setOnClickListener(this);
		youLayout = (RelativeLayout) findViewById(R.id.youLayout);
		youLayout.setOnClickListener(this);

		// The connect outcome goes to onConnectSuccess/onConnectFail, both empty here, so the
		// screen does not wait for it before onResume calls getTapjoyConnectInstance.
		TapjoyConnect.requestTapjoyConnect(mContext, tapAppId, tapSecert,
				connectFlags, new TapjoyConnectNotifier() {
					@Override
					public void connectSuccess() {
						onConnectSuccess();
					}

					@Override
					public void connectFail() {
						onConnectFail();
					}
				});

		// The guard stops a second registration; every onEventMainThread handler below depends on
		// this registration to receive server replies.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// 主页数据获取
		showLoadingDialog();
		getMainRequest();
	}

	protected void onConnectFail() {

	}

	protected void onConnectSuccess() {

	}

	private void getMainRequest() {
		BaseRequestBean baseRequest = new BaseRequestBean();
		// t selects which server call is made; the reply comes back as a FastBean through
		// onEventMainThread(FastBean), which also closes the loading dialog opened just before.
		baseRequest.t = "46";
		BodyRequestBean body = new BodyRequestBean();
		Preferences.getInstance(mContext);
		String userId = Preferences.readlocalUserId(mContext);
		body.userId = userId;
		HttpExcutor.getInstance().excutePostRequest(mContext,
				AppConfig.REST_URL, baseRequest, FastBean.class,
				mConfigParamTrue, this, body, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// All three checks share one try block with an empty catch, so an exception in an earlier
		// check silently skips the later ones until the next resume.
		try {
			//多盟
			iniDataDM();
			//有米
			initDataYM();
			//tapj joy
			initDataTJ();

		} catch (Exception e) {
		}
	}

	/** Tapjoy 获取积分 **/
	private void initDataTJ() {
		// The balance arrives asynchronously in getUpdatePoints or getUpdatePointsFailed, because
		// this activity is the TapjoyNotifier.
		TapjoyConnect.getTapjoyConnectInstance().getTapPoints(this);
	}

	/** 有米，获取初始积分 **/
	private void initDataYM() {
		int myyoumi = PointsManager.getInstance(mContext).queryPoints();
		// Kept in a field because the YouMBean reply handler saves and shows this value, not
		// anything taken from the reply.
		currentYouMi = myyoumi;
		// 获取以前存储的有米积分
		Preferences.getInstance(mContext);
		// Example: stored 10 and queried 15 reports 15 with type "3"; queried 10 or 8 reports
		// nothing, and a negative stored value blocks reports entirely.
		int lastCrurrentYouMi = Preferences.readLocalYMJifenGold(mContext);
		// 比较，好确定是否应该请求数据
		if (lastCrurrentYouMi >= 0 && currentYouMi > lastCrurrentYouMi) {
			Preferences.getInstance(mContext);
			String userId = Preferences.readlocalUserId(mContext);
			// 跟更新有米积分接口
			if (!TextUtils.isEmpty(userId))
			getYoumiRequest("3", currentYouMi);
		}
	}
	/** 多盟，获取初始积分 **/
	private void iniDataDM() {
		// The answer arrives through the listener. onError is empty, so a failed check leaves
		// duoMeng and the stored value unchanged.
		DMOfferWall.getInstance(mContext).checkPoints(
				new CheckPointListener() {
					@Override
					public void onError(ErrorInfo errorInfo) {
						// 出错回调
					}
					@Override
					public void onResponse(Point point) {
						if (point != null) {
							// duoMeng holds the latest balance so that onEventMainThread(DuomBean)
							// can persist it after the server accepts the report; as with the
							// other walls, only a rise above a non-negative stored value is
							// reported.
							duoMeng = point.point;// 多盟当前的积分
							 //获取以前存储的多盟积分
							Preferences.getInstance(mContext);
							int lastDuo=Preferences.readLocalDMJifenGold(mContext);
							// 比较，好确定是否应该请求数据
							if (lastDuo >= 0
									&& duoMeng > lastDuo) {
								Preferences.getInstance(mContext);
								String userId = Preferences
										.readlocalUserId(mContext);
								// 跟更新多盟积分接口
								if (!TextUtils.isEmpty(userId))
								getDuomeRequest("2", duoMeng);
							}
						}
					}
				});
		
	}

	/** 上报tapjoy积分 **/
	private void getTapJoyRequest(String type, int money) {
		BaseRequestBean baseRequest = new BaseRequestBean();
		// The three report methods send the same t. They differ only in the jfqType tag ("1" here,
		// "2" and "3" for the others) and in the reply bean class, which selects the
		// onEventMainThread overload that handles the reply.
		baseRequest.t = "25";
		BodyRequestBean body = new BodyRequestBean();
		Preferences.getInstance(mContext);
		String userId = Preferences.readlocalUserId(mContext);
		body.userId = userId;
		// The full current balance is sent, not the increase over the stored value.
		body.userJfqEarnCoin = String.valueOf(money);
		body.jfqType = type;
		HttpExcutor.getInstance().excutePostRequest(mContext,
				AppConfig.REST_URL, baseRequest, TabjoyBean.class,
				mConfigParamTrue, this, body, false);
	}

	public void onEventMainThread(TabjoyBean alldata) {
		// Beans whose currentClass is not this activity are ignored. On success the stored value
		// advances to currentTapJob, so the next getUpdatePoints reports only if the balance rises
		// again.
		if (alldata != null
				&& alldata.currentClass == this.getClass()) {
			// 数据更新成功
			Preferences.getInstance(mContext);
			Preferences
					.writeLocalTabJifenGold(mContext, currentTapJob);
			tapjoyEarnCoin.setText(new StringBuilder(String
					.valueOf(currentTapJob)).append("金").toString());
		}
	}
	
	/** 获取多盟接口 **/
	private void getDuomeRequest(String type, int money) {
		BaseRequestBean baseRequest = new BaseRequestBean();
		baseRequest.t = "25";
		BodyRequestBean body = new BodyRequestBean();

		Preferences.getInstance(mContext);
		String userId = Preferences.readlocalUserId(mContext);
		body.userId = userId;
		body.userJfqEarnCoin = String.valueOf(money);
		body.jfqType = type;
		HttpExcutor.getInstance().excutePostRequest(mContext,
				AppConfig.REST_URL, baseRequest, DuomBean.class,
				mConfigParamTrue, this, body, false);
	}

	public void onEventMainThread(DuomBean alldata) {
		// Same pattern as the tapjoy reply: store duoMeng as the new baseline, then show it with
		// the coin suffix.
		if (alldata != null
				&& alldata.currentClass == this.getClass()) {
			// 数据更新成功
			Preferences.getInstance(mContext);
			Preferences
					.writeLocalDMJifenGold(mContext, duoMeng);
			duomengEarnCoin.setText(new StringBuilder(String
					.valueOf(duoMeng)).append("金").toString());
		}
	}
	
	/** 获取有米接口 **/
	private void getYoumiRequest(String type, int money) {
		BaseRequestBean baseRequest = new BaseRequestBean();
		baseRequest.t = "25";
		BodyRequestBean body = new BodyRequestBean();

		Preferences.getInstance(mContext);
		String userId = Preferences.readlocalUserId(mContext);
		body.userId = userId;
		body.userJfqEarnCoin = String.valueOf(money);
		body.jfqType = type;
		HttpExcutor.getInstance().excutePostRequest(mContext,
				AppConfig.REST_URL, baseRequest, YouMBean.class,
				mConfigParamTrue, this, body, false);
	}

	public void onEventMainThread(YouMBean alldata) {
		// Stores and shows currentYouMi as it stands when the reply arrives.
		if (alldata != null
				&& alldata.currentClass == this.getClass()) {
			// 数据更新成功
			Preferences.getInstance(mContext);
			Preferences
					.writeLocalYMJifenGold(mContext, currentYouMi);
			youmiEarnCoin.setText(new StringBuilder(String
					.valueOf(currentYouMi)).append("金").toString());

		}
	}

	public void onEventMainThread(FastBean alldata) {
		// Each view is replaced only when its field is non-empty, so absent values keep whatever
		// text the view already holds.
		if (alldata != null&& alldata.currentClass == this.getClass()) {
			closeLoadingDialog();
			if (!TextUtils.isEmpty(alldata.getDuomengEarnCoin())) {
				duomengEarnCoin.setText(String.valueOf(alldata.getDuomengEarnCoin()));
			}
			if (!TextUtils.isEmpty(alldata.getDuomengText())) {
				duomengText.setText(String.valueOf(alldata.getDuomengText()));
			}
			if (!TextUtils.isEmpty(alldata.getQuickEarnCoin())) {
				quickEarnCoin.setText(String.valueOf(alldata.getQuickEarnCoin()));
			}
			if (!TextUtils.isEmpty(alldata.getTapjoyEarnCoin())) {
				tapjoyEarnCoin.setText(String.valueOf(alldata.getTapjoyEarnCoin()));
			}
			if (!TextUtils.isEmpty(alldata.getTapjoyText())) {
				tapjoyText.setText(String.valueOf(alldata.getTapjoyText()));
			}
			if (!TextUtils.isEmpty(alldata.getYoumiEarnCoin())) {
				youmiEarnCoin.setText(String.valueOf(alldata.getYoumiEarnCoin()));
			}
			if (!TextUtils.isEmpty(alldata.getYoumiText())) {
				youmiText.setText(String.valueOf(alldata.getYoumiText()));
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Each row opens its own wall; for the tapjoy row, a failure message is shown as a toast
		// and success needs no handling here.
		switch (v.getId()) {
		case R.id.tapLayout:
			TapjoyConnect.getTapjoyConnectInstance().showOffers(
					new TapjoyOffersNotifier() {
						@Override
						public void getOffersResponse() {
						}

						@Override
						public void getOffersResponseFailed(String error) {
							Toast.makeText(mContext, error, Toast.LENGTH_SHORT)
									.show();
						}
					});
			break;
		case R.id.duoLayout:
			DMOfferWall.getInstance(mContext).showOfferWall(mContext);
			break;
		case R.id.youLayout:
			OffersManager.getInstance(mContext).showOffersWall();
			break;
		default:
			break;
		}
	}

	// tap
	@Override
	public void getUpdatePoints(String arg0, int arg1) {
		// arg1 is the point total and arg0 is not read. The comparison below follows the same rule
		// as the other walls: for example, stored 20 and reported 25 sends 25 with type "1".
		currentTapJob = arg1;
		// 获取以前存储的tabjoy积分
		Preferences.getInstance(mContext);
		int lastCrurrentTapJob = Preferences
				.readLocalTabJifenGold(mContext);
		// 比较，好确定是否应该请求数据
		if (lastCrurrentTapJob >= 0
				&& currentTapJob > lastCrurrentTapJob) {
			Preferences.getInstance(mContext);
			String userId = Preferences.readlocalUserId(mContext);
			// 跟更新Taojoy积分接口
			if (!TextUtils.isEmpty(userId))
			getTapJoyRequest("1", currentTapJob);
		}
	}

	/**
	 * A failed query changes neither currentTapJob nor the stored value.
	 */
	@Override
	public void getUpdatePointsFailed(String error) {
	}

	
}
