/*
 * Adds account, visibility flag, sex code and nickname to BaseResponseBean's fields. All four are
 * strings with getters only, so their codes are compared as strings, for example "0" and "1".
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

/**
 * isShowUserInfo "0" hides the account; sex "1" is male, "2" female.
 */
public class OtherPersonInfoBean extends BaseResponseBean {
    String account;
    String isShowUserInfo;
    String sex;
    String nickName;

    public String getAccount() {
        return account;
    }

    public String getIsShowUserInfo() {
        return isShowUserInfo;
    }

    public String getSex() {
        return sex;
    }

    public String getNickName() {
        return nickName;
    }
}
