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

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.ellelin.share.R;
import com.normelia.chatuidemo.db.UserDao;
import com.share.pro.AppTest;
import com.share.pro.activity.LoginActivity;
import com.share.pro.activity.MainIndexFragment;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ChatJobsTest extends AppTest {

    /** Logs in on LoginActivity as a person does, which logs the chat in and saves the contacts. */
    private void chatLogin(String userId) throws Exception {
        login(userId);
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        ((TextView) screen.get().findViewById(R.id.phoneName)).setText(server.store.user(userId).account);
        ((TextView) screen.get().findViewById(R.id.pwdt)).setText(server.store.user(userId).password);
        screen.get().findViewById(R.id.loginBt).performClick();
        waitFor(() -> screen.get().isFinishing() && userId.equals(EMChatManager.getInstance().getCurrentUser()));
        shadowOf(screen.get()).getNextStartedActivity(); // the main screen, which these tests leave
        screen.pause().stop().destroy();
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
    public void chatHomeListsMasterAndApprenticesByNickAndOpensTheirChat() throws Exception {
        chatLogin("10001");
        waitFor(() -> new UserDao(context).getContactList().size() == 4); // two apprentices and the two fixed rows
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

    /** Two users on one device exchange two messages: each sees both, a third user sees none. */
    @Test
    public void twoUsersExchangeMessagesThatAThirdDoesNotSee() throws Exception {
        chatLogin("10002");
        send(chat("10004"), "今天分享了吗？");
        chatLogin("10004");
        ChatActivity lily = chat("10002");
        assertEquals("10002: 今天分享了吗？|", texts(list(lily)));
        send(lily, "分享了两篇");
        String both = "10002: 今天分享了吗？|10004: 分享了两篇|";
        assertEquals(both, texts(list(lily)));

        chatLogin("10002");
        ChatActivity xiaohong = chat("10004");
        assertEquals(both, texts(list(xiaohong)));
        final TextView title = (TextView) xiaohong.findViewById(R.id.chatTitle);
        waitFor(() -> "Lily".equals(title.getText().toString()));

        chatLogin("10003");
        assertEquals("", texts(list(chat("10002"))) + texts(list(chat("10004"))));
    }

    private ChatActivity chat(String userId) {
        Intent intent = new Intent(context, ChatActivity.class).putExtra("userId", userId).putExtra("chatType", 1);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    private static void send(ChatActivity chat, String text) {
        ((TextView) chat.findViewById(R.id.chatEdit)).setText(text);
        chat.findViewById(R.id.chatSend).performClick();
        assertEquals("", ((TextView) chat.findViewById(R.id.chatEdit)).getText().toString());
    }

    private static ListView list(ChatActivity chat) {
        return (ListView) chat.findViewById(R.id.chatList);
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
