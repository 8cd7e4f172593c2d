/*
 * Declares no fields of its own. Only the base response fields come through; the msg2 object,
 * listShareCoin and Result keys in the sample replies below have no field here.
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

public class SendBean extends BaseResponseBean {
    // {"msg2":{"traden":"432823899105768"},"msg":"","listShareCoin":1,"Result":false,"remark":""}
    // 多盟 {"msg2":{"traden":"0"},"msg":"ok","listShareCoin":1,"Result":true,"remark":""}

}
