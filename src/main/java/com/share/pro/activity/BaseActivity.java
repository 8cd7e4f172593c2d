/*
 * A base Activity that sets up a shared screen frame with a title area and a content area, and
 * sends every touch through a FlipActivityHelper. It also provides loading-dialog control, list
 * footer helpers, share links and a family of fire-and-forget POST requests. Subclasses add their
 * layout through the two-argument setContentView once onCreate has run. HttpErrorEvent and
 * RequestStatusBean events reach an instance only when the event names that instance's exact
 * class. onDestroy unregisters from EventBus and removes the activity from AppManager.
 */
package com.share.pro.activity;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.share.pro.mananger.AppManager;
import com.share.pro.response.DDBaseResponseBean;
import com.share.pro.response.RequestStatusBean;
import com.share.pro.trytest.activity.FlipActivityHelper;
import com.share.pro.util.DesUtil;
import com.share.pro.util.Preferences;
import com.share.pro.util.Utility;
import com.share.pro.widget.LoadingDialog;
import com.share.pro.widgets.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;

import net.tsz.afinal.FinalBitmap;

public class BaseActivity extends Activity{
	public static final String ACTIVITY_FLAG = "activity";
public LinearLayout mBackIV;
public FrameLayout mTitleLayout;
	public ImageView mShareIV;
	public ImageView mSearchIV;
	public ImageView mMessageIV;
	public ImageView mMenuIV;
	/**
	 * Static, so all instances share it; every onCreate overwrites it with the application's
	 * FinalBitmap.
	 */
	protected static FinalBitmap mFinalBitmap;
	protected ShareApplication mApplication;
	protected Context mContext;
	protected LoadingDialog mProgressDialog;
	protected PullToRefreshListView mSharelist;
	protected ListView mlistView;
	private FrameLayout mContentContainer;

	public View mFooterView;
	public View mSearchMoreBtn;
	public TextView mSearchMoreText;
	public View mSearchProgress;
	public TextView mTitleTV;
	protected ConfigParam mConfigParamFalse=new ConfigParam(false);
	protected ConfigParam mConfigParamTrue=new ConfigParam(true);
	  /**
	   * These three are read once from the launching intent in onCreate; onNewIntent only
	   * delegates to super, so they keep the first intent's values.
	   */
	  protected boolean fromNotification = false;
	  protected String type = null;
	  protected String shareID=null;
	  protected  boolean isrefresh=false;
	/**
	 * Sends the key on a new thread because Instrumentation.sendKeyDownUpSync cannot be called
	 * from the main thread. Any exception, such as one from a denied key injection, is swallowed
	 * silently.
	 */
	public static  void simulateKey(final int KeyCode)
    {
        new Thread() {
            public void run() {
                try {
                    Instrumentation inst = new Instrumentation();
                    inst.sendKeyDownUpSync(KeyCode);
                } catch (Exception e) {

                }
            }
        }.start();
    }
	
	

	
    /**
     * Created with this activity at construction time, before onCreate, so the helper can receive
     * onCreate and touch dispatch from the start.
     */
    public FlipActivityHelper mFlipHelper = new FlipActivityHelper(this);
    
    
    public boolean isCanFlip() {
        return mFlipHelper.isCanFlip();
    }
    
