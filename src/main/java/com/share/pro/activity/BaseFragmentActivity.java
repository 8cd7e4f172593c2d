/*
 * Base activity for the share screens. onCreate caches the application, its FinalBitmap loader and
 * the context, and registers the activity with AppManager; onDestroy removes it again and
 * unregisters from EventBus. Network results and errors come in through onEventMainThread
 * overloads, and each one compares the event's class field with getClass(), so only the activity
 * that sent the request reacts. Tracking helpers post a BaseRequestBean carrying the type code t,
 * plus an optional DDBodyRequestBean, to AppConfig.REST_URL. showShare builds a share link and
 * opens OnekeyShare, and the footer helpers inflate a load-more footer that refreshFooterView
 * attaches to mlistView.
 */
package com.share.pro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ellelin.share.R;
import com.share.pro.app.AppConfig;
import com.share.pro.app.AppRuntime;
import com.share.pro.app.ShareApplication;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.DDBodyRequestBean;
import com.share.pro.bean.ShareTypeListBean;
import com.share.pro.eventbus.HttpErrorEvent;
import com.share.pro.http.ConfigParam;
import com.share.pro.http.HttpExcutor;
import com.share.pro.mananger.AppManager;
import com.share.pro.response.DDBaseResponseBean;
import com.share.pro.response.RequestStatusBean;
import com.share.pro.util.DesUtil;
import com.share.pro.util.Preferences;
import com.share.pro.util.Utility;
import com.share.pro.widget.LoadingDialog;
import com.share.pro.widgets.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;

import net.tsz.afinal.FinalBitmap;

public class BaseFragmentActivity extends FragmentActivity {
	public static final String ACTIVITY_FLAG = "activity";
	protected RotateAnimation rotateAnimation;
	protected ShareApplication mApplication;
	protected Context mContext;
	protected LoadingDialog mProgressDialog;
	protected volatile boolean loading = false;
	protected volatile boolean destory = false;
	protected FrameLayout normalView;
	public View mFooterView;
	public View mSearchMoreBtn;
	public View mSearchProgress;
	public TextView mSearchMoreText;
	/**
	 * These two prebuilt ConfigParam objects are handed to HttpExcutor; every request sent from
	 * this class passes mConfigParamFalse.
	 */
	protected ConfigParam mConfigParamFalse = new ConfigParam(false);
	protected ConfigParam mConfigParamTrue = new ConfigParam(true);
	protected RelativeLayout rootView;
	protected FinalBitmap mFinalBitmap;
	protected PullToRefreshListView mSharelist;
	protected ListView mlistView;
	protected boolean fromNotification = false;
	protected String type = null;
	protected String shareID = null;
	protected boolean isrefresh = false;
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the manifest's application class to be ShareApplication; any other
		// class throws ClassCastException here.
		mApplication = (ShareApplication) getApplication();
		mFinalBitmap = mApplication.getFinalBitmap();
		mContext = this;
		// This registration is paired with AppManager.finishActivity in onDestroy.
		AppManager.getAppManager().addActivity(this);
	}

	/**
	 * The container is inflated with a null parent, so the caller must add rootView to a window
	 * itself; normalView is the FrameLayout slot for content. The rotation turns 720 degrees about
	 * the view centre every 1800 ms, which is 400 degrees per second at constant speed, and it
	 * restarts forever until cancelled.
	 */
	protected void createView(final LayoutInflater inflater) {
		rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_container, null);
		normalView = (FrameLayout) rootView.findViewById(R.id.fragment_content);
		rotateAnimation = new RotateAnimation(0f, 720f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setDuration(1800);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setRepeatMode(Animation.RESTART);
	}

	public void onEventMainThread(HttpErrorEvent event) {
		// Every activity subscribed to the bus receives the same error event, so the class check
		// keeps other screens from closing their dialogs or showing this toast.
		if (event != null && event.currentClass == getClass()) {
			closeLoadingDialog();
			if (mSharelist != null) {
				mSharelist.onRefreshComplete();
			}
			int code=event.code;
			// Only code 10 shows the server message, and only if it is non-empty; other codes just
			// close the dialog and end any pull-to-refresh.
			if (event.code == 10) {
				if (!TextUtils.isEmpty(event.msg)) {
					Toast.makeText(mContext, event.msg, Toast.LENGTH_SHORT).show();
				}
			} 
		}
	}

	public void onEventMainThread(RequestStatusBean event) {
		if (event != null && event.className == getClass()) {
			// Status 1 queues message 2 after 200 ms, and status 2 queues message 1 after 400 ms;
			// other values are ignored.
			switch (event.Status) {
			case 1:
				handler.sendMessageDelayed(handler.obtainMessage(2), 200);
				break;
			case 2:
				handler.sendMessageDelayed(handler.obtainMessage(1), 400);
				break;
			default:
				break;
			}
		}
	}

	protected void showLoadingDialog() {
		// The dialog is created once and reused; touching outside it does not dismiss it.
		if (mProgressDialog == null) {
			mProgressDialog = new LoadingDialog(this);
			mProgressDialog.setCanceledOnTouchOutside(false);
		}
		// The isShowing check keeps repeated calls from stacking show() calls on an already
		// visible dialog.
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	protected void closeLoadingDialog() {
		// This is needed because mProgressDialog stays null until showLoadingDialog has run at
		// least once.
		if (mProgressDialog != null) {
			mProgressDialog.close();
		}
	}

	@Override
	protected void onDestroy() {
		AppManager.getAppManager().finishActivity(this);
		// Unregistering before super.onDestroy stops main-thread events from reaching a destroyed
		// activity.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// The notification flag is cleared before the default back handling finishes the activity.
		if (fromNotification) {
			fromNotification = false;
		}
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// onPause and onResume are reported to Umeng analytics as a pair so that session time is
		// counted.
		MobclickAgent.onPause(mContext);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(mContext);
	}
	
	 /**
	 * 千人千面埋点
	 * @param t 
	 * @param adId 广告ID
	 * @param adName 广告内容
	 * @param shareOpenid
	 * @param shareIdMd5
	 */
	public void getDaDianBody(String t,String adId,String adName,String shareOpenid,String shareIdMd5){
		// adId and adName go to shareContentId and shareContentName, while shareOpenid is sent as
		// shareContentType and shareIdMd5 as sharePlatform.
		BaseRequestBean bean = new BaseRequestBean();
		bean.t=t;
		DDBodyRequestBean body = new DDBodyRequestBean();
		body.shareContentId=adId;
		body.shareContentName=adName;
		body.shareContentType=shareOpenid;
		body.sharePlatform=shareIdMd5;
		// All the tracking helpers here send the same call: mConfigParamFalse, this activity as
		// the caller, and true as the last argument; the response is parsed as DDBaseResponseBean.
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean, DDBaseResponseBean.class, mConfigParamFalse, this,body,true);	
	}
	
	 /**
	 * 主题分享的时候调用
	 * @param t
	 * @param adId
	 * @param adName
	 * @param shareTopicId 同时作为typeId上传
	 * @param typeid 未使用
	 */
	public void getDaDianBody2(String t,String adId,String adName,String shareTopicId,String typeid){
		BaseRequestBean bean = new BaseRequestBean();
		bean.t=t;
		DDBodyRequestBean body = new DDBodyRequestBean();
		body.shareContentId=adId;
		body.shareContentName=adName;
		body.shareContentType=shareTopicId;
		body.typeId=shareTopicId;
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean, DDBaseResponseBean.class, mConfigParamFalse, this,body,true);	
	}
	
