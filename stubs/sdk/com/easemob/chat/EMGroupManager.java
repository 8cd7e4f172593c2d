// Stand-in for the EaseMob (Huanxin) chat SDK: the ids of the groups the user is in, held in memory
// (none at first; the returned list is the held one).
package com.easemob.chat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroupManager {
    private static final EMGroupManager INSTANCE = new EMGroupManager();
    private final List<String> groupIds = new CopyOnWriteArrayList<String>();

    public static EMGroupManager getInstance() {
        return INSTANCE;
    }

    public List<String> getGroupsFromServer() {
        return groupIds;
    }
}
