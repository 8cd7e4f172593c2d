/*
 * One row of four String values with plain accessors and no base class.
 */
package com.share.pro.bean;

public class PeopleListBean {
    /**
     * Count held as text; convert it before arithmetic, since "2" + "3" on Strings yields "23".
     */
    String peopleNum;
    String scaleTxt;
    String subLevelValue;
    String subLevelValueTxt;


    public String getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(String peopleNum) {
        this.peopleNum = peopleNum;
    }

    public String getScaleTxt() {
        return scaleTxt;
    }

    public void setScaleTxt(String scaleTxt) {
        this.scaleTxt = scaleTxt;
    }

    public String getSubLevelValue() {
        return subLevelValue;
    }

    public void setSubLevelValue(String subLevelValue) {
        this.subLevelValue = subLevelValue;
    }

    public String getSubLevelValueTxt() {
        return subLevelValueTxt;
    }

    public void setSubLevelValueTxt(String subLevelValueTxt) {
        this.subLevelValueTxt = subLevelValueTxt;
    }
}
