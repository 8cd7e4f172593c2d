// Stand-in for the EaseMob (Huanxin) chat SDK: the chat service lives in memory on this device,
// so there is nothing to start.
package com.easemob.chat;

import android.content.Context;

public class EMChat {
    private static final EMChat INSTANCE = new EMChat();

    public static EMChat getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public void setDebugMode(boolean debug) {
    }
}
