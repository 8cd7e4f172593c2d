package com.normelia.chatuidemo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.ellelin.share.R;
import com.normelia.chatuidemo.db.UserDao;
import com.normelia.chatuidemo.domain.User;
import com.share.pro.AppTest;
import com.share.pro.activity.LoginActivity;
import com.share.pro.activity.MainIndexFragment;
import com.share.pro.util.Preferences;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ChatJobsTest extends AppTest {

    /** What a login leaves behind: the user id, the chat login and the contacts saved as the register screens save them. */
    private void chatLogin(String userId, String... contacts) {
        login(userId);
        Preferences.writePreferencesHxUserId(context, userId);
        EMChatManager.getInstance().login(userId, "pwd", new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String message) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        List<User> users = new ArrayList<User>();
        for (String name : contacts) {
            User user = new User();
            user.setUsername(name);
            users.add(user);
        }
        User groups = new User();
        groups.setUsername("item_groups");
        groups.setNick("群聊");
        users.add(groups);
        new UserDao(context).saveContactList(users);
    }

    private static String texts(LinearLayout layout) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < layout.getChildCount(); i++) {
            all.append(((TextView) layout.getChildAt(i)).getText()).append('|');
        }
        return all.toString();
    }

    private static String texts(ListView list) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            all.append(list.getAdapter().getItem(i)).append('|');
        }
        return all.toString();
    }

    @Test
    public void chatHomeListsSavedContactsByNickAndOpensTheirChat() throws Exception {
        chatLogin("10001", "10002", "10003");
        IMMainActivity home = Robolectric.buildActivity(IMMainActivity.class).setup().get();
        final LinearLayout contacts = (LinearLayout) home.findViewById(R.id.contactLayout);

        waitFor(() -> texts(contacts).contains("小红|") && texts(contacts).contains("阿强|"));
        assertEquals(2, contacts.getChildCount());

        for (int i = 0; i < contacts.getChildCount(); i++) {
            TextView row = (TextView) contacts.getChildAt(i);
            if ("小红".equals(row.getText().toString())) {
                row.performClick();
            }
        }
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10002", next.getStringExtra("userId"));
        assertEquals(1, next.getIntExtra("chatType", 0));
    }

    @Test
    public void sentTextLandsInTheConversation() throws Exception {
        chatLogin("10001", "10003");
        int before = EMChatManager.getInstance().getConversation("10003").size();
        Intent intent = new Intent(context, ChatActivity.class).putExtra("userId", "10003").putExtra("chatType", 1);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();

        ((TextView) chat.findViewById(R.id.chatEdit)).setText("今天任务做完了");
        chat.findViewById(R.id.chatSend).performClick();

        ListView list = (ListView) chat.findViewById(R.id.chatList);
        assertTrue(texts(list).endsWith("10001: 今天任务做完了|"));
        assertEquals("", ((TextView) chat.findViewById(R.id.chatEdit)).getText().toString());
        List<EMMessage> conversation = EMChatManager.getInstance().getConversation("10003");
        assertEquals(before + 1, conversation.size());
        assertEquals("10001", conversation.get(before).getFrom());
        final TextView title = (TextView) chat.findViewById(R.id.chatTitle);
        waitFor(() -> "阿强".equals(title.getText().toString()));
    }

    @Test
    public void groupMessageNotificationReopensTheGroupChat() throws Exception {
        chatLogin("10001");
        Intent intent = new Intent(context, ChatActivity.class).putExtra("groupId", "g1").putExtra("chatType", 2);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        ((TextView) chat.findViewById(R.id.chatEdit)).setText("大家好");
        chat.findViewById(R.id.chatSend).performClick();

        List<EMMessage> conversation = EMChatManager.getInstance().getConversation("g1");
        EMMessage sent = conversation.get(conversation.size() - 1);
        Intent opened = EMChatManager.getInstance().getChatOptions().getOnNotificationClickListener().onNotificationClick(sent);
        assertEquals("g1", opened.getStringExtra("groupId"));
        assertEquals(2, opened.getIntExtra("chatType", 0));
        ChatActivity reopened = Robolectric.buildActivity(ChatActivity.class, opened).setup().get();
        assertTrue(texts((ListView) reopened.findViewById(R.id.chatList)).endsWith("10001: 大家好|"));
    }

    /** The home tile opens the chat for a logged-in user and sends anyone else to LoginActivity. */
    @Test
    public void homeTileOpensChatOnlyWhenLoggedIn() throws Exception {
        MainIndexFragment main = Robolectric.buildActivity(MainIndexFragment.class).setup().get();
        tap(main.findViewById(R.id.jiaoliuLayout));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        chatLogin("10001");
        main = Robolectric.buildActivity(MainIndexFragment.class).setup().get();
        tap(main.findViewById(R.id.jiaoliuLayout));
        assertEquals(IMMainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }
}
