/*
 * Static helpers for an Android sharing app: storage checks, recursive folder size and cleanup,
 * byte-size formatting, network type detection, installed-package lookup, hiding share platforms,
 * and countdown display. Much of the state is held in public static fields that other code sets
 * and reads. checkNetwork writes systemConnection, and hideShareSp(OnekeyShare) reads the
 * hideShareSp string, so that string must be filled before a share dialog is built. getInstance
 * lazily creates the one instance needed for the non-static methods.
 */
package com.share.pro.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.TextView;

import cn.sharesdk.kaixin.KaiXin;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.yixin.friends.Yixin;
import cn.sharesdk.yixin.moments.YixinMoments;

import com.share.pro.bean.SingleUserBean;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Utility{
	public static int maxSize=3;
	/**
	 * SingleTon
	 */
	static Utility instance = null;
	/**
	 * 系统分辨率
	 */
	public static int systemWidth = 0; 
	public static int screenWidth; 
	/**
	 * 经纬度
	 */
	public static String latitude; 
	public static String longitude; 
	
	public static int systemHeight = 0;
	public static int OPTION_NET_HTTP = 0;
	public static int OPTION_NET_CMWAP_PROXY = 1;
	/**
	 * Starts at -1, meaning no usable route; checkNetwork sets it to OPTION_NET_HTTP,
	 * OPTION_NET_CMWAP_PROXY or -1.
	 */
	public static int systemConnection = -1;
	public static String CHANNEL = "share";
	public static List<SingleUserBean> userList=null;
	public static String mmTime=null;
	/**
	 * 隐藏分享合作
	 */
	public static String hideShareSp=null;
	public static boolean isqdao=true;
	public static String isZhangChangShowWXPYOU = "1";
	/**
	 * 任务取消是否显示
	 */
	public static String isTaskCancel="1";
	
	public static String isAlertCanTask="1";
	
	public static String isSelectApplyTask="1";
	
	public static String isSMS="1";
	/**
	 * 缓存单例
	 * @return
	 */
	public static synchronized Utility getInstance(){
		if (instance == null){
			instance = new Utility();
		}
		return instance;
	}
	/**
	 * sd卡
	 * @return
	 */
	public static boolean isSDCardMounted(){
		try{
			if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
				return true;
			}else{
				return false;
			}
		}catch(Exception e){
			return false;
		}
	}
	/**
	 * Deletes every file directly under f except the one whose absolute path equals toPath.
	 * Subfolders go through the one-argument overload, so toPath is compared only at the top
	 * level. Directories themselves are kept, and failed deletes are ignored.
	 */
	public static boolean delSDFile(File f,String toPath){
		try{
    	if(f.exists()){
	    	File[] fs = f.listFiles();
	    	for(File f1 : fs){
	    		if(f1.isDirectory()){
	    			delSDFile(f1);
	    		}else{
		    		if(!f1.getAbsolutePath().equals(toPath)){
		    			f1.delete();
		    		}	
	    		}
	    	}
    	}
    	return true;
		}catch(Exception e){
			return false;
		}
	}
	/**
	 * Recursively deletes files, never directories, so the folder tree remains. If f is an
	 * existing plain file, listFiles returns null and the loop throws, which is caught and
	 * reported as false.
	 */
	public static boolean delSDFile(File f){
		try{
	    	if(f.exists()){
		    	File[] fs = f.listFiles();
		    	for(File f1 : fs){
		    		if(f1.isDirectory()){
		    			delSDFile(f1);
		    		}else{
			    		f1.delete();
		    		}
		    	}
	    	}
	    	return true;
		}catch(Exception e){
			return false;
		}
    }
	/**
	 * Formats bytes as megabytes if at least 1 MiB, else as kilobytes, with up to two decimals.
	 * For example, 1536 gives 1536/1048576 < 1, so 1536/1024 = 1.5 and the result is "1.5KB";
	 * 5242880 gives "5M".
	 */
	public static String setFileSize(long fileSize){
		DecimalFormat df = new DecimalFormat("###.##");
		String filesize = "";
		float f = (float)fileSize/(1024*1024);
        if (f < 1.0){
            float f1 = (float)fileSize/1024;
            filesize = String.valueOf(df.format(new Float(f1).doubleValue())) + "KB";
        }else{
        	filesize = String.valueOf(df.format(new Float(f).doubleValue())) + "M";
        }
		return filesize;
	}
	/**
	 * Sums file lengths recursively. A missing path or a plain file makes listFiles return null,
	 * so the result is 0.
	 */
	public static long getFileSize(File f) throws Exception{
		long size = 0; 
		if (!f.exists())
		{        
		}
		File flist[] = f.listFiles();
		if(null!=flist){
		for (int i = 0; i < flist.length; i++)
		{   
			if (flist[i].isDirectory())
			{      
				size = size + getFileSize(flist[i]);   
			}else
			{      
				size = size + flist[i].length();
			}
		} 
		}
		return size; 
	}
	
	/**
	 * Same formatting as setFileSize, but reached through getInstance().
	 */
	public  String getFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("###.##");
        String fileSizeString = "";
        float temp = (float) fileS / (1024 * 1024);
        if (temp < 1.0){
            float temp1 = (float) fileS / 1024;
            fileSizeString = String.valueOf(df.format(new Float(temp1)
                    .doubleValue()))
                    + "KB";
        }else{
            fileSizeString = String.valueOf(df.format(new Float(temp)
                    .doubleValue()))
                    + "M";
        }
        return fileSizeString;
    }
	
	
	
	/**
	 * 检测网络连接是否可用
	 * @param activity
	 * @return
	 */
	public static boolean checkNetwork(Activity activity,TelephonyManager tel){
		boolean netState = true;
		ConnectivityManager connectivity = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {
			// Any Wi-Fi connection uses direct HTTP without looking at the telephony type.
			if(info.getTypeName().equalsIgnoreCase("WIFI")){
				systemConnection = OPTION_NET_HTTP;
			}else {
				if (tel != null)
				{
					int subType = tel.getNetworkType();
					String extraInfo = info.getExtraInfo();
					switch (subType)
					{
						case TelephonyManager.NETWORK_TYPE_GPRS:
						case TelephonyManager.NETWORK_TYPE_EDGE:
						case TelephonyManager.NETWORK_TYPE_CDMA:
						{
							// On 2G types, only an APN extra of "3gwap" or "cmwap" selects the
							// proxy route; any other or empty APN leaves -1.
							if (extraInfo != null && !"".equals(extraInfo))
							{
								if ("3gwap".equalsIgnoreCase(extraInfo) || "cmwap".equalsIgnoreCase(extraInfo))
									systemConnection = OPTION_NET_CMWAP_PROXY;
								else
									systemConnection = systemConnection = -1;
							}
							else
							systemConnection = -1;
							break;
						}
						//联通3网
						case TelephonyManager.NETWORK_TYPE_UMTS:
						case TelephonyManager.NETWORK_TYPE_HSDPA:
						case TelephonyManager.NETWORK_TYPE_HSPA:
						//电信3l网
						case TelephonyManager.NETWORK_TYPE_EVDO_A:
						{
							if (extraInfo == null || "".equals(extraInfo))
							{
								systemConnection = systemConnection = OPTION_NET_HTTP;
							}
							else
							{
								systemConnection = systemConnection = OPTION_NET_HTTP;
							}

							break;
						}
						// Unlisted network types, such as LTE, fall back to direct HTTP.
						default :
							systemConnection = OPTION_NET_HTTP;
						
					}
				}
				else
					netState = false;
			}
		} else {
			netState = false;
		}
		return netState;
	}
	/**
	 * 判断某应用是否已安装。 
	 * @param context
	 * @param packageName
	 * @return
	 */
	public boolean isAppInstalled(Context context,String packageName){
		boolean result =false;
		try {
			List<PackageInfo> packages = context.getPackageManager()
					.getInstalledPackages(0);
			List<String> appPackageNames = new ArrayList<String>();
			if (packages != null){
				for (int i = 0; i < packages.size(); i++) {
					PackageInfo packageInfo = packages.get(i);
					String appPackageName = packageInfo.packageName;
					appPackageNames.add(appPackageName);
				}
			}
			result = appPackageNames.contains(packageName);
		} catch (Exception e) {

		}
		return result;
	}
	
	
	/**
	 * 隐藏某个渠道不显示
	 * @param oks
	 */
	public static void hideShareSp(OnekeyShare oks){
		try {
			if(TextUtils.isEmpty(hideShareSp)){
				return;
			}
			String temp=hideShareSp.trim();
			// A string with no comma is handled as one code below, so "3" and "3," hide the same
			// platform.
			if(temp.contains(",")){
				String[] tmp=temp.split(",");
				for (String string : tmp) {
					// Skips empty pieces left by doubled or leading commas, such as in "1,,2".
					if(!TextUtils.isEmpty(string)){
						int type=Integer.parseInt(string.trim());
						switch (type) {
						case 1:
							oks.addHiddenPlatform(Wechat.NAME);
							break;
						case 2:
							oks.addHiddenPlatform(WechatMoments.NAME);
							break;
						case 3:
							oks.addHiddenPlatform(SinaWeibo.NAME);
							break;
						case 4:
							oks.addHiddenPlatform(QZone.NAME);
							break;
						case 5:
							oks.addHiddenPlatform(QQ.NAME);
							break;
						case 6:
							oks.addHiddenPlatform(TencentWeibo.NAME);
							break;
						case 7:
							oks.addHiddenPlatform(Renren.NAME);
							break;
						case 8:
							oks.addHiddenPlatform(KaiXin.NAME);
							break;
						case 12:
							oks.addHiddenPlatform(Email.NAME);
							break;
						case 13:
							oks.addHiddenPlatform(Yixin.NAME);
							break;
						case 14:
							oks.addHiddenPlatform(YixinMoments.NAME);
							break;
						case 15:
							oks.addHiddenPlatform(ShortMessage.NAME);
							break;
						default:
							break;
						}
					}
				}
			}else{
				if(!TextUtils.isEmpty(temp)){
					int type=Integer.parseInt(temp.trim());
					switch (type) {
					case 1:
						oks.addHiddenPlatform(Wechat.NAME);
						break;
					case 2:
						oks.addHiddenPlatform(WechatMoments.NAME);
						break;
					case 3:
						oks.addHiddenPlatform(SinaWeibo.NAME);
						break;
					case 4:
						oks.addHiddenPlatform(QZone.NAME);
						break;
					case 5:
						oks.addHiddenPlatform(QQ.NAME);
						break;
					case 6:
						oks.addHiddenPlatform(TencentWeibo.NAME);
						break;
					case 7:
						oks.addHiddenPlatform(Renren.NAME);
						break;
					case 8:
						oks.addHiddenPlatform(KaiXin.NAME);
						break;
					case 12:
						oks.addHiddenPlatform(Email.NAME);
						break;
					case 13:
						oks.addHiddenPlatform(Yixin.NAME);
						break;
					case 14:
						oks.addHiddenPlatform(YixinMoments.NAME);
						break;
					case 15:
						oks.addHiddenPlatform(ShortMessage.NAME);
						break;
					default:
						break;
					}
				}
			}
		} catch (Exception e) {
		}
			
	}
	/**
	 * 获取倒计时数据显示
	 */
	
	public static  void getMinData(TextView tv_hour1,TextView tv_hour2,TextView tv_mini1,TextView tv_mini2,TextView tv_second1,TextView tv_second2,long times) {
		long temp = times;
		StringBuilder sb=new StringBuilder();
		if(temp>0){
			//时间转换
			int hourTime = (int)(temp/(3600));
			if(hourTime>0){
				if(hourTime<10){
					tv_hour1.setText("0");
					tv_hour2.setText(String.valueOf(hourTime));
				}else{
					// Above 99 hours, hourTime/10 has more than one digit, so tv_hour1 shows all
					// but the last digit.
					tv_hour1.setText(String.valueOf(hourTime/10));
					tv_hour2.setText(String.valueOf(hourTime%10));
				}
				// The remainder must be cut here so that the minute step sees only seconds under
				// one hour.
				temp = temp - 3600*hourTime;
			}else{
				tv_hour1.setText("0");
				tv_hour2.setText("0");
			}
		}else{
			tv_hour1.setText("0");
			tv_hour2.setText("0");
		}
		if(temp>0){
			int minsTime = (int)(temp/60);
			if(minsTime>0){
				if(minsTime<10){
					tv_mini1.setText("0");
					tv_mini2.setText(String.valueOf(minsTime));
				}else{
					tv_mini1.setText(String.valueOf(minsTime/10));
					tv_mini2.setText(String.valueOf(minsTime%10));
				}
				temp = temp - 60*minsTime;
			}else{
				tv_mini1.setText("0");
				tv_mini2.setText("0");
			}
		}else{
			tv_mini1.setText("0");
			tv_mini2.setText("0");
		}
		// At this point temp is under 60 when the input was positive. It stays negative only for
		// negative input, which then shows "00".
		if(temp >= 0){
			if(temp<10){
				tv_second1.setText("0");
				tv_second2.setText(String.valueOf(temp));
			}else{
				tv_second1.setText(String.valueOf(temp/10));
				tv_second2.setText(String.valueOf(temp%10));
			}
		}else{
			tv_second1.setText("0");
			tv_second2.setText("0");
		}
	}
	/**
	 * 获取倒计时数据显示
	 * @param times
	 * @return
	 */
	public static String getMinData(long times) {
		long temp = times;
		StringBuilder sb=new StringBuilder();
		if(temp>0){
			//时间转换
			int minsTime = (int)(temp/(60));
			if(minsTime>0){
				if(minsTime<10){
					sb.append("0"+String.valueOf(minsTime)+":");
				}else{
					sb.append(String.valueOf(minsTime/10)+String.valueOf(minsTime%10)+":");
				}
				// Removes whole minutes so that only the 0 to 59 seconds remain for the seconds
				// step.
				temp = temp - 60*minsTime;
			}else{
				sb.append("00:");
			}
		}else{
			sb.append("00:");
		}
		if(temp >= 0){
			if(temp<10){
				sb.append("0"+String.valueOf(temp));
			}else{
				sb.append(String.valueOf(temp/10)+String.valueOf(temp%10));
			}
		}else{
			sb.append("00");
		}
		return sb.toString();
	}
}
