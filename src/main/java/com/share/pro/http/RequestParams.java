package com.share.pro.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The form fields of one request and the URL they go to.
 */
public class RequestParams {
    private final String url;
    private final Map<String, String> urlParams = new LinkedHashMap<String, String>();

    public RequestParams(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrlParams(Map<String, String> params) {
        urlParams.clear();
        if (params != null) {
            urlParams.putAll(params);
        }
    }

    public Map<String, String> getUrlParams() {
        return urlParams;
    }
}
