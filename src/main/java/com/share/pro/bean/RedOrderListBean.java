/*
 * Holds the list of available brush orders, each with a price, an id and a remark, as
 * BrushOrderBean items.
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

import java.util.List;

/**
 * Describe:
 * {"msg2":"userTask,showPrice,","msg":"","remark":"","brushOrderList":[{"price":0.1,"id":2,"remark":"小号刷qq"}],"status":"2","remark2":"No.0","success":"true"}
 */
public class RedOrderListBean extends BaseResponseBean {

    /**
     * null when the reply has no brushOrderList key.
     */
    List<BrushOrderBean> brushOrderList;

    public List<BrushOrderBean> getBrushOrderList() {
        return brushOrderList;
    }

    public void setBrushOrderList(List<BrushOrderBean> brushOrderList) {
        this.brushOrderList = brushOrderList;
    }

}
