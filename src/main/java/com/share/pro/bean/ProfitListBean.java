package com.share.pro.bean;

public class ProfitListBean {
}
