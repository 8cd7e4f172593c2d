/*
 * Feeds a list from IndexADBean rows, each with an image shown through FinalBitmap plus a name and
 * a description. It also carries the share and request calls used alongside that list. showShare
 * builds a link from stored preferences and device details and hands it to a OnekeyShare dialog.
 * getPlatform maps a platform name to a numeric code string. The getDaDian methods post an op
 * code, optionally with a body bean, to AppConfig.REST_URL through HttpExcutor, sharing one
 * ConfigParam.
 */
package com.share.pro.adapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ellelin.share.R;
import com.share.pro.app.AppConfig;
import com.share.pro.app.AppRuntime;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.DDBodyRequestBean;
import com.share.pro.bean.IndexADBean;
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

public class IndexAdapter  extends BaseAdapter
{

	private LayoutInflater mInflater;
	private Context mContext;

	private List<IndexADBean> mData;
	FinalBitmap mFinalBitmap = null;
	/**
	 * The single ConfigParam built with false is reused by every request this adapter posts.
	 */
	protected ConfigParam mConfigParamFalse = new ConfigParam(false);
	public IndexAdapter(Context context, List<?> data, FinalBitmap finalBitmap)
	{
		mContext = context;
		mData = (List<IndexADBean>)data;
		// finalBitmap must be non-null, because getView calls display on it for every row.
		mFinalBitmap = finalBitmap;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	String type,name;
	
	public String getType()
	{
		return type;
	}
	public void setType(String type)
	{
		this.type = type;
	}
	public String getName()
	{
		return name;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	
	@Override
	public int getCount()
	{
		return mData.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mData.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
	public void setItem(List<?> data)
	{
		mData = (List<IndexADBean>)data;
		this.notifyDataSetChanged();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder;
		if (convertView == null)
		{
			
			convertView = mInflater.inflate(R.layout.indexitem_layout, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.description = (TextView) convertView.findViewById(R.id.description);
			viewHolder.name= (TextView) convertView.findViewById(R.id.name);
			viewHolder.img= (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(viewHolder);
			
		}
		
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		IndexADBean item = mData.get(position);
		
		// Runs on every bind, including recycled rows, so the image view is pointed at the current
		// item's URL each time.
		mFinalBitmap.display(viewHolder.img, item.getImg());
		
		if(!TextUtils.isEmpty(item.getName()))
		{
			viewHolder.name.setText(item.getName());
		}else{
			viewHolder.name.setText("");
		}
		if(!TextUtils.isEmpty(item.getDescription()))
		{
			viewHolder.description.setText(item.getDescription());
		}else{
			viewHolder.description.setText("");
		}
		
		return convertView;
	
	}
	
	static class ViewHolder
	{
		TextView description;
		TextView name;
		ImageView img;
	}
	
	/**
	 * Builds the field name "icon_" + i and reads it from R.drawable: for i = 3 it looks up
	 * icon_3, and a missing field yields 0.
	 */
	public int getResId(int i){
		int resId = 0;
		try {
			Field field = R.drawable.class.getField(
					"icon_" + i);
			resId = field.getInt(new R.drawable());
		}catch (Exception e) {
			
		}	
		return resId;
	}
	
	//分享
		public void showShare(final String adId,
				final String imgUrl, final String name,ShareTypeListBean shareTypeListBean) {

			// The SDK is initialised on every share call, before the OnekeyShare is built.
			ShareSDK.initSDK(mContext);
			OnekeyShare oks = new OnekeyShare();

			StringBuffer buffer = new StringBuffer();
			// The link is the stored server host followed by the query parameters uid, scid (the
			// adId), sp=1, the current time in milliseconds and the encoded info block.
			buffer.append(Preferences.getInstance(mContext).readlocalserverHost(mContext));
			buffer.append("?uid=" + Preferences.getInstance(mContext).readlocalUserId(mContext));
			
			buffer.append("&scid=" + adId);// 视频或广告的id
			buffer.append("&sp=1");
			// The first-share time is written only when none is stored yet, so later shares keep
			// the earliest value.
			if(TextUtils.isEmpty(Preferences.getInstance(mContext).readFirstShareTime(mContext))){
				Preferences.getInstance(mContext).writePreferencesFirstShareTime(mContext, String.valueOf(System.currentTimeMillis()));
			}
			buffer.append("&time=" + System.currentTimeMillis());
			StringBuffer tboBuffer2 = new StringBuffer();
			// The device details are joined with "|" in a fixed order: version name, channel,
			// stored APK first time, network type, screen size, model_release, Android id and
			// IMEI. Reordering these fields changes the encoded value.
			tboBuffer2.append(AppRuntime.getVersionName(mContext) + "|"
					+  Utility.CHANNEL
					+ "|" + Preferences.getInstance(mContext).readAPKFirstTime(mContext)
					+ "|" + AppRuntime.getNetWorkType(mContext) + "|" + AppRuntime.gettScreenSize(mContext) + "|"
					+ AppRuntime.getModel(mContext) + "_" + Build.VERSION.RELEASE + "|" + AppRuntime.getAndroidId(mContext)
					+ "|" + AppRuntime.getIMEI(mContext));
			// The joined plain string is passed through DesUtil.encrypt before it is added as the
			// info parameter.
			buffer.append("&info=" + DesUtil.encrypt(tboBuffer2.toString()));
			
			Utility.getInstance().hideShareSp(oks);
			oks.disableSSOWhenAuthorize();// 关闭sso授权
			// The app name comes from com.example.demo.R, not from com.ellelin.share.R.
			oks.setNotification(R.drawable.logo, mContext.getString(com.example.demo.R.string.app_name));
			oks.setTitle(name);//标题
			oks.setTitleUrl(buffer.toString());
			oks.setText(name);//内容名称
			oks.setUrl(buffer.toString());//内容地址
			oks.setComment(name);//评论
			oks.setSiteUrl(buffer.toString());
			oks.setImageUrl(imgUrl);
			// show is called before the shaike flag is set below. An adId of "10000" sets the flag
			// to true and any other id sets it to false. A null adId throws NullPointerException
			// at the equals call.
			oks.show(mContext,adId,oks, shareTypeListBean);
			
			if(adId.equals("10000")){
				oks.setShaikeShare(true);
			}else{
				oks.setShaikeShare(false);
			}

		}
		
public String getPlatform(String name){
		
		// The name-to-code map is rebuilt on each call.
		HashMap<String , String> countMap = new HashMap<String , String>();
		countMap.put("Wechat", "1");
		countMap.put("WechatMoments", "2");
		countMap.put("SinaWeibo", "3");
		countMap.put("QZone", "4");
		countMap.put("QQ", "5");
		countMap.put("TencentWeibo", "6");
		countMap.put("Renren", "7");
		countMap.put("KaiXin", "8");
		countMap.put("Email", "12");
		countMap.put("Yixin", "13");
		countMap.put("YixinMoments", "14");
		countMap.put("ShortMessage", "15");
			Iterator<Map.Entry<String, String>> iter = countMap.entrySet().iterator(); 
			String value=null;
			// Every entry is scanned with no early exit, and the value of the matching key is
			// returned. "Email" gives "12", and an unknown or null name leaves value as null.
			while (iter.hasNext()) { 
			   Map.Entry<String, String> entry = (Map.Entry<String, String>) iter.next(); 
			    String key = entry.getKey(); 
			    	if(key.equals(name)){
			    		value = entry.getValue();
			    	}
			} 
			
			return  value; 

		}
 
 /**
  * Posts a request whose only content is the op code in t, with a null body bean.
  */
 public void getDaDian(String opCode)
	{
		BaseRequestBean baseBean = new BaseRequestBean();
		baseBean.t = opCode;
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL,baseBean, DDBaseResponseBean.class, mConfigParamFalse, this, null,true);
	}
 
 /**
  * Works like getDaDian but adds a DDBodyRequestBean carrying the shared content's id, name, type
  * and platform.
  */
 public void getDaDianBody(String opCode,String shareContentId,String shareContentName,String shareContentType,String sharePlatform)
	{
		BaseRequestBean baseBean = new BaseRequestBean();
		baseBean.t = opCode;
		DDBodyRequestBean bodyRequestBean = new DDBodyRequestBean();
		bodyRequestBean.shareContentId = shareContentId;
		bodyRequestBean.shareContentName = shareContentName;
		bodyRequestBean.shareContentType = shareContentType;
		bodyRequestBean.sharePlatform = sharePlatform;
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL,baseBean, DDBaseResponseBean.class, mConfigParamFalse, this, bodyRequestBean,true);
	}
 
 /**
  * Copies type into both shareContentType and type of the body bean, and leaves sharePlatform
  * unset.
  */
 public void getDaDianBody2(String opCode,String typeId,String name,String type,String isNew )
	{
		BaseRequestBean baseBean = new BaseRequestBean();
		baseBean.t = opCode;
		DDBodyRequestBean bodyRequestBean = new DDBodyRequestBean();
		bodyRequestBean.shareContentId = typeId;
		bodyRequestBean.shareContentName = name;
		bodyRequestBean.shareContentType = type;
		bodyRequestBean.type = type;
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL,baseBean, DDBaseResponseBean.class, mConfigParamFalse, this, bodyRequestBean,true);
	}
}
