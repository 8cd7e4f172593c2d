/*
 * Wraps the account details in a public data field of type RedAccountEntryBean.
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

public class RedAccountBean extends BaseResponseBean {
    public RedAccountEntryBean data;
}
