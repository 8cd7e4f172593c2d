/*
 * Wraps one public list of MyLotterryItemBean entries over BaseResponseBean fields.
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

import java.util.List;

public class MyLotterryBean extends BaseResponseBean {
    public List<MyLotterryItemBean> list;
}
