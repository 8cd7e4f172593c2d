/*
 * Carries one package-private list of IMMUser entries over BaseResponseBean; its getter returns
 * the stored list, not a copy.
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

import java.util.List;

public class IMMUserBean extends BaseResponseBean {
    List<IMMUser> userArr;

    public List<IMMUser> getUserArr() {
        return userArr;
    }

    public void setUserArr(List<IMMUser> userArr) {
        this.userArr = userArr;
    }
}
