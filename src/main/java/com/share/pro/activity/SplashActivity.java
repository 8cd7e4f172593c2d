/*
 * Startup screen that stores the display size in static Utility fields, initialises ShareSDK, then
 * fetches startup configuration before moving on to MainIndexFragment. For one specific version
 * name, all preferences are wiped once, and a marker is stored so the wipe does not repeat. The
 * StartBean reply, received through EventBus on the main thread, copies each non-empty string into
 * Preferences and several flags into static Utility fields, then navigates. An HttpErrorEvent for
 * this screen navigates without saving anything. Registration happens before the request is sent,
 * and onDestroy unregisters.
 */
package com.share.pro.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.ellelin.share.R;
import com.share.pro.app.AppConfig;
import com.share.pro.app.AppRuntime;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.StartBean;
import com.share.pro.eventbus.HttpErrorEvent;
import com.share.pro.http.ConfigParam;
import com.share.pro.http.HttpExcutor;
import com.share.pro.util.Preferences;
import com.share.pro.util.Utility;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

public class SplashActivity  extends BaseActivity {
	private Context mContext;
	protected ConfigParam mConfigParamFalse = new ConfigParam(false);
	private Preferences mPreferences;
	boolean isFirst=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slash);
		// Assigned before initView and the Preferences calls, which all read it.
		mContext =this;
		initView();
		ShareSDK.initSDK(this);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Static fields, so the size is shared across the whole process.
		Utility.systemWidth= dm.widthPixels;
		Utility.systemHeight = dm.heightPixels;
		mPreferences = Preferences.getInstance(mContext);
		isFirst=mPreferences.readlocalIsFirst(mContext);
		 String versionName=getAppInfo();
		 String ss = Preferences.getInstance(mContext)
					.readlocalFist(mContext);
		// The wipe runs only when the installed version name equals this literal and the marker
		// from readlocalFist is empty. Writing "1" afterwards keeps later launches from wiping
		// again.
		if(!TextUtils.isEmpty(versionName)&&"2.1.7".equals(versionName)){
			if(TextUtils.isEmpty(ss)){
				Preferences.getInstance(mContext).clearAllData(mContext);
				Preferences.getInstance(mContext).writePreferencesFist(mContext,"1");
			}
		}
		// The guard keeps this activity from being registered twice.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		getUpdateRequest();
		
	}
	 /**
	  * Returns null when the package lookup throws. The version check then treats null as not
	  * matching.
	  */
	 private String getAppInfo() {
	        try {
	            String pkName = getPackageName();
	            String versionName = getPackageManager().getPackageInfo(
	                    pkName, 0).versionName;
	            return versionName;
	        } catch (Exception e) {
	        }
	        return null;
	    }
	/**
	 * The request has no body. The reply goes to onEventMainThread(StartBean), and a failure goes
	 * to onEventMainThread(HttpErrorEvent).
	 */
	private void getUpdateRequest() {
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "24";
		HttpExcutor.getInstance().excutePostRequest(mContext,
				AppConfig.REST_URL, bean, StartBean.class, mConfigParamFalse,
				this, null, false);

	}
	public void onEventMainThread(StartBean event) {
		// Each string below is written only when non-empty, so an empty field in the reply keeps
		// the value stored on an earlier launch.
		if (event != null && event.currentClass == this.getClass()) {
			if(!TextUtils.isEmpty(event.getMangGuoKeyDes())){
				Preferences.writekeyDESText(mContext,event.getMangGuoKeyDes());
			}
			if(!TextUtils.isEmpty(event.getRsaPublicKey())){
				Preferences.writersaPublicKeyText(mContext,event.getRsaPublicKey());
			}
			if(!TextUtils.isEmpty(event.getTapjoyDes())){
				Preferences.writetapjoyDesText(mContext,event.getTapjoyDes());
			}
			if(!TextUtils.isEmpty(event.getTapjoySecertDes())){
				Preferences.writetapjoySecertDesText(mContext,event.getTapjoySecertDes());
			}
			if(!TextUtils.isEmpty(event.getYouMiDes())){
				Preferences.writeyouMiDesText(mContext,event.getYouMiDes());
			}
			if(!TextUtils.isEmpty(event.getYouMiSecertDes())){
				Preferences.writeyouMiSecertDesText(mContext,event.getYouMiSecertDes());
			}
			if(!TextUtils.isEmpty(event.getDuoMengDes())){
				Preferences.writeduoMengDesText(mContext,event.getDuoMengDes());
			}
				if(!TextUtils.isEmpty(event.getUserPicPath())){
				Preferences.writeuserPicPathText(mContext,event.getUserPicPath());
			}
			if(!TextUtils.isEmpty(event.getWanPuDes())){
				Preferences.writewanPuDesText(mContext,event.getWanPuDes());
			}
			if(!TextUtils.isEmpty(event.getWanPuSecertDes())){
				Preferences.writewanPuDesPIDText(mContext,event.getWanPuSecertDes());
			}
			if(!TextUtils.isEmpty(event.getMoPanDes())){
				Preferences.writemoPanText(mContext,event.getMoPanDes());
			}
			if(!TextUtils.isEmpty(event.getMoPanSecertDes())){
				Preferences.writemoPanDesPIDText(mContext,event.getMoPanSecertDes());
			}
			if(!TextUtils.isEmpty(event.getZhiMengDes())){
				Preferences.writezhiMengDes(mContext,event.getZhiMengDes());
			}
			if(!TextUtils.isEmpty(event.getYinggaoDes())){
				Preferences.writeyinggaoDes(mContext,event.getYinggaoDes());
			}
			if(!TextUtils.isEmpty(event.getYegguoDes())){
				Preferences.writeYeGuoDes(mContext,event.getYegguoDes());
			}
			// Written on every reply, unlike the strings above.
			Preferences.writeLocalStart(mContext, event.getIsShareSdkMessage());
			// The count is parsed as an integer, and any parse failure stores 3. Example: "5"
			// stores 5, "abc" stores 3, and an empty value leaves the stored number unchanged.
			if(!TextUtils.isEmpty(event.getMangGuoCount())){
				try {
					Preferences.writeLocalPlateForm(mContext, Integer.parseInt(event.getMangGuoCount()));
				} catch (Exception e) {
					Preferences.writeLocalPlateForm(mContext, 3);
				}
			}
			// These flags live in static Utility fields, so they hold for the rest of the process.
			Utility.isAlertCanTask = event.getIsAlertCanTask();
			Utility.isTaskCancel = event.getIsTaskCancel();
			Utility.isSelectApplyTask = event.getIsSelectApplyTask();
			Utility.isSMS = event.getPhoneMessageAvailable();
			goToMain(MainIndexFragment.class);
		}
	}
	@Override
	public void onEventMainThread(HttpErrorEvent event) {
		if (event != null && event.currentClass == this.getClass()) {
			goToMain(MainIndexFragment.class);
		}
	}
	/**
	 * Compares the current date with timestamp field by field and returns true at the first field
	 * where now is larger: year, then month, then day of month. Example: timestamp on the 10th and
	 * now the 11th of the same month and year gives true; the same day gives false.
	 */
	public boolean checkTime(long timestamp){
		Calendar calendar1 = Calendar.getInstance();
		calendar1.setTimeInMillis(timestamp);
		Calendar calendar2 = Calendar.getInstance();
		if(calendar2.get(Calendar.YEAR)>calendar1.get(Calendar.YEAR)){
			return true;
		}else if(calendar2.get(Calendar.MONTH)>calendar1.get(Calendar.MONTH)){
			return true;
		}else if(calendar2.get(Calendar.DAY_OF_MONTH)>calendar1.get(Calendar.DAY_OF_MONTH)){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * Calling finish after starting the target removes the splash screen from the back stack, so
	 * Back does not return to it.
	 */
	public void goToMain(Class tagClass) {
		entryActivity(tagClass);
		finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private void initView() {
		ImageView slash_image=(ImageView) findViewById(R.id.slash_image);
		TextView slash_txt = (TextView) findViewById(R.id.slash_txt);
		String channel=AppRuntime.getChannel(this);
		"market360".equals(channel);
	}
}
