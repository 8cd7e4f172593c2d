/*
 * A response holding a list of QQBean entries and one remark string, both null until set.
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;
import java.util.List;

public class QQListBean extends BaseResponseBean {
    List<QQBean> list;
    String remark;

    public List<QQBean> getList() {
        return list;
    }

    public String getRemark() {
        return remark;
    }
}
