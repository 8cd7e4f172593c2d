/*
 * Wraps a single list of SendItemBean entries on top of the BaseResponseBean fields; the getter
 * hands back the stored list itself.
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

import java.util.List;

public class HasSendBean extends BaseResponseBean {
    private List<SendItemBean> listUserNick;

    public List<SendItemBean> getListUserNick() {
        return listUserNick;
    }

    public void setListUserNick(List<SendItemBean> listUserNick) {
        this.listUserNick = listUserNick;
    }
}
