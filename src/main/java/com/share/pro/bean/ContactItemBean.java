/*
 * Holds a nickname and user id, both readable only through getters.
 */
package com.share.pro.bean;

public class ContactItemBean {
    String nickname;
    String userId;

    public String getNickname() {
        return nickname;
    }

    public String getUserId() {
        return userId;
    }
}
