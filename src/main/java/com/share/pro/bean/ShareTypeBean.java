/*
 * Holds the share settings: flag strings that show or hide banners and share options, the list of
 * share contents, and a record of shared ids. All flags are Strings such as "0", so compare with
 * equals rather than parsing.
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

import java.util.List;

public class ShareTypeBean extends BaseResponseBean {

    /**
     * hideShareSp : 0
     * listShareContent : [{"imgType":3,"shareTitle":"终于算是发现了易赚钱的方法","files":"ddddd","adId":-1,"targetUrl":"http://www.baidu.com"},{"imgType":3,"shareTitle":"终于算是发现了易赚钱的方法了","files":"dddddd","adId":-1,"targetUrl":"http://www.baidu.com"},{"imgType":3,"shareTitle":"终于算是发现了易赚钱的方法了","files":"dddddd","adId":-1,"targetUrl":"http://www.baidu.com"}]
     * sharedIds : 0,20160913,20160914,20160915,20160916,20160917,20160918,20160919,20160920,20160921,20160922,20160923,20160924,20160925,20160926,20160927,20160928,20160929,20160930,20161001,20161002,20161003,20161004,20161005,20161006,20161007,20161008,20161009,20161010,20161011,20161012,20161013,20161014,20161015,20161016,20161017,20161018,20161019,20161020,20161021,20161022,20161023,20161024,20161025,20161026,20161027,20161028,20161029,20161030,20161031,20161101,20161102,20161103,20161104,20161105,20161106,20161107,20161108,20161109,20161110,20161111,20161112,20161113,20161114,20161115,20161116,20161117,20161118,20161119,20161120,20161121,20161122,20161123,20161124,20161125,20161126,20161127,20161128,20161129,20161130,20161201,20161202,20161203,20161204,20161205,20161206,20161207,20161208,20161209,20161210,20161211,20161212,20161213,20161214,20161215,20161216,20161217,20161218,20161219,20161220,20161221,20161222,20161223,20161224,20161225,20161226,20161227,20161228,20161229,20161230,
     */

    String isShowAdBanner;
    /**
     * A comma-separated string that ends with a comma and starts with "0" in the sample;
     * String.split(",") drops the trailing empty part, so the split yields only real ids.
     */
    String sharedIds;
    /**
     * "0" in the sample; read as a String flag.
     */
    String hideShareSp;
    /**
     * A flag for direct sharing through WeChat, kept as a String like the other flags.
     */
    String isWxDirectShare;
    /**
     * Separate from isShowAdBanner, so the two banners are switched on their own.
     */
    String isShowBaiduAdBanner;
    /**
     * Each ShareTypeListBean carries imgType, shareTitle, files, adId and targetUrl in the sample;
     * adId is -1 there.
     */
    List<ShareTypeListBean> listShareContent;

    public String getIsShowBaiduAdBanner() {
        return isShowBaiduAdBanner;
    }

    public void setIsShowBaiduAdBanner(String isShowBaiduAdBanner) {
        this.isShowBaiduAdBanner = isShowBaiduAdBanner;
    }

    public String getIsWxDirectShare() {
        return isWxDirectShare;
    }

    public void setIsWxDirectShare(String isWxDirectShare) {
        this.isWxDirectShare = isWxDirectShare;
    }

    public String getIsShowAdBanner() {
        return isShowAdBanner;
    }

    public void setIsShowAdBanner(String isShowAdBanner) {
        this.isShowAdBanner = isShowAdBanner;
    }

    public String getSharedIds() {
        return sharedIds;
    }

    public void setSharedIds(String sharedIds) {
        this.sharedIds = sharedIds;
    }

    public String getHideShareSp() {
        return hideShareSp;
    }

    public void setHideShareSp(String hideShareSp) {
        this.hideShareSp = hideShareSp;
    }

    public List<ShareTypeListBean> getListShareContent() {
        return listShareContent;
    }

    public void setListShareContent(List<ShareTypeListBean> listShareContent) {
        this.listShareContent = listShareContent;
    }

}
