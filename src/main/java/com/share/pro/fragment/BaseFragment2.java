/*
 * Base class for support-library fragments that inflate their own content view and share dialogs,
 * footers, analytics and sharing. onAttach stores the host in mContext; a subclass calls
 * setContentView to inflate mRootView before onCreateView, which detaches that view from any old
 * parent and returns it. findViewById searches mRootView. Main-thread EventBus handlers accept
 * only events tagged with the fragment's exact class: status events end list or grid refresh after
 * 200 ms, and error events close the dialog and may toast. Analytics methods post a request bean
 * and an optional body to AppConfig.REST_URL, and showShare builds a tracked link for the share
 * UI.
 */
package com.share.pro.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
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
import com.share.pro.response.DDBaseResponseBean;
import com.share.pro.response.RequestStatusBean;
import com.share.pro.util.DesUtil;
import com.share.pro.util.Preferences;
import com.share.pro.util.Utility;
import com.share.pro.widget.LoadingDialog;
import com.share.pro.widgets.pulltorefresh.PullToRefreshGridView;
import com.share.pro.widgets.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import net.tsz.afinal.FinalBitmap;

public class BaseFragment2 extends Fragment {
	/**
	 * 正常请求参数
	 */
	protected ConfigParam mConfigParamFalse = new ConfigParam(false);
	protected ConfigParam mConfigParamTrue = new ConfigParam(true);
	protected Context mContext;

	/**
	 * 共用的左上角标题
	 */
	protected TextView mTitleName;

	/**
	 * 共用的右上角按钮
	 */
	protected Button mTitleRightBtn;

	/**
	 * Loading图片的缓存工具
	 */
	protected FinalBitmap mFinalBitmap;

	/**
	 * 等待提示框
	 */
	protected LoadingDialog mProgressDialog;

	/**
	 * 数据不足时的Loading视图
	 */
	public View mFooterView;

	/**
	 * 数据不足时的说明文字
	 */
	public TextView mSearchMoreText;
	
	/**
	 * 等代gifView
	 */
	public View mSearchProgress;
	
	/**
	 * 数据不足时的Loading视图
	 */
	public View mSearchMoreBtn;

	/**
	 * 控制listview是否刷新
	 */
	protected boolean isrefresh = true;

	/**
	 * Must be assigned by a subclass before refreshFooterView is called, since that method
	 * dereferences it directly.
	 */
	protected ListView mlistView;

	protected PullToRefreshListView mSharelist;

