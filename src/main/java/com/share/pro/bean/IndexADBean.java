package com.share.pro.bean;

/**
 * One share type on the index page. extendType 1 or 2 picks the list screen it opens.
 */
public class IndexADBean {
    String id;
    String name;
    int extendType;
    String img;
    String description;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getExtendType() {
        return extendType;
    }

    public String getImg() {
        return img;
    }

    public String getDescription() {
        return description;
    }
}
