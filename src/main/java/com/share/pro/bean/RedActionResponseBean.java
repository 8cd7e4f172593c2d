/*
 * Holds the list of red-packet actions that the server sends in its data field. The field is
 * public and also has accessors.
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

import java.util.List;

public class RedActionResponseBean extends BaseResponseBean {
    public List<RedActionBean> data;

    public List<RedActionBean> getData() {
        return data;
    }

    public void setData(List<RedActionBean> data) {
        this.data = data;
    }
}
