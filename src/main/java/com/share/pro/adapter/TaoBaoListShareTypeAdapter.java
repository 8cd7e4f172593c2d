/*
 * Backs a list of share-content rows: getView fills each recycled row from a ShareTypeListBean and
 * marks the row when its content id appears in the stored comma lists of shared or read ids. It
 * also binds the row's share button. Tapping that button opens LoginActivity when no local user id
 * is stored. Otherwise it calls showShare to open a OnekeyShare dialog with a built link, then
 * getDaDianBody2 posts a request with t "1502" and the adapter's type. Every posting helper sends
 * a BaseRequestBean to AppConfig.REST_URL, with an optional DDBodyRequestBean body, and passes
 * this adapter as the callback argument.
 */
package com.share.pro.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ellelin.share.R;
import com.share.pro.activity.LoginActivity;
import com.share.pro.app.AppConfig;
import com.share.pro.app.AppRuntime;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.DDBodyRequestBean;
import com.share.pro.bean.ShareTypeListBean;
import com.share.pro.http.ConfigParam;
import com.share.pro.http.HttpExcutor;
import com.share.pro.response.DDBaseResponseBean;
import com.share.pro.util.DesUtil;
import com.share.pro.util.Preferences;
import com.share.pro.util.Utility;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

public class TaoBaoListShareTypeAdapter extends BaseAdapter {
	private Context mContext;
	private List<ShareTypeListBean> mData;
	/**
	 * Supplied by the constructor and used in every getView call to load the row image, so it must
	 * be non-null before the list is first drawn.
	 */
	FinalBitmap mFinalBitmap=null;
	/**
	 * One instance is shared by all three posting methods below.
	 */
	protected ConfigParam mConfigParamFalse = new ConfigParam(false);
	/**
	 * The list is kept by reference with an unchecked cast, so an element that is not a
	 * ShareTypeListBean only fails later, when getView reads it.
	 */
	public TaoBaoListShareTypeAdapter(Context context, List<?> data, FinalBitmap fb) {
		this.mContext = context;
		mData = (List<ShareTypeListBean>) data;
		this.mFinalBitmap=fb;
	}
	/**
	 * Sent as typeId with the share-click request; it stays null until setType is called.
	 */
	String type;
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mData.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
    
