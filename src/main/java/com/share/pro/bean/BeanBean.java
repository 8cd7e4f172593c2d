package com.share.pro.bean;

import java.io.Serializable;

/**
 * One picker entry: an id code and the name shown for it. Also an element of the bank list of
 * RedPersonInforBean, which is passed on in an Intent, hence Serializable.
 */
public class BeanBean implements Serializable {
    String id;
    String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
