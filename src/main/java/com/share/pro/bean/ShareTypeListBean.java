/*
 * One share content held as ten strings behind getters; Serializable lets it travel whole in an
 * Intent extra.
 */
package com.share.pro.bean;

import java.io.Serializable;

/**
 * One share content. Passed to WebActivity as the "bean" extra, hence Serializable.
 */
public class ShareTypeListBean implements Serializable {
    /**
     * Every field, counts and dates included, is text, so a caller that compares or sorts them
     * must parse them first.
     */
    String shareContentId;
    String name;
    String img;
    String wapUrl;
    /**
     * clickType and smallType are kept as plain strings; what their values select is decided by
     * callers.
     */
    String clickType;
    String smallType;
    String typeName;
    String earnRemark;
    String shareCount;
    String date;

    public String getShareContentId() {
        return shareContentId;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getWapUrl() {
        return wapUrl;
    }

    public String getClickType() {
        return clickType;
    }

    public String getSmallType() {
        return smallType;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getEarnRemark() {
        return earnRemark;
    }

    public String getShareCount() {
        return shareCount;
    }

    public String getDate() {
        return date;
    }
}
