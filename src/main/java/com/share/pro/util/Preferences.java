/*
 * Persists small app values as key/value pairs in Android SharedPreferences, each getter and
 * setter opening a named preference file from the Context it is passed and touching a single key.
 * Most values go to one of two private files: "localData", which clearAllData wipes, or
 * "localDataSave", which clearAllData leaves alone. A lazily built singleton separately opens a
 * third file, PREFERENCE_CAMPUS, into mPrefs. Every write ends in commit(), so a value is on disk
 * before the setter returns. Several setters keep comma-separated id lists by reading the current
 * string, checking for the id and appending.
 */
package com.share.pro.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

/**
 * Mixes a singleton, which holds the first Context it was given, with static helpers that need a
 * Context on every call and share no state with that instance.
 */
public class Preferences {

	/**
	 * File name opened by doLoadPrefs into mPrefs; none of the static helpers use this file.
	 */
	public static final String PREFERENCE_CAMPUS = "AndroidCampusPrefs";
	
	/**
	 * Created on the first getInstance call and kept for as long as the class stays loaded.
	 */
	private static Preferences mInstance;
	private SharedPreferences mPrefs;
	private Context mContext;
	/**
	 * Values in this file are wiped by clearAllData: ids, balances, earnings, counters and the
	 * shared and read lists.
	 */
	private static String prefrenceLocal="localData";
	/**
	 * Values in this file survive clearAllData: first-run markers, server host, the stored key
	 * strings, pay numbers, collected goods and action counts.
	 */
	private static String prefrenceLocalSave="localDataSave";
	
	/**
	 * Only the first call's context is kept; the context passed to any later call is ignored,
	 * because the instance already exists.
	 */
	public static Preferences getInstance(Context context) {
        if (mInstance == null) {
            // The constructor calls doLoadPrefs right away, so mPrefs is set before the instance
            // is returned.
            mInstance = new Preferences(context);
        }
        return mInstance;
    }
	
    private Preferences(Context context) {
        mContext = context;
        doLoadPrefs();
    }
    
    /**
     * Opens the file in mode 0, which is Context.MODE_PRIVATE, and replaces mPrefs; calling it
     * again reopens the same file from the stored context.
     */
    public void doLoadPrefs() {
        mPrefs = mContext.getSharedPreferences(PREFERENCE_CAMPUS, 0);
    }
    
    /**
     * fistTime
     * **/
    public static String readAPKFirstTime(Context context){
    	// Returns null until writePreferencesFirstTime has run once, so callers can tell an unset
    	// value from a stored string.
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	return sp.getString("fistTime", null);
    }
    public static void writePreferencesFirstTime(Context context,String fistTime){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	Editor editor = sp.edit();
    	editor.putString("fistTime", fistTime);
    	// commit() writes synchronously and returns a success flag that is ignored here, so a
    	// failed write goes unnoticed.
    	editor.commit();
    }
    
