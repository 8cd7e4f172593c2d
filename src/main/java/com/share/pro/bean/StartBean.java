/*
 * Holds the start-up configuration: page and sign-in switches, SMS and WeChat availability, an
 * upload path, an RSA public key, and a set of ...Des / ...SecertDes string pairs for the
 * integrations. Every field has a plain getter and setter. All values are Strings except
 * isShareSdkMessage, so a missing key reads as null, or as 0 for that int.
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

public class StartBean extends BaseResponseBean {
    // 显示页面,签到免审相关
    String isSelectApplyTask;

    /**
     * mangGuoCount : 100
     * isShareSdkWeixinGroup : 1
     * isShareSdkMessage : 1
     */

    // 短信认证是否可用
    String phoneMessageAvailable;


    // 是否为使用微信客户端,成功启动微信客户端
    String isWeixinClient;

    //逸果
    String yegguoDes;
    // 快手
    String userPicPath;  // 用户头像修改图片上传保存路径
    /**
     * Kept as the String the server sends; this class does not parse or check the key.
     */
    String rsaPublicKey; //rsa公钥

    //mobvista影告
    String yinggaoDes;
    /**
     * Pairs with yinggaoDes; the same Des / SecertDes pattern repeats for moPan, wanPu, zhiMeng,
     * tapjoy and youMi.
     */
    String yinggaoSecertDes;

    //mobvista摩盘
    String moPanDes;
    /**
     * Pairs with moPanDes.
     */
    String moPanSecertDes;
    //芒果
    String mangGuoKeyDes;
    /**
     * Sent as 100 in the sample but kept as a String, so parse it before using it as a number.
     */
    String mangGuoCount;
    // sharesdk 短信
    int isShareSdkMessage;
    //wanpu
    String wanPuDes;
    /**
     * Pairs with wanPuDes.
     */
    String wanPuSecertDes;

    /**
     * zhiMengDes and zhiMengSecertDes form a pair.
     */
    String zhiMengDes;
    String zhiMengSecertDes;
    /**
     * Unlike its neighbours, duoMengDes has no SecertDes partner, and neither do yegguoDes and
     * mangGuoKeyDes.
     */
    String duoMengDes;
    /**
     * tapjoyDes pairs with tapjoySecertDes.
     */
    String tapjoyDes;
    String tapjoySecertDes;
    /**
     * youMiDes pairs with youMiSecertDes.
     */
    String youMiDes;
    String youMiSecertDes;
    // 是否允许签到,申请任务页面布局
    // 久游, true 使用此SDK, false 不使用
    // 可以使用此SDK,表示在线接口"要求平台接入"和"用户当前是否符合接入",应该为true
    String isAlertCanTask;

    // 逸果
    String isTaskCancel;


    public String getYegguoDes() {
        return yegguoDes;
    }

    public void setYegguoDes(String yegguoDes) {
        this.yegguoDes = yegguoDes;
    }

    public String getIsWeixinClient() {
        return isWeixinClient;
    }

    public void setIsWeixinClient(String isWeixinClient) {
        this.isWeixinClient = isWeixinClient;
    }

    public String getPhoneMessageAvailable() {
        return phoneMessageAvailable;
    }

    public void setPhoneMessageAvailable(String phoneMessageAvailable) {
        this.phoneMessageAvailable = phoneMessageAvailable;
    }

    public String getIsSelectApplyTask() {
        return isSelectApplyTask;
    }

    public void setIsSelectApplyTask(String isSelectApplyTask) {
        this.isSelectApplyTask = isSelectApplyTask;
    }

    public String getIsTaskCancel() {
        return isTaskCancel;
    }

    public void setIsTaskCancel(String isTaskCancel) {
        this.isTaskCancel = isTaskCancel;
    }

    public String getIsAlertCanTask() {
        return isAlertCanTask;
    }

    public void setIsAlertCanTask(String isAlertCanTask) {
        this.isAlertCanTask = isAlertCanTask;
    }

    public String getYinggaoDes() {
        return yinggaoDes;
    }

    public void setYinggaoDes(String yinggaoDes) {
        this.yinggaoDes = yinggaoDes;
    }

    public String getYinggaoSecertDes() {
        return yinggaoSecertDes;
    }

    public void setYinggaoSecertDes(String yinggaoSecertDes) {
        this.yinggaoSecertDes = yinggaoSecertDes;
    }

    public String getMoPanDes() {
        return moPanDes;
    }

    public void setMoPanDes(String moPanDes) {
        this.moPanDes = moPanDes;
    }

    public String getMoPanSecertDes() {
        return moPanSecertDes;
    }

    public void setMoPanSecertDes(String moPanSecertDes) {
        this.moPanSecertDes = moPanSecertDes;
    }

    public String getUserPicPath() {
        return userPicPath;
    }

    public void setUserPicPath(String userPicPath) {
        this.userPicPath = userPicPath;
    }

    /**
     * Returns 0 when the key was absent, the same as an explicit 0.
     */
    public int getIsShareSdkMessage() {
        return isShareSdkMessage;
    }

    public void setIsShareSdkMessage(int isShareSdkMessage) {
        this.isShareSdkMessage = isShareSdkMessage;
    }

    public String getWanPuSecertDes() {
        return wanPuSecertDes;
    }

    public void setWanPuSecertDes(String wanPuSecertDes) {
        this.wanPuSecertDes = wanPuSecertDes;
    }

    public String getZhiMengDes() {
        return zhiMengDes;
    }

    public void setZhiMengDes(String zhiMengDes) {
        this.zhiMengDes = zhiMengDes;
    }

    public String getZhiMengSecertDes() {
        return zhiMengSecertDes;
    }

    public void setZhiMengSecertDes(String zhiMengSecertDes) {
        this.zhiMengSecertDes = zhiMengSecertDes;
    }

    public String getDuoMengDes() {
        return duoMengDes;
    }

    public void setDuoMengDes(String duoMengDes) {
        this.duoMengDes = duoMengDes;
    }

    public String getTapjoyDes() {
        return tapjoyDes;
    }

    public void setTapjoyDes(String tapjoyDes) {
        this.tapjoyDes = tapjoyDes;
    }

    public String getTapjoySecertDes() {
        return tapjoySecertDes;
    }

    public void setTapjoySecertDes(String tapjoySecertDes) {
        this.tapjoySecertDes = tapjoySecertDes;
    }

    public String getYouMiDes() {
        return youMiDes;
    }

    public void setYouMiDes(String youMiDes) {
        this.youMiDes = youMiDes;
    }

    public String getYouMiSecertDes() {
        return youMiSecertDes;
    }

    public void setYouMiSecertDes(String youMiSecertDes) {
        this.youMiSecertDes = youMiSecertDes;
    }

    public String getWanPuDes() {
        return wanPuDes;
    }

    public void setWanPuDes(String wanPuDes) {
        this.wanPuDes = wanPuDes;
    }

    public String getMangGuoKeyDes() {
        return mangGuoKeyDes;
    }

    public void setMangGuoKeyDes(String mangGuoKeyDes) {
        this.mangGuoKeyDes = mangGuoKeyDes;
    }

    public String getRsaPublicKey() {
        return rsaPublicKey;
    }

    public void setRsaPublicKey(String rsaPublicKey) {
        this.rsaPublicKey = rsaPublicKey;
    }

    public String getMangGuoCount() {
        return mangGuoCount;
    }

    public void setMangGuoCount(String mangGuoCount) {
        this.mangGuoCount = mangGuoCount;
    }
}
