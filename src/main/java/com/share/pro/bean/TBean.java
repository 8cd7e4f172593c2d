package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

/**
 * Describe:
 *  {"msg2":null,"msg":"ApkTask,taskid=51","Result":true}
 *  {"msg2":null,"msg":"任务项目已超额，暂时没有新任务。","Result":true}
 */
public class TBean extends BaseResponseBean {

}
