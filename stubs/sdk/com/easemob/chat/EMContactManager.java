// Stand-in for the EaseMob (Huanxin) chat SDK: the contacts of the logged-in user, as the chat
// service (see EMChatManager) holds them.
package com.easemob.chat;

import com.google.gson.JsonElement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EMContactManager {
    private static final EMContactManager INSTANCE = new EMContactManager();

    public static EMContactManager getInstance() {
        return INSTANCE;
    }

    public List<String> getContactUserNames() throws IOException {
        List<String> userNames = new ArrayList<String>();
        for (JsonElement e : EMChatManager.call("contacts", "user", EMChatManager.getInstance().getCurrentUser())
                .getAsJsonArray("contacts")) {
            userNames.add(e.getAsString());
        }
        return userNames;
    }
}
