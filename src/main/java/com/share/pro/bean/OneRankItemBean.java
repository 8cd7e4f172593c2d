/*
 * One rank row: index, nick name and two count values, all Strings, with plain accessors and no
 * base class.
 */
package com.share.pro.bean;

public class OneRankItemBean {
    /**
     * Kept as text, so sorting rows by it with String order puts "10" before "2"; parse it to an
     * int to sort numerically.
     */
    String index;
    String nickName;
    String oneLowerPreCountMem;
    String prenticeCountMem;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOneLowerPreCountMem() {
        return oneLowerPreCountMem;
    }

    public void setOneLowerPreCountMem(String oneLowerPreCountMem) {
        this.oneLowerPreCountMem = oneLowerPreCountMem;
    }

    public String getPrenticeCountMem() {
        return prenticeCountMem;
    }

    public void setPrenticeCountMem(String prenticeCountMem) {
        this.prenticeCountMem = prenticeCountMem;
    }
}
