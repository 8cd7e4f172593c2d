/*
 * Holds a picture, its link URL and a name, all as read-only strings.
 */
package com.share.pro.bean;

public class IndexPicBean {
    String pic;
    String linkUrl;
    String name;

    public String getPic() {
        return pic;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getName() {
        return name;
    }
}
