package com.share.pro.http;

/**
 * What a request reports back on the main thread: the body on success, or the failure.
 */
public abstract class RequestCallBack<T> {
    public abstract void onSuccess(T t);

    public abstract void onFailure(Throwable t, int errorNo, String strMsg);
}