	/**
	 * Grid counterpart of mSharelist; the handler ends its refresh too.
	 */
	protected PullToRefreshGridView mRefreshGridView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Set before onCreate runs, so onCreate and the helper methods can read it.
		mContext = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Takes the image loader from the host's application via getFinalBitmap; getActivity is
		// non-null here because the fragment is already attached.
		mFinalBitmap = ((ShareApplication) getActivity().getApplication())
				.getFinalBitmap();

	}

	/**
	 * Content view built by setContentView and handed out by onCreateView; it is kept when the
	 * fragment's view is recreated.
	 */
	private View mRootView;

	/**
	 * 释放rootView
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// setContentView must have run first, otherwise mRootView is null and this line throws. A
		// view can have only one parent, so it is detached from its previous container before
		// being returned again, for example when the fragment returns from the back stack.
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);
		}

		return mRootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * 替换setContentView
	 */
	public void setContentView(int layoutId) {
		// Inflated with no parent so that onCreateView can attach it; this must run before
		// onCreateView.
		mRootView = LayoutInflater.from(mContext).inflate(layoutId, null);

	}

	/**
	 * 替换findViewById
	 */
	public View findViewById(int resId) {
		// Returns null rather than throwing when no content view exists yet.
		return mRootView == null ? null : mRootView.findViewById(resId);
	}

	/**
	 * 取得宿主Activity并转换为指定类型
	 * 
	 * @param id
	 * @return
	 */
	public <T> T getFragmentActivity(Class<T> id) {
		// Unchecked cast: the argument only fixes T, and a wrong type fails with
		// ClassCastException where the result is used.
		return (T) getActivity();
	}

	/**
	 * Whatever the message code, it ends pull-to-refresh on whichever of the list and grid exist.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (mSharelist != null) {
				mSharelist.onRefreshComplete();
			}

			if (mRefreshGridView != null) {
				mRefreshGridView.onRefreshComplete();
			}
		}
	};

	/**
	 * Accepts only status events tagged with this exact class. Status 1 or 2 schedules a message
	 * 200 ms later, and since handleMessage ignores what, both end any active refresh after that
	 * delay; other values do nothing.
	 */
	public void onEventMainThread(RequestStatusBean status) {
		if (status == null || status.className != getClass()) {
			return;
		}
		switch (status.Status) {
		case 1:
			handler.sendMessageDelayed(
					handler.obtainMessage(2), 200);
			break;
		case 2:
			handler.sendMessageDelayed(
					handler.obtainMessage(1), 200);
			break;
		}
	}

	/**
	 * 显示等待对话框
	 */
	protected void showLoadingDialog() {
		// Built lazily once and reused; outside touches do not cancel it.
		if (mProgressDialog == null) {
			mProgressDialog = new LoadingDialog(getActivity());
			mProgressDialog.setCanceledOnTouchOutside(false);
		}
		mProgressDialog.show();
	}

	/**
	 * 关闭等待对话框
	 */
	protected void closeLoadingDialog() {
		// Does nothing if no dialog has been created yet.
		if (mProgressDialog != null) {
			mProgressDialog.close();
		}
	}

	public void scrollTop() {

	}

	@Override
	public void onPause() {
		super.onPause();

		// Paired with the onResume call so Umeng analytics can match pause and resume for the host
		// context.
		MobclickAgent.onPause(mContext);
	}

	@Override
	public void onResume() {
		super.onResume();

		MobclickAgent.onResume(mContext);
	}
	/**
	 * 大点统计t参数上传
	 */
	public void getDaDianBody(String t, String shareContentId, String shareContentName, String shareContentType,String sharePlatform){
		// Share analytics: the body carries content id, name, type and platform, posted with
		// mConfigParamFalse and parsed as DDBaseResponseBean.
		BaseRequestBean request = new BaseRequestBean();
		request.t = t;
		DDBodyRequestBean body = new DDBodyRequestBean();
		body.shareContentId = shareContentId;
		body.shareContentName = shareContentName;
		body.shareContentType = shareContentType;
		body.sharePlatform = sharePlatform;
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL,
				request, DDBaseResponseBean.class, mConfigParamFalse, this,  body, true);
	}
	
	/**
	 * 大点统计t参数上传
	 */
	public void getDaDianBody2(String t, String typeId, String typeName, String shareContentType,String sharePlatform){
		BaseRequestBean request = new BaseRequestBean();
		request.t = t;
		DDBodyRequestBean body = new DDBodyRequestBean();
		body.shareContentId = typeId;
		body.shareContentName = typeName;
		body.shareContentType = shareContentType;
		body.typeId = shareContentType;
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL,
				request, DDBaseResponseBean.class, mConfigParamFalse, this,  body, true);
	}
	
	/**
	 * 大点统计t参数上传
	 */
	public void getDaDianBody3(String t, String shareContentId, String shareContentName, String shareContentType){
		// Same as getDaDianBody but without sharePlatform in the body.
		BaseRequestBean request = new BaseRequestBean();
		request.t = t;
		DDBodyRequestBean body = new DDBodyRequestBean();
		body.shareContentId = shareContentId;
		body.shareContentName = shareContentName;
		body.shareContentType = shareContentType;
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL,
				request, DDBaseResponseBean.class, mConfigParamFalse, this,  body, true);
	}
	
	public void showShare(String sharedid, String shareimg, String sharetitle, ShareTypeListBean shareTypeListBean) {
		  // The SDK is initialised first, then the link
		  // host?uid=...&scid=<sharedid>&sp=1&time=<now ms>&info=<encrypted> is built.
		  ShareSDK.initSDK(mContext);
		  OnekeyShare oks = new OnekeyShare();
		  StringBuffer appUrl = new StringBuffer();
		  appUrl.append(Preferences.getInstance(mContext).readlocalserverHost(mContext));
		  appUrl.append("?uid="+Preferences.getInstance(mContext).readlocalUserId(mContext));
		  appUrl.append("&scid="+sharedid);
		  appUrl.append("&sp="+1);
		  // Records the first share time only when none is stored yet.
		  if(TextUtils.isEmpty(Preferences.getInstance(mContext).readFirstShareTime(mContext))){
		    	Preferences.getInstance(mContext).writePreferencesFirstShareTime(mContext,String.valueOf(System.currentTimeMillis()));
		  }
		  appUrl.append("&time="+String.valueOf(System.currentTimeMillis()));
		  // Eight device fields are joined with "|": version, channel, APK first time, network,
		  // screen, model_release, Android ID, IMEI; the DesUtil output becomes info.
		  StringBuffer sb = new StringBuffer();
		  sb.append(AppRuntime.getVersionName(mContext)+"|");
		  sb.append(Utility.CHANNEL+"|");
		  sb.append(Preferences.getInstance(mContext).readAPKFirstTime(mContext)+"|");
		  sb.append(AppRuntime.getNetWorkType(mContext)+"|");
		  sb.append(AppRuntime.gettScreenSize(mContext)+"|");
		  sb.append(AppRuntime.getModel(mContext)+"_"+Build.VERSION.RELEASE+"|");
		  sb.append(AppRuntime.getAndroidId(mContext)+"|");
		  sb.append(AppRuntime.getIMEI(mContext));
		  appUrl.append("&info=" +DesUtil.encrypt(sb.toString()));

		  Utility.getInstance();
		  //隐藏谁看了分享
			Utility.hideShareSp(oks);
		  //关闭sso授权
		  oks.disableSSOWhenAuthorize();
		  // The tracked link fills the title URL, URL and site URL, and sharetitle fills the
		  // title, text and comment.
		  oks.setNotification(R.drawable.logo, mContext.getString(com.example.demo.R.string.app_name));
		  // title标题，微信、QQ和QQ空间等平台使用
		  oks.setTitle(sharetitle);
		  // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
		  oks.setTitleUrl(appUrl.toString());
		  // text是分享文本，所有平台都需要这个字段
		  oks.setText(sharetitle);
		  // url仅在微信（包括好友和朋友圈）中使用
		  oks.setUrl(appUrl.toString());
		  // comment是我对这条分享的评论，仅在人人网和QQ空间使用
		  oks.setComment(sharetitle);
		  // siteUrl是分享此内容的网站地址，仅在QQ空间使用
		  oks.setSiteUrl(appUrl.toString());
		  
		  // show receives sharedid and shareTypeListBean together with the configured oks.
		  oks.setImageUrl(shareimg);
		  // 启动分享GUI
		  oks.show(mContext, sharedid, oks , shareTypeListBean);
	 }

	/**
	 * Inflates the load-more footer with no parent and caches its button, progress view and text;
	 * must run before refreshFooterView.
	 */
	public void initFooter() {
		// 初始化底部加载更多视图
		mFooterView = ((Activity) mContext).getLayoutInflater().inflate(
				R.layout.item_footer, null);
		// 显示更多按钮
		mSearchMoreBtn = mFooterView.findViewById(R.id.footer);
		// 等待gif
		mSearchProgress = mFooterView.findViewById(R.id.search_progressBar);
		// 提示文字
		mSearchMoreText = (TextView) mFooterView.findViewById(R.id.search_more);
    }
    
	/**
	 * Same as initFooter with the item_exp_footer layout; the later call replaces mFooterView.
	 */
	public void initExpFooter(){
    	// 初始化底部加载更多视图
		mFooterView = ((Activity) mContext).getLayoutInflater().inflate(
				R.layout.item_exp_footer, null);
		// 显示更多按钮
		mSearchMoreBtn = mFooterView.findViewById(R.id.footer);
		// 等待gif
		mSearchProgress = mFooterView.findViewById(R.id.search_progressBar);
		// 提示文字
		mSearchMoreText = (TextView) mFooterView.findViewById(R.id.search_more);
    }
    
    /**
	 * 大点统计t参数上传
	 */
	public void getDaDian(String t){
		// Passes null as the body, so only t travels in the request bean.
		BaseRequestBean request = new BaseRequestBean();
		request.t = t;
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL,
				request, DDBaseResponseBean.class, mConfigParamFalse, this,  null, true);
	}
	
	/**
	 * 大点统计t参数上传
	 */
	public void getDaDian(String t, String params1){
		// The body carries params1 in paramname.
		BaseRequestBean request = new BaseRequestBean();
		request.t = t;
		DDBodyRequestBean body = new DDBodyRequestBean();
		body.paramname = params1;
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL,
				request, DDBaseResponseBean.class, mConfigParamFalse, this,  body, true);
	}
    
    /**
     * Exact-class filter as for status events. A match closes the dialog, clears isrefresh and
     * stops list refresh; the grid is not touched here.
     */
    public void onEventMainThread(HttpErrorEvent error) {
		if (error == null ||error.currentClass != getClass()) {
			return;
		}
		closeLoadingDialog();
		isrefresh = false;
		if (mSharelist != null) {
			mSharelist.onRefreshComplete();
		}
		int code = error.code;
		// Only code 10 with a non-empty msg produces a toast.
		if (error.code == 10) {
			if (!TextUtils.isEmpty(error.msg)) {
				Toast.makeText(mContext, error.msg, Toast.LENGTH_SHORT).show();
			}
		}
    }
    
    
    /**
     * With to true the footer is removed, ignoring any exception, and re-added so it is not
     * stacked; mFooterView and mlistView must already be set.
     */
    public void refreshFooterView(boolean to) {
   	 if (to&&mlistView.getFooterViewsCount()>=0) {
			
   		 try {
   			 mlistView.removeFooterView(mFooterView);
			} catch (Exception e) {
			}
   	
   		 mlistView.addFooterView(mFooterView);
		}
   	 // With to false the footer is removed only when the list has at least one footer.
   	 if (!to) {
   		 if (mlistView.getFooterViewsCount() > 0) {
			
   		 mlistView.removeFooterView(mFooterView);
   	 }
		}
    }
}
