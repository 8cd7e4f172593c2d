// Stand-in for Umeng feedback: a plain dialog where the user types feedback and sends it to the
// feedback service that the backend stand-in keeps (its /feedback path), over HTTP like the app's
// own requests. No replies ever come, so sync has nothing to fetch.
package com.umeng.fb;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.share.pro.http.RequestCallBack;
import com.share.pro.http.RequestParams;

import net.tsz.afinal.FinalHttp;

import java.util.Collections;

public class FeedbackAgent {
    private static final String SERVICE = "http://fb.umeng.example/feedback";
    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    public void sync() {
    }

    public void startFeedbackActivity() {
        final EditText text = new EditText(context);
        new AlertDialog.Builder(context).setTitle("意见反馈").setView(text)
                .setPositiveButton("发送", (dialog, which) -> send(text.getText().toString()))
                .setNegativeButton("取消", null).show();
    }

    private void send(String content) {
        RequestParams params = new RequestParams(SERVICE);
        params.setUrlParams(Collections.singletonMap("content", content));
        new FinalHttp().post(SERVICE, params, new RequestCallBack<String>() {
            public void onSuccess(String answer) {
                JsonObject a = JsonParser.parseString(answer).getAsJsonObject();
                toast(a.get("code").getAsInt() == 0 ? "反馈已发送，谢谢！" : a.get("msg").getAsString());
            }

            public void onFailure(Throwable t, int errorNo, String strMsg) {
                toast("发送失败，请稍后再试");
            }
        });
    }

    private void toast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
