// Stand-in for the EaseMob (Huanxin) chat SDK: init hands the app's context to EMChatManager, which
// keeps the login in it.
package com.easemob.chat;

import android.content.Context;

public class EMChat {
    private static final EMChat INSTANCE = new EMChat();

    public static EMChat getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        EMChatManager.getInstance().init(context);
    }

    public void setDebugMode(boolean debug) {
    }
}
