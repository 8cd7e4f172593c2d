// Stand-in for the EaseMob (Huanxin) chat SDK: a chat service kept in memory on this device.
// Any non-empty user logs in; sent messages are kept in a conversation per peer.
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private static final EMChatManager INSTANCE = new EMChatManager();
    private final EMChatOptions options = new EMChatOptions();
    private final List<ConnectionListener> listeners = new CopyOnWriteArrayList<ConnectionListener>();
    private final Map<String, List<EMMessage>> conversations = new HashMap<String, List<EMMessage>>();
    private volatile String currentUser;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    public EMChatOptions getChatOptions() {
        return options;
    }

    public void login(String user, String password, EMCallBack callback) {
        if (user == null || user.length() == 0) {
            callback.onError(-1, "invalid user name");
            return;
        }
        currentUser = user;
        for (ConnectionListener l : listeners) {
            l.onConnected();
        }
        callback.onSuccess();
    }

    public void logout() {
        currentUser = null;
    }

    public boolean isConnected() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void updateCurrentUserNick(String nick) {
    }

    public void addConnectionListener(ConnectionListener listener) {
        listeners.add(listener);
    }

    public String getIncomingVoiceCallBroadcastAction() {
        return "com.easemob.chat.incoming_voice_call";
    }

    public void activityResumed() {
    }

    public synchronized void sendMessage(EMMessage message) {
        getConversation(message.getTo()).add(message);
    }

    /** The messages exchanged with one peer (a user or a group id), oldest first. */
    public synchronized List<EMMessage> getConversation(String peer) {
        List<EMMessage> list = conversations.get(peer);
        if (list == null) {
            list = new CopyOnWriteArrayList<EMMessage>();
            conversations.put(peer, list);
        }
        return list;
    }
}
