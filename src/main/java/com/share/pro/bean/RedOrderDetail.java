/*
 * Holds the result of claiming a brush-order task; the order details sit in the data field as a
 * RedDetailBean. In the samples, data carries price, orderId, an orderPage list and a taskTypeFlag
 * map of "1"/"0" strings, and msg2 lists comma-separated activity flags ending in a trailing
 * comma.
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

/**
 * Describe:
 * 获取代刷数据结果 {"price":0.1,"remark":"小号刷qq","orderPage":[{"finishedCount":0,"id":11,"parentId":2,"pid":2,"price":0.1,"productNum":30}],"orderId":2,"taskTypeFlag":{"duizhu2":"1","duizhu3":"1","post":"1","sendflower":"1","wall":"1"},"msg":"{\"price\":0.1,\"remark\":\"小号刷qq\",\"orderPage\":[{\"finishedCount\":0,\"id\":11,\"parentId\":2,\"pid\":2,\"price\":0.1,\"productNum\":30}],\"orderId\":2,\"taskTypeFlag\":{\"duizhu2\":\"1\",\"duizhu3\":\"1\",\"post\":\"1\",\"sendflower\":\"1\",\"wall\":\"1\"},\"msg\":\"领取代刷任务成功!\",\"remark\":null,\"success\":\"true\"}","success":"true"}
 {"msg2":"redaction,redpacket,brushOrder,","msg":"","remark":"","data":{"price":0.1,"remark":"小号刷qq","orderPage":[{"finishedCount":0,"id":11,"parentId":2,"pid":2,"price":0.1,"productNum":30}],"orderId":2,"taskTypeFlag":{"duizhu2":"1","duizhu3":"1","post":"1","sendflower":"1","wall":"1"}},"status":"2","remark2":"No.0","success":"true"}

 2.红包活动之外,获取代刷活动，应用宝平台（空号）没有签到和代刷活动  msg2 返回活动flag， taskTypeFlag 活动内容
    {"taskTypeFlag":{"duizhu2":"1","duizhu3":"1","post":"1","sendflower":"1","wall":"1"},"msg2":"profit,redaction,","msg":"","remark":"","status":"2","remark2":"No.0", "success":"true"}
    {"msg2":"profit,redaction,redpacket,listtask,brushOrder,sign,","msg":"","remark":"","status":"2","remark2":"No.0" success":"true"}
 */


public class RedOrderDetail extends BaseResponseBean {

    /**
     * Public, with no getter or setter, so callers read it directly; it is null when the reply has
     * no data object, as in the flag-only samples.
     */
    public RedDetailBean data;
}