    /**
     * userid
     * **/
    public static String readlocalUserId(Context context){
    	// Returns null when nothing was stored and also after clearAllData, because this key lives
    	// in the cleared file.
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocal, 0 );
    	return sp.getString("userid", null);
    }
    public static void writePreferencesUserId(Context context,String userid){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocal, 0 );
    	Editor editor = sp.edit();
    	editor.putString("userid", userid);
    	editor.commit();
    }
    
    /**
     * Returns the raw list with its trailing comma, for example "7,8,", or "" after
     * writePreferencesClearOtherUserId.
     */
    public static String readOtherUserId(Context context){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocal, 0 );
    	return sp.getString("otheruserid", null);
    }
    /**
     * Appends userid plus a comma unless it is already listed: starting from nothing, "7" stores
     * "7,", then "8" stores "7,8,", and writing "7" again changes nothing.
     */
    public static void writePreferencesOtherUserId(Context context,String userid){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocal, 0 );
    	// The default is "" rather than null, so a list that has never been written takes the else
    	// branch below.
    	String uid=sp.getString("otheruserid", "");
    	if(!TextUtils.isEmpty(uid)){
    		// The duplicate check looks for the whole id between commas.
    		if(!(","+uid).contains(","+userid+",")){
    	    	// With "17,5," stored, adding "7" checks ",17,5," for ",7,", finds no match and
    	    	// stores "17,5,7,"; a plain substring test would have matched inside "17".
    	    	Editor editor = sp.edit();
    	    	editor.putString("otheruserid", uid+userid+",");
    	    	editor.commit();
    		}
    	}else{
	    	// First entry; the trailing comma it adds is what lets the duplicate check above keep
	    	// working.
	    	Editor editor = sp.edit();
	    	editor.putString("otheruserid", userid+",");
	    	editor.commit();
    	}
    	
    }
    /**
     * Stores an empty string rather than removing the key, so readOtherUserId returns "" and not
     * null afterwards.
     */
    public static void writePreferencesClearOtherUserId(Context context){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocal, 0 );
    	Editor editor = sp.edit();
    	editor.putString("otheruserid", "");
    	editor.commit();
    }
    
    /**
     * HxuserId
     * **/
    public static String readlocalHxUserId(Context context){
    	// Stored in the cleared file alongside userid, so clearAllData resets both together.
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocal, 0 );
    	return sp.getString("Hxuserid", null);
    }
    public static void writePreferencesHxUserId(Context context,String userid){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocal, 0 );
    	Editor editor = sp.edit();
    	editor.putString("Hxuserid", userid);
    	editor.commit();
    }
    
    /**
     * serverHost
     * **/
    public static String readlocalserverHost(Context context){
    	// Kept in the save file, so a stored host survives clearAllData.
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	return sp.getString("serverHost", null);
    }
    public static void writePreferencesserverHost(Context context,String serverHost){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	Editor editor = sp.edit();
    	editor.putString("serverHost", serverHost);
    	editor.commit();
    }
    
    /**
     * accountBalance
     * **/
    public static String readlocalAccountBalance(Context context){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocal, 0 );
    	// Defaults to the string "0" rather than null, so callers that parse the value get zero on
    	// first use.
    	return sp.getString("accountBalance", "0");
    }
    public static void writePreferencesAccountBalance(Context context,String accountBalance){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocal, 0 );
    	Editor editor = sp.edit();
    	editor.putString("accountBalance", accountBalance);
    	editor.commit();
    }
    
    /**
     * isfirst
     * **/
    public boolean readlocalIsFirst(Context context){
    	// Instance method, yet it opens the file from its context argument rather than from
    	// mPrefs; it returns true until false has been written.
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	return sp.getBoolean("isfirst", true);
    }
    /**
     * isfirst is a boxed Boolean; passing null throws NullPointerException when putBoolean unboxes
     * it.
     */
    public void writePreferencesisFirst(Context context,Boolean isfirst){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	Editor editor = sp.edit();
    	editor.putBoolean("isfirst", isfirst);
    	editor.commit();
    }
    
    /**
     * user level
     * **/
    public String readlocalLevel(Context context){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocal, 0 );
    	// Returns null when unset and after clearAllData.
    	return sp.getString("level", null);
    }
    public void writePreferencesLevel(Context context,String level){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocal, 0 );
    	Editor editor = sp.edit();
    	editor.putString("level", level);
    	editor.commit();
    }
    
    /**
     * first share 
     * **/
    public static String readFirstShareTime(Context context){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	// Key in the save file; returns null until written.
    	return sp.getString("fistShareTime", null);
    }
    public static void writePreferencesFirstShareTime(Context context,String fistShareTime){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	Editor editor = sp.edit();
    	editor.putString("fistShareTime", fistShareTime);
    	editor.commit();
    }
    
    /**
     * QQ STR
     * **/
    public static String readlocalQQ(Context context){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	// Returns null until writePreferencesQQ has stored a value.
    	return sp.getString("qqstr", null);
    }
    public static void writePreferencesQQ(Context context,String serverHost){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	Editor editor = sp.edit();
    	editor.putString("qqstr", serverHost);
    	editor.commit();
    }
    
    
    /*分享*/
    public static String readHasShared(Context context){
    	// Returns either the comma list built by writeHasAreadyShared or whatever single string
    	// writeHasShared last stored.
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocal, 0 );
    	return sp.getString("shared", null);
    }
    /**
     * Overwrites the whole "shared" value, including any list built by writeHasAreadyShared.
     */
    public static void writeHasShared(Context context,String serverHost){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocal, 0 );
    	Editor editor = sp.edit();
    	editor.putString("shared", serverHost);
    	editor.commit();
    }
    /**
     * Builds a comma-separated list with no trailing comma, unlike the other-user list: "a" then
     * "b" gives "a,b". The duplicate check looks for the whole entry between commas.
     */
    public static void writeHasAreadyShared(Context context,String serverHost){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocal, 0 );
    	Editor editor = sp.edit();
    	// TextUtils.isEmpty treats both a missing key (null) and "" as empty, so either case
    	// starts a fresh list.
    	if(!TextUtils.isEmpty(sp.getString("shared", null))){
    		// With "a,b" stored, adding "b" checks ",a,b," for ",b,", finds it and leaves the
    		// value as is.
    		if(!(","+sp.getString("shared", null)+",").contains(","+serverHost+",")){
    			editor.putString("shared", sp.getString("shared", null)+","+serverHost);
    		}
    	}else{
    		editor.putString("shared", serverHost);
    	}
    	// Runs even when nothing was put, in which case the file is left unchanged.
    	editor.commit();
    }
    
    /*曾经阅读*/
    public static String readHasText(Context context){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocal, 0 );
    	// Returns null when unset and after clearAllData, since this key is in the cleared file.
    	return sp.getString("readed", null);
    }
    public static void writeHasText(Context context,String serverHost){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocal, 0 );
    	Editor editor = sp.edit();
    	// Overwrites the stored value as a whole, with no list handling.
    	editor.putString("readed", serverHost);
    	editor.commit();
    }
    
    /**
     * keyDES
     * **/
    public static String readkeyDESText(Context context){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	// Kept in the save file, so it survives clearAllData; returns null until written.
    	return sp.getString("keyDES", null);
    }
    public static void writekeyDESText(Context context,String keyDES){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	Editor editor = sp.edit();
    	editor.putString("keyDES", keyDES);
    	editor.commit();
    }
    
    /**
     * rsaPublicKey
     * **/
    public static String readrsaPublicKeyText(Context context){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	// Same pattern as the other save-file string keys: null until written, unchanged by
    	// clearAllData.
    	return sp.getString("rsaPublicKey", null);
    }
    public static void writersaPublicKeyText(Context context,String rsaPublicKey){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	Editor editor = sp.edit();
    	editor.putString("rsaPublicKey", rsaPublicKey);
    	editor.commit();
    }
    
    /**
     * 万普 keyDES
     * **/
    public static String readwanPuDesText(Context context){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	// Each of the string keys from here through the secret-style keys below is read from the
    	// save file with a null default.
    	return sp.getString("wanPuDes", null);
    }
    public static void writewanPuDesText(Context context,String keyDES){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	Editor editor = sp.edit();
    	editor.putString("wanPuDes", keyDES);
    	// Each write replaces the earlier value; nothing merges or validates the string.
    	editor.commit();
    }
    
    /**
     * 万普 PID
     * **/
    public static String readwanPuPIDDesText(Context context){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	return sp.getString("wanPuDespid", null);
    }
    public static void writewanPuDesPIDText(Context context,String keyDES){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	Editor editor = sp.edit();
    	editor.putString("wanPuDespid", keyDES);
    	editor.commit();
    }
    
    /**
     * moPan
     * **/
    public static String readmoPanText(Context context){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	// Returns null until writemoPanText stores a value.
    	return sp.getString("moPan", null);
    }
    public static void writemoPanText(Context context,String moPan){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	Editor editor = sp.edit();
    	editor.putString("moPan", moPan);
    	editor.commit();
    }
    
    /**
     * moPan PID
     * **/
    public static String readmoPanDesText(Context context){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	// A separate key from moPan, so the two values are read and written independently.
    	return sp.getString("moPanDespid", null);
    }
    public static void writemoPanDesPIDText(Context context,String moPan){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	Editor editor = sp.edit();
    	editor.putString("moPanDespid", moPan);
    	editor.commit();
    }
	
    
    /**
     * tapjoyDes
     * **/
    public static String readtapjoyDesText(Context context){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	// Returns null until a value is written; clearAllData does not reset it.
    	return sp.getString("tapjoyDes", null);
    }
    public static void writetapjoyDesText(Context context,String tapjoyDes){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	Editor editor = sp.edit();
    	editor.putString("tapjoyDes", tapjoyDes);
    	editor.commit();
    }
    
    /**
     * tapjoySecertDes
     * **/
    public static String readtapjoySecertDesText(Context context){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	// Separate key from tapjoyDes in the same file; each read and write touches only its own
    	// key.
    	return sp.getString("tapjoySecertDes", null);
    }
    public static void writetapjoySecertDesText(Context context,String tapjoySecertDes){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	Editor editor = sp.edit();
    	editor.putString("tapjoySecertDes", tapjoySecertDes);
    	editor.commit();
    }
    
    
    /**
     * 多盟 AppID Secret key
     * **/
    public static String readduoMengDesText(Context context){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	// Save-file string with a null default, like the other stored key strings.
    	return sp.getString("duoMengDes", null);
    }
    public static void writeduoMengDesText(Context context,String duoMengDes){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	Editor editor = sp.edit();
    	editor.putString("duoMengDes", duoMengDes);
    	editor.commit();
    }
    
    /**
     * 有米 AppID Secret key
     * **/
    public static String readyouMiDesText(Context context){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	// Save-file string with a null default.
    	return sp.getString("youMiDes", null);
    }
    public static void writeyouMiDesText(Context context,String youMiDes){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	Editor editor = sp.edit();
    	editor.putString("youMiDes", youMiDes);
    	editor.commit();
    }
    
    /**
     * 有米 AppSecretDes
     * **/
    public static String readyouMiSecertDesDesText(Context context){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	// Separate key from youMiDes; writing one never changes the other.
    	return sp.getString("youMiSecertDes", null);
    }
    public static void writeyouMiSecertDesText(Context context,String youMiSecertDes){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	Editor editor = sp.edit();
    	editor.putString("youMiSecertDes", youMiSecertDes);
    	editor.commit();
    }
    
    public static long readLocalJifenGold(Context context){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocal, 0 );
    	// Stored as a long; reading this key with getInt, or any int key here with getLong, throws
    	// ClassCastException, so each key must keep one type.
    	return sp.getLong("LocalJifenGold", 0);
    }
    public static void writeLocalJifenGold(Context context,long LocalJifenGold){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocal, 0 );
    	Editor editor = sp.edit();
    	editor.putLong("LocalJifenGold", LocalJifenGold);
    	editor.commit();
    }
    
    public static int readLocalTabJifenGold(Context context){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocal, 0 );
    	// Int counter in the cleared file; reads 0 when unset and after clearAllData.
    	return sp.getInt("LocaltabJifenGold", 0);
    }
    public static void writeLocalTabJifenGold(Context context,int LocaltabJifenGold){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocal, 0 );
    	Editor editor = sp.edit();
    	editor.putInt("LocaltabJifenGold", LocaltabJifenGold);
    	editor.commit();
    }
    
    public static int readLocalYMJifenGold(Context context){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocal, 0 );
    	// Int key, separate from LocalJifenGold and LocaltabJifenGold; each counter is stored
    	// under its own name.
    	return sp.getInt("LocalYMJifenGold", 0);
    }
    public static void writeLocalYMJifenGold(Context context,int LocalYMJifenGold){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocal, 0 );
    	Editor editor = sp.edit();
    	editor.putInt("LocalYMJifenGold", LocalYMJifenGold);
    	editor.commit();
    }
    
