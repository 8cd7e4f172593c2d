package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

/**
 * isShowUserInfo "0" hides the account; sex 1 is male, 2 female.
 */
public class PersonInfoBean extends BaseResponseBean {
    String isShowUserInfo;
    int sex;

    public String getIsShowUserInfo() {
        return isShowUserInfo;
    }

    public int getSex() {
        return sex;
    }
}
