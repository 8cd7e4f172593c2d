/*
 * Holds per-request options: which pull-refresh direction applies, defaulting to none (-1), and
 * whether status tip messages should be shown, defaulting to true.
 */
package com.share.pro.http;

/**
 * 请求参数-bean
 *
 */
public class ConfigParam {
    /**
     * 无下拉上啦
     */
    public static final int REFRESH_MODE_NONE = -1;
    /**
     * 向下拉
     */
    public static final int REFRESH_MODE_PULL_DOWN = 0;
    /**
     * 向上拉
     */
    public static final int REFRESH_MODE_PULL_UP = 1;
    /**
     * 向上向下拉刷新类型
     */
    public int refreshMode = REFRESH_MODE_NONE;
    /**
     * 是否要显示不同状态的提示语句
     */
    public boolean showTip = true;

    public ConfigParam() {

    }

    public ConfigParam(boolean showTip) {
        this.showTip = showTip;
    }
}
