package com.share.pro.response;

/**
 * What every answer of the server carries: code 0 is success, any other code comes with msg.
 * HttpExcutor fills url, currentClass, showTip, refreshMode and t before it posts the bean.
 */
public class BaseResponseBean {
    public int code;
    public String msg;
    /** The server's reason type on a refusal (red tasks read it from the error event). */
    public String type;
    public String t;
    public String url;
    public transient Class<?> currentClass;
    public transient boolean showTip;
    public transient int refreshMode;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getmRedType() {
        return type;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCurrentClass(Class<?> currentClass) {
        this.currentClass = currentClass;
    }
}
