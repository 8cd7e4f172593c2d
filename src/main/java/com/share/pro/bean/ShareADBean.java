/*
 * Holds a single share item under shareContent, with the same shape as the items in
 * ShareTypeBean's list. It is Serializable so it can be passed along whole.
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

import java.io.Serializable;

public class ShareADBean extends BaseResponseBean implements Serializable {


    /**
     * shareContent : {"imgType":2,"shareTitle":"测试广告群,dddsdd","adId":148}
     */

    ShareTypeListBean shareContent;

    /**
     * Returns null if the reply had no shareContent object.
     */
    public ShareTypeListBean getShareContent() {
        return shareContent;
    }

    public void setShareContent(ShareTypeListBean shareContent) {
        this.shareContent = shareContent;
    }

}
