/*
 * A public-field record of String values plus one boolean flag, isFrist, which starts false.
 */
package com.share.pro.bean;

public class HistoryItem {
    public String no;
    public String date;
    public String issue;
    public String remark;
    public String type;
    public String dayRemark;
    public boolean isFrist=false;
    public String sum;
}
