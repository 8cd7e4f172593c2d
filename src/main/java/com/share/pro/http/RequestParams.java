package com.share.pro.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The form fields of one request (the URL is handed to FinalHttp beside them).
 */
public class RequestParams {
    private final Map<String, String> urlParams = new LinkedHashMap<String, String>();

    public RequestParams(String url) {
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
