// Stand-in for the EaseMob (Huanxin) chat SDK: connection state changes.
package com.easemob.chat;

public interface ConnectionListener {
    void onConnected();

    void onDisConnected(String errorString);

    void onReConnecting();

    void onReConnected();

    void onConnecting(String progress);
}
