// Stand-in for the EaseMob (Huanxin) chat SDK: the contacts of the logged-in user, held in memory
// (none at first; the returned list is the held one, so contacts are added to it).
package com.easemob.chat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMContactManager {
    private static final EMContactManager INSTANCE = new EMContactManager();
    private final List<String> userNames = new CopyOnWriteArrayList<String>();

    public static EMContactManager getInstance() {
        return INSTANCE;
    }

    public List<String> getContactUserNames() {
        return userNames;
    }
}
