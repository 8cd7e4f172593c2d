/*
 * Holds the sign-in state: whether the user signed in today and the reward table for each sign-in
 * day. It declares its own remark, remark2 and msg2 fields next to those of BaseResponseBean.
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

import java.util.List;

public class SignInedBean extends BaseResponseBean {

    /**
     * isTodaySignIned : 0
     * remark : 
     * listUserSignIn : [{"continueDay":30,"signDay":2,"signBean":100},{"continueDay":7,"signDay":3,"signBean":88},{"continueDay":15,"signDay":4,"signBean":99},{"continueDay":23,"signDay":5,"signBean":66},{"continueDay":35,"signDay":6,"signBean":66},{"continueDay":41,"signDay":7,"signBean":88},{"continueDay":45,"signDay":8,"signBean":77}]
     */
    String remark2;
    /**
     * msg2 is the only private field here; the others are package-private, so classes in this
     * package reach it through the getter only.
     */
    private String msg2;
    /**
     * A String flag, "0" in the sample; compare with equals.
     */
    String isTodaySignIned;
    String remark;
    /**
     * Each entry pairs signDay with continueDay and a signBean reward, e.g. signDay 3 gives 88 and
     * signDay 4 gives 99. The sample is not sorted by continueDay (30, 7, 15, …), so do not assume
     * any order.
     */
    List<signInBean> listUserSignIn;

    public String getMsg2() {
        return msg2;
    }

    public void setMsg2(String msg2) {
        this.msg2 = msg2;
    }

    public String getRemark2() {
        return remark2;
    }

    public void setRemark2(String remark2) {
        this.remark2 = remark2;
    }

    public String getIsTodaySignIned() {
        return isTodaySignIned;
    }

    public void setIsTodaySignIned(String isTodaySignIned) {
        this.isTodaySignIned = isTodaySignIned;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<signInBean> getListUserSignIn() {
        return listUserSignIn;
    }

    public void setListUserSignIn(List<signInBean> listUserSignIn) {
        this.listUserSignIn = listUserSignIn;
    }

}
