package com.share.pro.bean;

/**
 * One tile of the index grid: an icon resource, its caption and the type its click handles.
 */
public class ScorllBean {
    int resourseid;
    String describ;
    int type;

    public int getResourseid() {
        return resourseid;
    }

    public String getDescrib() {
        return describ;
    }

    public void setResourseid(int resourseid) {
        this.resourseid = resourseid;
    }

    public void setDescrib(String describ) {
        this.describ = describ;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
