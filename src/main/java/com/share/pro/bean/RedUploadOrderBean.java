package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

/**
 * Describe:
 * {"msg2":null,"msg":"完成代刷任务成功","remark":"","status":"2","remark2":null,"success":"true"}
 */
public class RedUploadOrderBean extends BaseResponseBean {
}