//    万普
    public static int readLocalWPJifenGold(Context context){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocal, 0 );
    	// Int counter with a default of 0; the setter stores under "LocalWPJifenGold" whatever its
    	// parameter is named.
    	return sp.getInt("LocalWPJifenGold", 0);
    }
    public static void writeLocalWPJifenGold(Context context,int LocalYMJifenGold){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocal, 0 );
    	Editor editor = sp.edit();
    	editor.putInt("LocalWPJifenGold", LocalYMJifenGold);
    	editor.commit();
    }
    
//  多盟
    public static int readLocalDMJifenGold(Context context){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocal, 0 );
    	// Int counter in the cleared file, default 0.
    	return sp.getInt("LocalDMJifenGold", 0);
    }
    public static void writeLocalDMJifenGold(Context context,int LocalDMJifenGold){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocal, 0 );
    	Editor editor = sp.edit();
    	editor.putInt("LocalDMJifenGold", LocalDMJifenGold);
    	editor.commit();
    }
    
//    ZhiMeng
    public static int readLocalZhiMengJifenGold(Context context){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocal, 0 );
    	// Int counter, default 0; the setter writes this key even though its parameter reuses
    	// another counter's name.
    	return sp.getInt("LocalZhiMengJifenGold", 0);
    }
    public static void writeLocalZhiMengJifenGold(Context context,int LocalDMJifenGold){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocal, 0 );
    	Editor editor = sp.edit();
    	editor.putInt("LocalZhiMengJifenGold", LocalDMJifenGold);
    	editor.commit();
    }
    
    /**
     * 积分墙 0没有1只有，2混合
     * **/
    public static int readLocalPlateForm(Context context){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocal, 0 );
    	// Returns 3 when nothing has been written, and after clearAllData, since the key is in the
    	// cleared file.
    	return sp.getInt("LocalPlateForm", 3);
    }
    public static void writeLocalPlateForm(Context context,int LocalPlatForm){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocal, 0 );
    	Editor editor = sp.edit();
    	// Stores any int as given; no range check is made on the value.
    	editor.putInt("LocalPlateForm", LocalPlatForm);
    	editor.commit();
    }
    
    public static void writetoDayTime(Context context,String time){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocal, 0 );
    	Editor editor = sp.edit();
    	// Stores the time string exactly as given; its format is whatever the caller chooses.
    	editor.putString("time", time);
    	editor.commit();
    }
    public static String readDayTime(Context context,String time){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocal, 0 );
    	// Returns null when nothing has been stored.
    	return sp.getString("time", null);
    }
    
    /**
     * 每日赚金币
     * **/
    public static String readDailyEarnCoin(Context context){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocal, 0 );
    	// Defaults to the string "0", so an unset value parses as zero.
    	return sp.getString("dailyEarnCoin", "0");
    }
    public static void writeDailyEarnCoin(Context context,String dailyEarnCoin){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocal, 0 );
    	Editor editor = sp.edit();
    	editor.putString("dailyEarnCoin", dailyEarnCoin);
    	editor.commit();
    }
    
    /**
     * 今日总收入
     * **/
    public static String readTodayEarn(Context context){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocal, 0 );
    	// Defaults to "0"; the value is reset by clearAllData along with the other earnings keys.
    	return sp.getString("todayearn", "0");
    }
    public static void writeTodayEarn(Context context,String accountBalance){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocal, 0 );
    	Editor editor = sp.edit();
    	editor.putString("todayearn", accountBalance);
    	editor.commit();
    }
    
    /**
     * 30日收入
     * **/
    public static String read30TodayCount(Context context){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocal, 0 );
    	// Defaults to "0" when unset or after clearAllData.
    	return sp.getString("today30count", "0");
    }
    public static void write30TodayCount(Context context,String today30count){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocal, 0 );
    	Editor editor = sp.edit();
    	editor.putString("today30count", today30count);
    	editor.commit();
    }
    
    /**
     * 清空本地数据
     * **/
    public static void clearAllData(Context context){
    	// Clears only the localData file: user ids, balances, earnings, counters and the shared
    	// and read lists; every key in localDataSave stays.
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocal, 0 );
    	Editor editor = sp.edit();
    	// clear() runs before any puts queued on the same editor, so an empty editor like this one
    	// leaves the file with no keys.
    	editor.clear();
    	editor.commit();
    }
    
	/**
     * fiss
     * **/
    public static String readlocalFist(Context context){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	// Save-file string; returns null until writePreferencesFist runs.
    	return sp.getString("fiss", null);
    }
    public static void writePreferencesFist(Context context,String userid){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	Editor editor = sp.edit();
    	editor.putString("fiss", userid);
    	editor.commit();
    }
    
    
    /**
     * mesageid
     * **/
    public static String readMessageId(Context context){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocal, 0 );
    	// Returns null until a message id is stored, and again after clearAllData.
    	return sp.getString("mesageid", null);
    }
    public static void writePreferencesMessageId(Context context,String message){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocal, 0 );
    	Editor editor = sp.edit();
    	editor.putString("mesageid", message);
    	editor.commit();
    }
    
    /**
     * 万普 WpSecertDes
     * **/
    public static String readWPSecertDesDesText(Context context){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	// Save-file string with a null default, separate from the other secret-style keys.
    	return sp.getString("WpSecertDes", null);
    }
    public static void writeWPSecertDesText(Context context,String youMiSecertDes){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	Editor editor = sp.edit();
    	editor.putString("WpSecertDes", youMiSecertDes);
    	editor.commit();
    }
    
    /**
     * 万普赚提示 
     * **/
    public static String readWPwanPuSecertDesSecertDesDesText(Context context){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	// Separate key from WpSecertDes in the same file, so each keeps its own value.
    	return sp.getString("wanPuSecertDes", null);
    }
    public static void writeWPwanPuSecertDesSecertDesText(Context context,String youMiSecertDes){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	Editor editor = sp.edit();
    	editor.putString("wanPuSecertDes", youMiSecertDes);
    	editor.commit();
    }
    
    /**智盟ID
     * **/
    public static String readzhiMengDes(Context context){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	// Save-file string, null until written.
    	return sp.getString("zhiMengDes", null);
    }
    public static void writezhiMengDes(Context context,String youMiSecertDes){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	Editor editor = sp.edit();
    	editor.putString("zhiMengDes", youMiSecertDes);
    	editor.commit();
    }
    
    /**智盟秘钥
     * **/
    public static String readzhiMengSecertDesDesText(Context context){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	// Save-file string, null until written; not affected by clearAllData.
    	return sp.getString("zhiMengSecertDes", null);
    }
    public static void writezhiMengSecertDesText(Context context,String youMiSecertDes){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	Editor editor = sp.edit();
    	editor.putString("zhiMengSecertDes", youMiSecertDes);
    	editor.commit();
    }
    
    public static int readLocalStart(Context context){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	// Int in the save file, default 0, so it survives clearAllData.
    	return sp.getInt("startLcal", 0);
    }
    public static void writeLocalStart(Context context,int start){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	Editor editor = sp.edit();
    	editor.putInt("startLcal", start);
    	editor.commit();
    }
    
    /**userPicPath
     * **/
    public static String readuserPicPathText(Context context){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	// Stores a path string as given; returns null until written.
    	return sp.getString("userPicPath", null);
    }
    public static void writeuserPicPathText(Context context,String youMiSecertDes){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	Editor editor = sp.edit();
    	editor.putString("userPicPath", youMiSecertDes);
    	editor.commit();
    }
    
    public static String readNUMPay(Context context,int type){
    	// Starts as null, so any type other than 1 to 4 returns null, the same result as an unset
    	// key.
    	String num =null;
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	// Type 1 reads "paynum_1", type 2 reads "paynum_2", and so on up to type 4.
    	switch (type) {
    	case 1:
    		num=sp.getString("paynum_1", null);
			break;
    	case 2:
    		num=sp.getString("paynum_2", null);
			break;
    	case 3:
    		num=sp.getString("paynum_3", null);
			break;
    	case 4:
    		num=sp.getString("paynum_4", null);
			break;
		default:
			break;
		}
    	return num;
    }
    
    public static void writeNumPay(Context context,String paynum,int type){
    	
    	// Pay numbers live in the save file, so clearAllData does not reset them.
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	Editor editor = sp.edit();
    	// Same type-to-key mapping as readNUMPay; any other type puts nothing, so the commit below
    	// leaves the file unchanged.
    	switch (type) {
    	case 1:
    		editor.putString("paynum_1", paynum);
			break;
    	case 2:
    		editor.putString("paynum_2", paynum);
			break;
    	case 3:
    		editor.putString("paynum_3", paynum);
			break;
    	case 4:
    		editor.putString("paynum_4", paynum);
			break;

		default:
			break;
		}
    	editor.commit();
    }

    /**yinggaoDes
    * **/
    public static String readyinggaoDes(Context context){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	// Save-file string with a null default.
    	return sp.getString("yinggaoDes", null);
    }
    public static void writeyinggaoDes(Context context,String yinggaoDes){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	Editor editor = sp.edit();
    	editor.putString("yinggaoDes", yinggaoDes);
    	editor.commit();
    }
    
    //商品收藏
    public static void writeHasAreadyCollected(Context context,String goodIds){
    	// Same list rule as writeHasAreadyShared, but the list lives in the save file, so
    	// collected goods survive clearAllData.
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	Editor editor = sp.edit();
    	String goodstr = sp.getString("goodIds", null);
    	if(!TextUtils.isEmpty(goodstr)){
    		// With "3,12" stored, adding "2" checks ",3,12," for ",2,", finds no match and stores
    		// "3,12,2".
    		if(!(","+goodstr+",").contains(","+goodIds+",")){
    			editor.putString("goodIds", goodstr+","+goodIds);
    		}
    	}else{
    		// An empty or missing list becomes just the new id, with no separator.
    		editor.putString("goodIds", goodIds);
    	}
    	editor.commit();
    }
    
    /**
     * Returns the comma list with no trailing comma, "" after the last id is removed, or null if
     * nothing was ever stored.
     */
    public static String readHasCollected(Context context){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	return sp.getString("goodIds", null);
    }
    
    /**
     * Replaces the whole list; RemoveCollectedId writes its result through this method.
     */
    public static void writeCollected(Context context,String goodIds){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	Editor editor = sp.edit();
    	editor.putString("goodIds", goodIds);
    	editor.commit();
    }
    
    /**
     * Removes the whole id with one separator: removing "2" from "1,2,3" stores "1,3", and "12"
     * stays. An empty or missing list is written back unchanged.
     */
    public static void RemoveCollectedId(Context context,String goodids){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	String sb = sp.getString("goodIds", null);
    	if(!TextUtils.isEmpty(sb)){
    		// The surrounding commas let the first and last ids match the same way as middle ones.
    		if((","+sb+",").contains(","+goodids+",")){
    			// Removing the only id "5": ",5," becomes "," after replace, and the regex strips
    			// that comma, storing "".
    			sb=(","+sb+",").replace(","+goodids+",", ",").replaceAll("^,|,$", "");
    		}
    	}
    	
    	// Runs on every path, so when the id was not present the same string is written back.
    	writeCollected(context, sb);
    }
    
    /**
     * key Count
     * **/
    public static boolean readDoActionCount(Context context,int requestCount,String orderId){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	// The counter key is "doActionCount" followed by orderId, so each order keeps its own
    	// count; orderId "A1" uses "doActionCountA1".
    	int localCount=sp.getInt("doActionCount"+orderId, 0);
    	// With 2 stored, a request count of 3 returns true and 2 returns false; an unset key
    	// counts as 0, so any positive count returns true.
    	return requestCount>localCount;
    }
    public static void writeDoActionCount(Context context,int doActionCount,String orderId){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	Editor editor = sp.edit();
    	// Overwrites the count for this orderId; the counts of other orders are untouched.
    	editor.putInt("doActionCount"+orderId, doActionCount);
    	editor.commit();
    }
    
    /**
     * YeGuoDes
     * **/
    public static String readYeGuoDes(Context context){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	// Save-file string with a null default; returns null until writeYeGuoDes runs.
    	return sp.getString("YeGuoDes", null);
    }
    public static void writeYeGuoDes(Context context,String YeGuoDes){
    	SharedPreferences sp = context.getSharedPreferences(prefrenceLocalSave, 0 );
    	Editor editor = sp.edit();
    	editor.putString("YeGuoDes", YeGuoDes);
    	editor.commit();
    }
}