/**
 * 千人千面点击分享之前调用的接口
 * @param t
 * @param adId
 * @param adName
 * @param isFirst
 */
	public void getDaDianBody3(String t,String adId,String adName,String isFirst){
		BaseRequestBean bean = new BaseRequestBean();
		bean.t=t;
		DDBodyRequestBean body = new DDBodyRequestBean();
		body.shareContentId=adId;
		body.shareContentName=adName;
		body.shareContentType=isFirst;
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean, DDBaseResponseBean.class, mConfigParamFalse, this,body,true);	
	}
	 /**
     * 千人千面分享框
     * @param adId 分享内容ID
     * @param url 图片地址
     * @param adName 广告名称
     * @param shareTypeListBean 实体数据
     */
	 public void showShare(final String adId,final String url,final String adName,final ShareTypeListBean shareTypeListBean) {
	        // The SDK is initialised on every call before a fresh OnekeyShare is configured.
	        ShareSDK.initSDK(mContext);
	        OnekeyShare oks = new OnekeyShare();
	        //千人千面的分享页面
	        StringBuffer urlStr = new StringBuffer();
	        // The link takes the form host?uid=U&scid=A&sp=1&time=T&info=E, for example
	        // host?uid=7&scid=12&sp=1&time=1700000000000&info=....
	        urlStr.append(Preferences.getInstance(mContext).readlocalserverHost(mContext));
	        urlStr.append("?uid=" + Preferences.getInstance(mContext).readlocalUserId(mContext));
	        urlStr.append("&scid=" + adId);
	        urlStr.append("&sp=1");
	       // The first share time is stored only when none exists yet; the time parameter in the
	       // URL always uses the current clock instead.
	       String firstTime = Preferences.getInstance(mContext).readFirstShareTime(mContext);
       	 //为空一次赋值
	       if(TextUtils.isEmpty(firstTime)){
	    	   firstTime = String.valueOf(System.currentTimeMillis());
	    	   Preferences.getInstance(mContext).writePreferencesFirstShareTime(mContext, firstTime);
	       }
	        urlStr.append("&time=" + System.currentTimeMillis());
	        StringBuffer buffer = new StringBuffer();
	        // Fields are joined with "|" in this order: version name, channel, APK first time,
	        // network type, screen size, model_release, Android ID, IMEI.
	        buffer.append(AppRuntime.getVersionName(mContext) + "|" + Utility.CHANNEL + "|" + Preferences.getInstance(mContext).readAPKFirstTime(mContext) + "|" + AppRuntime.getNetWorkType(mContext) + "|" + AppRuntime.gettScreenSize(mContext) + "|" +
	                AppRuntime.getModel(mContext)+"_"+ Build.VERSION.RELEASE + "|" + AppRuntime.getAndroidId(mContext)+"|"+AppRuntime.getIMEI(mContext));
	        // The whole pipe-joined string is passed through DesUtil.encrypt before it is appended
	        // as info.
	        String urlParam = DesUtil.encrypt(buffer.toString());
	        urlStr.append("&info=" + urlParam);
	        
	        Utility.getInstance().hideShareSp(oks);

	        //关闭sso授权
	        oks.disableSSOWhenAuthorize();

	        // 分享时Notification的图标和文字
	        oks.setNotification(R.drawable.logo, mContext.getString(com.example.demo.R.string.app_name));
	        // title标题
	        oks.setTitle(adName);
	        // titleUrl是标题的网络链接
	        oks.setTitleUrl(urlStr.toString());
	        // text是分享文本
	        oks.setText(adName);
	        // The same link is used as title URL, content URL and site URL, so every target
	        // platform opens the same page.
	        oks.setUrl(urlStr.toString());
	        oks.setComment(adName);
	        oks.setSiteUrl(urlStr.toString());
	        
	        oks.setImageUrl(url);
	        // The activity's own overload takes the ad id and the ShareTypeListBean along with the
	        // configured oks.
	        oks.show(mContext,adId,oks,shareTypeListBean);
	 }
	 /**
	 * 点击埋点
	 * @param t
	 */
	public void getDaDian(String t){
		BaseRequestBean bean = new BaseRequestBean();
		bean.t=t;
		// A null body sends only the type code t.
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean, DDBaseResponseBean.class, mConfigParamFalse, this,null,true);	
	}
	 /**
	 * 点击埋点
	 * @param t
	 */
	public void getDaDian(String t,String params1){
		BaseRequestBean bean = new BaseRequestBean();
		bean.t=t;
		DDBodyRequestBean body = new DDBodyRequestBean();
		body.paramname=params1;
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean, DDBaseResponseBean.class, mConfigParamFalse, this,body,true);	
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	/**
	 * The drawable is looked up by name through reflection, for example level 3 resolves
	 * R.drawable.level_3. If no such field exists, the exception is swallowed and 0 is returned,
	 * so callers should treat 0 as not found.
	 */
	public int getResId(int level){
		int id=0;
		try {
            Field field = R.drawable.class.getField("level_"+level);
            id = field.getInt(new R.drawable());
        } catch (Exception e) {
            
        }
		return id;
	}
	public void initFooter() {
		// Callers must pass an Activity as mContext, because of this cast. Either footer
		// initialiser must run before refreshFooterView, which adds and removes mFooterView.
		mFooterView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.item_footer, null);
		mSearchMoreBtn = mFooterView.findViewById(R.id.footer);
		mSearchProgress = mFooterView.findViewById(R.id.search_progressBar);
		mSearchMoreText = (TextView) mFooterView.findViewById(R.id.search_more);
	}
	
	/**
	 * Same ids as initFooter, but inflated from item_exp_footer, so the same fields work with
	 * either layout.
	 */
	public void initExpFooter() {
		mFooterView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.item_exp_footer, null);
		mSearchMoreBtn = mFooterView.findViewById(R.id.footer);
		mSearchProgress = mFooterView.findViewById(R.id.search_progressBar);
		mSearchMoreText = (TextView) mFooterView.findViewById(R.id.search_more);
	}
	
	
	/**
	 * mlistView must already be set. When showing, the footer is removed first, ignoring any
	 * failure, and then added, so repeated calls leave exactly one footer. When hiding, it is
	 * removed only if the list reports footers.
	 */
	public void refreshFooterView(boolean isShow) {
		if (isShow && mlistView.getFooterViewsCount() >= 0) {
			try {

				mlistView.removeFooterView(mFooterView);
			} catch (Exception e) {
			}
			mlistView.addFooterView(mFooterView);
		}
		if (!isShow && mlistView.getFooterViewsCount() > 0) {
			mlistView.removeFooterView(mFooterView);
		}
	}
	
	 /**
	 * 按类型埋点
	 * @param t 
	 * @param typeId
	 */
	public void getDaDianBody(String t, String typeId){
		// This sends only typeId in the body; the three-argument overload below also sends
		// typeName.
		BaseRequestBean bean = new BaseRequestBean();
		bean.t=t;
		DDBodyRequestBean body = new DDBodyRequestBean();
		body.typeId=typeId;
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean, DDBaseResponseBean.class, mConfigParamFalse, this,body,true);	
	}
	
	public void getDaDianBody(String t,String typeId, String typeName){
		BaseRequestBean bean = new BaseRequestBean();
		bean.t=t;
		DDBodyRequestBean body = new DDBodyRequestBean();
		body.typeId=typeId;
		body.typeName=typeName;
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean, DDBaseResponseBean.class, mConfigParamFalse, this,body,true);	
	}
}
