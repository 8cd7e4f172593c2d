/*
 * Wraps a list of OrderLogItemBean rows over BaseResponseBean; the getter and setter pass the same
 * list reference through.
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

import java.util.List;

public class OrderLogListBean extends BaseResponseBean{
    List<OrderLogItemBean> listOrderlog;

    public List<OrderLogItemBean> getListOrderlog() {
        return listOrderlog;
    }

    public void setListOrderlog(List<OrderLogItemBean> listOrderlog) {
        this.listOrderlog = listOrderlog;
    }
}
