/*
 * Adds a user id and nickname to whatever BaseResponseBean carries; both are read-only here.
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

public class LoginBean extends BaseResponseBean {
    String userId;
    String nickName;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }
}
