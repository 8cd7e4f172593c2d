/*
 * Groups daily earnings by source, each held as a private String with a plain getter and setter
 * and no arithmetic. dailyAllEarnCoin is stored on its own, so nothing here keeps it equal to the
 * sum of the per-source fields. A caller that wants a total must parse each String and add the
 * values itself. Every field starts null until its setter is called.
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

//今日收益
public class TodayEarnBean extends BaseResponseBean{

	//已中奖的活动
	private String dailyLotteryEarnCoin;
	
	//分享收益
	private String dailyShareEarnCoin;
	
	//试玩收益
	private String dailyQuickEarnCoin;
	
	//下线任务提成
	private String dailySubEarnCoin;
	
	//预计总收益
	private String dailyAllEarnCoin;
	
	//我的加粉今日加粉IP数
	private String todayIpCount;
	
	//任务分享的今日收豆
	private String todayBean;
	
	//微信分享收益
    private String dailyShareWeixinCoin;
    
    //qq讨论组分享收益
    private String dailyShareQQRoomCoin;
    
    //新浪微博分享收益
    private String dailyShareSinaCoin;
    
    //腾讯微博分享收益
    private String dailyShareTencentCoin;
    
    //qq好友分享收益
    private String dailyShareQQFriendCoin;
    
    //其他分享收益 dailyShareOtherCoin
    private String dailyShareOtherCoin;
    
    

	/**
	 * Returns null, not "0", until setDailyLotteryEarnCoin has been called.
	 */
	public String getDailyLotteryEarnCoin() {
		return dailyLotteryEarnCoin;
	}

	public void setDailyLotteryEarnCoin(String dailyLotteryEarnCoin) {
		this.dailyLotteryEarnCoin = dailyLotteryEarnCoin;
	}

	/**
	 * Set independently of the per-channel share fields. If the Weixin share is "3" and the Sina
	 * share is "2", this still returns whatever was last set, not "5".
	 */
	public String getDailyShareEarnCoin() {
		return dailyShareEarnCoin;
	}

	public void setDailyShareEarnCoin(String dailyShareEarnCoin) {
		this.dailyShareEarnCoin = dailyShareEarnCoin;
	}

	public String getDailyQuickEarnCoin() {
		return dailyQuickEarnCoin;
	}

	public void setDailyQuickEarnCoin(String dailyQuickEarnCoin) {
		this.dailyQuickEarnCoin = dailyQuickEarnCoin;
	}

	public String getDailySubEarnCoin() {
		return dailySubEarnCoin;
	}

	public void setDailySubEarnCoin(String dailySubEarnCoin) {
		this.dailySubEarnCoin = dailySubEarnCoin;
	}

	public String getDailyAllEarnCoin() {
		return dailyAllEarnCoin;
	}

	/**
	 * Stores the total as given, without checking it against the separate source fields.
	 */
	public void setDailyAllEarnCoin(String dailyAllEarnCoin) {
		this.dailyAllEarnCoin = dailyAllEarnCoin;
	}

	public String getTodayIpCount() {
		return todayIpCount;
	}

	/**
	 * The IP count is kept as text, so numeric comparison needs parsing first.
	 */
	public void setTodayIpCount(String todayIpCount) {
		this.todayIpCount = todayIpCount;
	}

	public String getTodayBean() {
		return todayBean;
	}

	public void setTodayBean(String todayBean) {
		this.todayBean = todayBean;
	}

	/**
	 * Returns the Weixin channel value unchanged; the same pattern holds for the QQ room, Sina,
	 * Tencent, QQ friend and other channel accessors below.
	 */
	public String getDailyShareWeixinCoin() {
		return dailyShareWeixinCoin;
	}

	public void setDailyShareWeixinCoin(String dailyShareWeixinCoin) {
		this.dailyShareWeixinCoin = dailyShareWeixinCoin;
	}

	public String getDailyShareQQRoomCoin() {
		return dailyShareQQRoomCoin;
	}

	public void setDailyShareQQRoomCoin(String dailyShareQQRoomCoin) {
		this.dailyShareQQRoomCoin = dailyShareQQRoomCoin;
	}

	public String getDailyShareSinaCoin() {
		return dailyShareSinaCoin;
	}

	public void setDailyShareSinaCoin(String dailyShareSinaCoin) {
		this.dailyShareSinaCoin = dailyShareSinaCoin;
	}

	public String getDailyShareTencentCoin() {
		return dailyShareTencentCoin;
	}

	public void setDailyShareTencentCoin(String dailyShareTencentCoin) {
		this.dailyShareTencentCoin = dailyShareTencentCoin;
	}

	public String getDailyShareQQFriendCoin() {
		return dailyShareQQFriendCoin;
	}

	public void setDailyShareQQFriendCoin(String dailyShareQQFriendCoin) {
		this.dailyShareQQFriendCoin = dailyShareQQFriendCoin;
	}

	public String getDailyShareOtherCoin() {
		return dailyShareOtherCoin;
	}

	/**
	 * Stored without any link to dailyShareEarnCoin; updating one never updates the other.
	 */
	public void setDailyShareOtherCoin(String dailyShareOtherCoin) {
		this.dailyShareOtherCoin = dailyShareOtherCoin;
	}

}