	/**
	 * Swaps in the new list and calls notifyDataSetChanged so the list redraws.
	 */
	public void setItem(List<?> data) {
		mData = (List<ShareTypeListBean>) data; 
		notifyDataSetChanged();
	}
	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A fresh row is inflated and its views are cached in a ViewHolder tag, while a recycled
		// row reuses that tag and skips the findViewById calls.
		if (convertView == null) {
			// Inflating with a null parent drops the layout params of the item's root view.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.taobaosharetype_item_layout, null);
			viewHolder = new ViewHolder();
			viewHolder.earnRemark = (TextView) convertView.findViewById(R.id.earnRemark);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.hasReadlayout = (ImageView) convertView.findViewById(R.id.hasReadlayout);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.timeStr = (TextView) convertView.findViewById(R.id.timeStr);
			viewHolder.shareCount = (TextView) convertView.findViewById(R.id.shareCount);
			viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
			viewHolder.shareImage = (LinearLayout) convertView.findViewById(R.id.shareImage);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Declared final because the click listener below captures it.
		final ShareTypeListBean bean=mData.get(index);	
		if (!TextUtils.isEmpty(bean.getTypeName())) {
			viewHolder.title.setText(bean.getTypeName());
		}else{
			viewHolder.title.setText("");
		}
		if (!TextUtils.isEmpty(bean.getEarnRemark())) {
			viewHolder.earnRemark.setText(String.valueOf(bean.getEarnRemark().trim()));
		}else{
			viewHolder.earnRemark.setText("");
		}
		if (!TextUtils.isEmpty(bean.getName())) {
			viewHolder.name.setText(String.valueOf(bean.getName().trim()));
		}else{
			viewHolder.name.setText("");
		}
		// The returned instance is ignored, and the static reader below takes the Context
		// directly.
		Preferences.getInstance(mContext);
		// The stored value is one comma list, and membership looks for the whole id between commas.
		String readsharedId=Preferences.readHasShared(mContext);
		// Example: a stored value of "12,345" with id 34 gives ",12,345," which does not contain
		// ",34,", so the marker stays hidden.
		if(!TextUtils.isEmpty(readsharedId)&&(","+readsharedId+",").contains(","+bean.getShareContentId()+","))
		{
			viewHolder.hasReadlayout.setVisibility(View.VISIBLE);
		}else{
			viewHolder.hasReadlayout.setVisibility(View.GONE);
		}
		Preferences.getInstance(mContext);
		String readEd=Preferences.readHasText(mContext);
		// Both branches set a colour because a recycled row would otherwise keep the previous
		// item's read colour.
		if(!TextUtils.isEmpty(readEd)&&(","+readEd+",").contains(","+bean.getShareContentId()+","))
		{
			viewHolder.name.setTextColor(mContext.getResources().getColor(R.color.read_item_title));
		}else{
			viewHolder.name.setTextColor(mContext.getResources().getColor(R.color.menubg));
		}
		if (!TextUtils.isEmpty(bean.getShareCount())) {
			// The trimmed count gets the suffix "人已转发", so "5 " shows as "5人已转发".
			viewHolder.shareCount.setText(String.valueOf(bean.getShareCount().trim())+"人已转发");
		}else{
			viewHolder.shareCount.setText("");
		}
		if (!TextUtils.isEmpty(bean.getDate())) {
			viewHolder.timeStr.setText(String.valueOf(bean.getDate().trim()));
		}else{
			viewHolder.timeStr.setText("");
		}
		
		viewHolder.shareImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(bean!=null)
				{
					Preferences.getInstance(mContext);
					String uerid=Preferences.readlocalUserId(mContext);			
					// An empty stored user id means no share dialog and no request, only the login
					// screen.
					if(TextUtils.isEmpty(uerid))
					{
						Intent in=new Intent(mContext,LoginActivity.class);
						mContext.startActivity(in);
					}else{
						showShare(bean.getShareContentId(),bean.getImg(),bean.getName(),bean);
						// String.valueOf turns a null name or small type into the text "null" in
						// the request body.
						getDaDianBody2("1502",String.valueOf(bean.getShareContentId()),String.valueOf(bean.getName()),String.valueOf(bean.getSmallType()),type);
					}
				}
			}
		});
		
		mFinalBitmap.display(viewHolder.img, bean.getImg());
		return convertView;
	}
	
	static class ViewHolder {
		ImageView icon,img,hasReadlayout;
		LinearLayout shareImage;
		TextView title, name,timeStr,shareCount,earnRemark;;
	}
	/**
	 * Finds the drawable field "icon_" plus res by reflection, so res 3 reads R.drawable.icon_3,
	 * and any lookup failure is swallowed and gives 0.
	 */
	public int getResId(int res) {
		int resId = 0;
		try {
			Field temp = R.drawable.class.getField("icon_" + res);
			resId = temp.getInt(new R.drawable());
		} catch (Exception e) {

		}
		return resId;
	}
	/**
	 * Builds the shared link as host?uid=…&scid=id&sp=1&time=now&info=encrypted. That link becomes
	 * the title URL, the URL and the site URL. name fills the title, text and comment, and img is
	 * the image.
	 */
	public void showShare(String id, String img,String name,ShareTypeListBean bean) {
		ShareSDK.initSDK(mContext);
		OnekeyShare oks = new OnekeyShare();
		StringBuffer sb = new StringBuffer();
		Preferences.getInstance(mContext);
		sb.append(Preferences.readlocalserverHost(mContext));
		Preferences.getInstance(mContext);
		sb.append("?uid=" + Preferences.readlocalUserId(mContext));
		sb.append("&scid=" + id);
		sb.append("&sp=1");
		Preferences.getInstance(mContext);
		// Written only while empty, so the first share's time is kept and later shares leave it
		// alone.
		if(TextUtils.isEmpty(Preferences.readFirstShareTime(mContext)))
		{
			Preferences.getInstance(mContext);
			Preferences.writePreferencesFirstShareTime(mContext, String.valueOf(System.currentTimeMillis()));
		}
		// This timestamp comes from a separate currentTimeMillis call, so it can differ from the
		// stored first-share time.
		sb.append("&time=" + System.currentTimeMillis());
		StringBuffer version = new StringBuffer();
		// Fields are joined with "|" in this order: version name, channel, APK first time, network
		// type, screen size, model_release, Android id and IMEI. The whole string is passed to
		// DesUtil.encrypt before it goes into info.
		version.append(AppRuntime.getVersionName(mContext) + "|"
				+ Utility.CHANNEL + "|");
		Preferences.getInstance(mContext);
		version.append(Preferences.readAPKFirstTime(mContext) + "|"
				+ AppRuntime.getNetWorkType(mContext) + "|"
				+ AppRuntime.gettScreenSize(mContext) + "|"
				+ AppRuntime.getModel(mContext) + "_" + Build.VERSION.RELEASE
				+ "|" + AppRuntime.getAndroidId(mContext) + "|"
				+ AppRuntime.getIMEI(mContext));
		sb.append("&info=" + DesUtil.encrypt(version.toString()));

		Utility.getInstance();
		Utility.hideShareSp(oks);
		oks.disableSSOWhenAuthorize();
		// 初始化界面中的UI
		oks.setNotification(R.drawable.logo, mContext.getString(com.example.demo.R.string.app_name));// 通知栏标题
		oks.setTitle(name);
		oks.setTitleUrl(sb.toString()); // 标题的超链接
		oks.setText(name);
		oks.setUrl(sb.toString());
		oks.setComment(name);
		oks.setSiteUrl(sb.toString());
		oks.setImageUrl(img);
		oks.show(mContext, id, oks,bean);
		// content id 10000 is shared as a Shaike share
		if (id.equals("10000")) {
			oks.setShaikeShare(true);
		} else {
			oks.setShaikeShare(false);
		}

	}
	
	/**
	 * Walks every map entry and keeps the value whose key equals name exactly. "QQ" gives "5",
	 * while "qq" or an unknown name gives null.
	 */
	public String getPlatform(String name) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("Wechat", "1");
		map.put("WechatMoments", "2");
		map.put("SinaWeibo", "3");
		map.put("QZone", "4");
		map.put("QQ", "5");
		map.put("TencentWeibo", "6");
		map.put("Renren", "7");
		map.put("KaiXin", "8");
		map.put("Email", "12");
		map.put("Yixin", "13");
		map.put("YixinMoments", "14");
		map.put("ShortMessage", "15");
		String str = null;
		Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, String> entry = iterator.next();
			String key = entry.getKey();
			if (key.equals(name)) {

				str = entry.getValue();
			}
		}
		return str;
	}
	
	/**
	 * Posts only t, with a null body.
	 */
	public void getDaDian(String t) {
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = t;
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL,
				bean, DDBaseResponseBean.class, mConfigParamFalse,
				TaoBaoListShareTypeAdapter.this, null, true);
	}

	/**
	 * Posts t together with a body holding the content id, name, type and share platform.
	 */
	public void getDaDianBody(String t, String shareContentId,
			String shareContentName, String shareContentType,
			String sharePlatform) {
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = t;
		DDBodyRequestBean body = new DDBodyRequestBean();
		body.shareContentId = shareContentId;
		body.shareContentName = shareContentName;
		body.shareContentType = shareContentType;
		body.sharePlatform = sharePlatform;

		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL,
				bean, DDBaseResponseBean.class, mConfigParamFalse,
				TaoBaoListShareTypeAdapter.this, body, true);
	}
	
	
	/**
	 * Like getDaDianBody, but it fills body.type from shareContentType and body.typeId from
	 * typeid instead of setting sharePlatform.
	 */
	public void getDaDianBody2(String t, String shareContentId,
			String shareContentName, String shareContentType,
			String typeid) {
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = t;
		DDBodyRequestBean body = new DDBodyRequestBean();
		body.shareContentId = shareContentId;
		body.shareContentName = shareContentName;
		body.shareContentType = shareContentType;
		// type repeats shareContentType, and typeId carries the value passed as typeid.
		body.type = shareContentType;
		body.typeId = typeid;

		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL,
				bean, DDBaseResponseBean.class, mConfigParamFalse,
				TaoBaoListShareTypeAdapter.this, body, true);
	}
}
