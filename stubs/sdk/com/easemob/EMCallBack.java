// Stand-in for the EaseMob (Huanxin) chat SDK: the result of an asynchronous call such as login.
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
