// Stand-in for the EaseMob (Huanxin) chat SDK: a small client of the chat service that the backend
// stand-in keeps (stub.server.ChatApi), reached over HTTP like the app's own requests, so the JVM's
// proxy settings apply: form fields in, JSON out, code 0 for success. The login is kept in the SDK's
// own preferences, so it outlives an app restart; each conversation is kept as last read from the
// service, with the messages sent since.
package com.easemob.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.easemob.EMCallBack;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private static final String SERVICE = "http://im.easemob.example/chat/";
    private static final EMChatManager INSTANCE = new EMChatManager();
    private final EMChatOptions options = new EMChatOptions();
    private final List<ConnectionListener> listeners = new CopyOnWriteArrayList<ConnectionListener>();
    private final Map<String, List<EMMessage>> conversations = new HashMap<String, List<EMMessage>>();
    private SharedPreferences prefs;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    void init(Context context) {
        prefs = context.getSharedPreferences("easemob", Context.MODE_PRIVATE);
    }

    public EMChatOptions getChatOptions() {
        return options;
    }

    public void login(String user, String password, EMCallBack callback) {
        try {
            call("login", "user", user, "password", password);
        } catch (IOException e) {
            callback.onError(-1, e.getMessage());
            return;
        }
        prefs.edit().putString("user", user).commit();
        synchronized (this) {
            conversations.clear();
        }
        for (ConnectionListener l : listeners) {
            l.onConnected();
        }
        callback.onSuccess();
    }

    public void logout() {
        prefs.edit().remove("user").commit();
    }

    public boolean isConnected() {
        return getCurrentUser() != null;
    }

    public String getCurrentUser() {
        return prefs.getString("user", null);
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

    /** Sends the message through the service; once it took it, the message joins its conversation. */
    public synchronized void sendMessage(EMMessage message) {
        try {
            call("send", "from", message.getFrom(), "to", message.getTo(), "text", message.getBody().getMessage(),
                    "group", String.valueOf(message.getChatType() == EMMessage.ChatType.GroupChat));
            local(message.getTo()).add(message);
        } catch (IOException e) {
        }
    }

    /**
     * The messages the current user exchanged with one peer (a user or a group id), oldest first, as
     * the service holds them; the kept ones when it can't be reached.
     */
    public synchronized List<EMMessage> getConversation(String peer) {
        List<EMMessage> conversation = local(peer);
        try {
            JsonObject answer = call("messages", "user", getCurrentUser(), "peer", peer);
            conversation.clear();
            for (JsonElement e : answer.getAsJsonArray("messages")) {
                JsonObject m = e.getAsJsonObject();
                conversation.add(EMMessage.received(m.get("from").getAsString(), m.get("to").getAsString(),
                        m.get("text").getAsString(), m.get("group").getAsBoolean()));
            }
        } catch (IOException e) {
        }
        return conversation;
    }

    private List<EMMessage> local(String peer) {
        if (!conversations.containsKey(peer)) {
            conversations.put(peer, new CopyOnWriteArrayList<EMMessage>());
        }
        return conversations.get(peer);
    }

    /** Posts the fields (name, value, ...) to one path of the chat service and returns its answer. */
    static JsonObject call(String path, String... fields) throws IOException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < fields.length; i += 2) {
            if (fields[i + 1] != null) {
                form.append(form.length() > 0 ? "&" : "").append(fields[i]).append('=')
                        .append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(SERVICE + path).openConnection();
        try {
            conn.setDoOutput(true);
            OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            JsonObject answer = JsonParser.parseReader(new InputStreamReader(conn.getInputStream(), "UTF-8"))
                    .getAsJsonObject();
            if (answer.get("code").getAsInt() != 0) {
                throw new IOException(answer.get("msg").getAsString());
            }
            return answer;
        } finally {
            conn.disconnect();
        }
    }
}