    public void setCanFlip(boolean canFlip) {
        mFlipHelper.setCanFlip(canFlip);
    }
    
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch goes to the flip helper first; the helper reaches normal view dispatch only
		// through superDispatchTouchEvent.
		return mFlipHelper.dispatchTouchEvent(ev);
	}
	
	public boolean superDispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features once content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mFlipHelper.onCreate(savedInstanceState);
		// base_layout supplies the title and content frames looked up below; subclasses that call
		// the one-argument setContentView would replace them.
		setContentView(R.layout.base_layout);
		mApplication = (ShareApplication) this.getApplication();
		mFinalBitmap = mApplication.getFinalBitmap();
		mContext = this;
			if (getIntent() != null) {
		        fromNotification  = getIntent().getBooleanExtra("com.ellelin.share.from.notification", false);
		        type = getIntent().getStringExtra("type");
		        shareID = getIntent().getStringExtra("shareID");
			}
		// Paired with finishActivity in onDestroy, so AppManager tracks this instance for its
		// whole lifetime.
		AppManager.getAppManager().addActivity(BaseActivity.this);
		mContentContainer=(FrameLayout)findViewById(R.id.content_FrameLayout);
		mTitleLayout= (FrameLayout)findViewById(R.id.title_FrameLayout);
		mBackIV= (LinearLayout) findViewById(R.id.back);
	}

	/**
	 * Inflates the layout into the content frame under the title area. It relies on onCreate
	 * having set mContentContainer; calling it earlier throws a NullPointerException.
	 */
	public void setContentView(int layoutResID,String mis) {
		View contentView = this.getLayoutInflater().inflate(layoutResID, null);
		mContentContainer.addView(contentView);
	}

	public void setTitleView(View titleLayoutView) {

		// Clears the frame first so repeated calls keep only one title view.
		mTitleLayout.removeAllViews();
		mTitleLayout.addView(titleLayoutView);

	}

	public void onEventMainThread(HttpErrorEvent error) {
		if (error == null) {
			return;
		}
		// Exact class comparison: a subclass instance ignores events raised for its parent class,
		// and the reverse also holds.
		if (error.currentClass != this.getClass()) {
			return;
		}
		closeLoadingDialog();
		// Resets the refresh flag and stops the pull-to-refresh spinner so the list can be
		// refreshed again after a failure.
		isrefresh=false;
		if(mSharelist!=null){
			mSharelist.onRefreshComplete();
		}
		// A toast is shown only for code 10 with a non-empty message; other codes just close the
		// dialog and stop refreshing.
		if (error.code==10) {
			if (!TextUtils.isEmpty(error.msg)) {
				Toast.makeText(mContext, error.msg, Toast.LENGTH_SHORT).show();
			}
		}
	}
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
		}
	};
	public void onEventMainThread(RequestStatusBean waitbar) {
		if (waitbar==null) {
			return;
		}else if(waitbar.className!=this.getClass()){
			return;
		}
		// Status 1 posts message 2 to the handler after 200 ms, status 2 posts message 1 after 400
		// ms, and any other status is ignored.
		switch (waitbar.Status) {
		case 1:
			handler.sendMessageDelayed(handler.obtainMessage(2),200);
			break;

		case 2:
			handler.sendMessageDelayed(handler.obtainMessage(1),400);
			break;

		default:
			break;
		}

	}

	   
	protected void showLoadingDialog() {
		// Creates the dialog once on first use and reuses it afterwards; the isShowing check stops
		// a second show() while it is visible.
		if (mProgressDialog == null) {
			mProgressDialog = new LoadingDialog(this);
			mProgressDialog.setCanceledOnTouchOutside(false);
		}
		if ((mProgressDialog != null) && (!mProgressDialog.isShowing())) {
			mProgressDialog.show();
		}
	}

	protected void closeLoadingDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.close();
		}
	}

	@Override
	protected void onDestroy() {
		AppManager.getAppManager().finishActivity(BaseActivity.this);
		// This class never registers itself, so the check lets teardown run whether or not a
		// subclass registered.
		if (EventBus.getDefault().isRegistered(this)) {
		EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(mContext);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(mContext);
	}

	
	
	
	/**
	 * Each getDaDian variant sends a POST to AppConfig.REST_URL with the same config and response
	 * type and this activity as the caller. The variants differ only in which DDBodyRequestBean
	 * fields they fill; the t argument always goes into requestBean.t.
	 */
	public void getDaDianBody(String t, String id, String name,
			  String type,String platform) {
		BaseRequestBean requestBean = new BaseRequestBean();
		requestBean.t=t;
		DDBodyRequestBean ddBodyBean=new DDBodyRequestBean();
		ddBodyBean.shareContentId=id;
		ddBodyBean.shareContentName=name;
		ddBodyBean.shareContentType=type;
		ddBodyBean.sharePlatform=platform;
		HttpExcutor
				.getInstance()
				.excutePostRequest(mContext, AppConfig.REST_URL,
						requestBean, DDBaseResponseBean.class, mConfigParamFalse,
						BaseActivity.this, ddBodyBean, true);
	}
	public void getDaDianBody2(String t, String id, String name,
							  String type,String typeid) {
		BaseRequestBean requestBean = new BaseRequestBean();
		requestBean.t=t;
		DDBodyRequestBean ddBodyBean=new DDBodyRequestBean();
		ddBodyBean.shareContentId=id;
		ddBodyBean.shareContentName=name;
		ddBodyBean.shareContentType=type;
		ddBodyBean.typeId=typeid;
		HttpExcutor
				.getInstance()
				.excutePostRequest(mContext, AppConfig.REST_URL,
						requestBean, DDBaseResponseBean.class, mConfigParamFalse,
						BaseActivity.this, ddBodyBean, true);
	}
	public void getDaDianBody3(String t, String id, String name,
							   String type) {
		BaseRequestBean requestBean = new BaseRequestBean();
		requestBean.t=t;
		DDBodyRequestBean ddBodyBean=new DDBodyRequestBean();
		ddBodyBean.shareContentId=id;
		ddBodyBean.shareContentName=name;
		ddBodyBean.shareContentType=type;
		HttpExcutor
				.getInstance()
				.excutePostRequest(mContext, AppConfig.REST_URL,
						requestBean, DDBaseResponseBean.class, mConfigParamFalse,
						BaseActivity.this, ddBodyBean, true);
	}
	public void showShare(final String adId, String imgUrl,String name,ShareTypeListBean bean) {
		ShareSDK.initSDK(mContext);
		final OnekeyShare oks = new OnekeyShare();
		StringBuffer url1  = new StringBuffer();
		// The link has the form host?uid=U&scid=adId&sp=1&time=now&info=X. For example, host "h",
		// user 5 and adId "9" give "h?uid=5&scid=9&sp=1&time=…".
		url1.append(Preferences.getInstance(mContext).readlocalserverHost(mContext));
		url1.append("?uid="+Preferences.getInstance(mContext).readlocalUserId(mContext));
		url1.append("&scid="+adId);
		url1.append("&sp="+"1");
		// Stores the first share time only when none is saved yet, so later shares never overwrite
		// it.
		if(TextUtils.isEmpty(Preferences.getInstance(mContext).readFirstShareTime(mContext)))
		Preferences.getInstance(mContext).writePreferencesFirstShareTime(mContext, String.valueOf(System.currentTimeMillis()));
		url1.append("&time="+System.currentTimeMillis());
		
		StringBuffer url2  = new StringBuffer();
		// The device fields are joined with "|", with model and OS release joined by "_", then
		// encrypted with DesUtil.encrypt and URL-appended as info.
		url2.append(AppRuntime.getVersionName(mContext)+"|"+Utility.CHANNEL+"|"+Preferences.getInstance(mContext).readAPKFirstTime(mContext)+"|"+AppRuntime.getNetWorkType(mContext)+"|"+AppRuntime.gettScreenSize(mContext)+"|"+AppRuntime.getModel(mContext)+"_"+Build.VERSION.RELEASE+"|"+AppRuntime.getAndroidId(mContext)+"|"+AppRuntime.getIMEI(mContext));
		url1.append("&info="+DesUtil.encrypt(url2.toString()));//版本|渠道|安装时间|网络类型|屏幕尺寸|手机型号_android 版本|android id|imei号
		   Utility.getInstance().hideShareSp(oks);
		// 关闭sso授权
		oks.disableSSOWhenAuthorize(); 
		
		oks.setNotification(R.drawable.logo, mContext.getString(com.example.demo.R.string.app_name));
		// title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
		oks.setTitle(name);
		// titleUrl是标题的网络链接，仅在人人网和QQ空间使用
		oks.setTitleUrl(url1.toString());
		// text是分享文本，所有平台都需要这个字段
		oks.setText(name);
		// url仅在微信（包括好友和朋友圈）中使用
		oks.setUrl(url1.toString());
		// comment是我对这条分享的评论，仅在人人网和QQ空间使用
		oks.setComment(name);
		// site是分享此内容的网站名称，仅在QQ空间使用
		oks.setSiteUrl(url1.toString());
		// imageUrl是图片的网络路径，新浪微博、人人网、QQ空间和Linked-in支持此字段
		oks.setImageUrl(imgUrl);
		
		// This overload of show also passes the ad id and the ShareTypeListBean through to the
		// share UI.
		oks.show(mContext,adId,oks,bean);
	}
	/**
	 * Sends only requestBean.t, with a null body.
	 */
	public void getDaDian(String t) {
		BaseRequestBean requestBean = new BaseRequestBean();
		requestBean.t=t;
		HttpExcutor
		.getInstance()
		.excutePostRequest(mContext, AppConfig.REST_URL,
				requestBean, DDBaseResponseBean.class, mConfigParamFalse,
				BaseActivity.this, null, true);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	/**
	 * Looks up R.drawable.level_<id> by reflection; for example, id 3 resolves the field level_3.
	 * It returns 0 when no such field exists or the lookup fails.
	 */
	public int getResId(int id){
		int resId = 0;
		try {
			Field f = R.drawable.class.getField("level_"+id);
			resId = f.getInt(new R.drawable());
		} catch (Exception e) {
			
		}
		return resId;
	}
	/**
	 * Each init*Footer call replaces the shared mFooterView and its child references. The try
	 * variant leaves mSearchProgress unchanged from any earlier call.
	 */
	public void initFooter() {
		mFooterView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.item_footer, null);
		mSearchMoreBtn = mFooterView.findViewById(R.id.footer);
		mSearchProgress = mFooterView.findViewById(R.id.search_progressBar);
		mSearchMoreText = (TextView) mFooterView.findViewById(R.id.search_more);
	}
	public void initExpFooter() {
		mFooterView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.item_exp_footer, null);
		mSearchMoreBtn = mFooterView.findViewById(R.id.footer);
		mSearchProgress = mFooterView.findViewById(R.id.search_progressBar);
		mSearchMoreText = (TextView) mFooterView.findViewById(R.id.search_more);
	}
	public void initExpTryFooter() {
		mFooterView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.try_item_exp_footer, null);
		mSearchMoreBtn = mFooterView.findViewById(R.id.footer);
		mSearchMoreText = (TextView) mFooterView.findViewById(R.id.search_more);
	}
	
	/**
	 * Needs mlistView and one of the init*Footer methods set first. When isEnd is true the footer
	 * is removed (errors ignored) and added again, so it appears exactly once. When isEnd is false
	 * it is removed if any footer is present.
	 */
	public void refreshFooterView(boolean isEnd){
		if(isEnd&&mlistView.getFooterViewsCount()>=0){
			try {
				mlistView.removeFooterView(mFooterView);
			} catch (Exception e) {
			}
			mlistView.addFooterView(mFooterView);
		}
		if(!isEnd&&mlistView.getFooterViewsCount()>0){
			mlistView.removeFooterView(mFooterView);
		}
	}
	
	/**
	 * Fills the generic id, name and typeId fields instead of the shareContent* fields used by the
	 * five-argument overloads.
	 */
	public void getDaDianBody(String t, String id, String name,
			  String typeId) {
		BaseRequestBean requestBean = new BaseRequestBean();
		requestBean.t=t;
		DDBodyRequestBean ddBodyBean=new DDBodyRequestBean();
		ddBodyBean.id=id;
		ddBodyBean.name=name;
		ddBodyBean.typeId=typeId;
		HttpExcutor
				.getInstance()
				.excutePostRequest(mContext, AppConfig.REST_URL,
						requestBean, DDBaseResponseBean.class, mConfigParamFalse,
						BaseActivity.this, ddBodyBean, true);
	}
	
	public void getDaDianBody(String t, String typeId) {
		BaseRequestBean requestBean = new BaseRequestBean();
		requestBean.t=t;
		DDBodyRequestBean ddBodyBean=new DDBodyRequestBean();
		ddBodyBean.typeId=typeId;
		HttpExcutor
				.getInstance()
				.excutePostRequest(mContext, AppConfig.REST_URL,
						requestBean, DDBaseResponseBean.class, mConfigParamFalse,
						BaseActivity.this, ddBodyBean, true);
	}
	/**
	 * The tag argument is stored in typeId.
	 */
	public void getDaDianBody(String t, String id, String tag) {
		BaseRequestBean requestBean = new BaseRequestBean();
		requestBean.t=t;
		DDBodyRequestBean ddBodyBean=new DDBodyRequestBean();
		ddBodyBean.id=id;
		ddBodyBean.typeId=tag;
		HttpExcutor
				.getInstance()
				.excutePostRequest(mContext, AppConfig.REST_URL,
						requestBean, DDBaseResponseBean.class, mConfigParamFalse,
						BaseActivity.this, ddBodyBean, true);
	}
	public void getDaDian(String t, String uid) {
		BaseRequestBean requestBean = new BaseRequestBean();
		requestBean.t=t;
		DDBodyRequestBean ddBodyBean=new DDBodyRequestBean();
		ddBodyBean.uid=uid;
		HttpExcutor
				.getInstance()
				.excutePostRequest(mContext, AppConfig.REST_URL,
						requestBean, DDBaseResponseBean.class, mConfigParamFalse,
						BaseActivity.this, ddBodyBean, true);
	}
	/**
	 * Finishes this activity after starting the target, so Back from the target does not return
	 * here.
	 */
	public void entryActivity(Class<?> clazz){
		Intent intent=new Intent(BaseActivity.this,clazz);
		startActivity(intent);
		finish();
	}
}
