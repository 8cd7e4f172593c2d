package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

/**
 * Answer to t=49: the nickname of one user.
 */
public class SingleUserBean extends BaseResponseBean {
    public String nick;
}
