package com.share.pro.bean;

public class FactionListBean {
    String userId;

    public String getUserId() {
        return userId;
    }
}
