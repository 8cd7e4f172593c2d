/*
 * Reads the wwUrl value from a start-up style reply. The config, adInfo and stopTaskRunList
 * objects in the sample have no field in this class.
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

/**
 * Describe:
 * {"stopTaskRunList":[],"status":"2","remark2":"No.0","config":{"block_wall_category_other":"0","block_wall_category_video":"0","taskTypeFlag":{"duizhu2":"0","duizhu3":"0","post":"0","sendflower":"0","wall":"0"},"block_wall_entirety":"0","platformImageUrl":"poker_platform.png","platformUrl":"http://crowd.sina.com.cn/mobile/mobile_task_list","luck":"0","show_share":"1","block_wall_category_exposedarticle":"0"},"adInfo":{"id":1,"userId":-1},"msg2":"userSign,showWangWangID,","msg":"","remark":"","wwUrl":"","success":"true"}
 */
public class RedWWBean extends BaseResponseBean {

    /**
     * The sample sends an empty string, so check for empty as well as null before opening it.
     */
    String wwUrl;

    public String getWwUrl() {
        return wwUrl;
    }

    public void setWwUrl(String wwUrl) {
        this.wwUrl = wwUrl;
    }
}
