/*
 * Backend stand-in: the chat area's transaction codes (see StubServer).
 * t49: the nick of one user, looked up by the chat to name a contact.
 * It also keeps the chat service that the EaseMob stand-in is a client of, at its own paths (form
 * fields in): /chat/login (any user of the Store), /chat/contacts (the user's master and
 * apprentices), /chat/send, /chat/messages (one conversation of the user, oldest first). The
 * messages start from seed.json's chat section.
 */
package stub.server;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

class ChatApi {
    static class Message {
        String from, to, text;
        boolean group;
    }

    static void register(final StubServer server) {
        final Store store = server.store;
        final List<Message> messages = new ArrayList<Message>(Arrays.asList(
                new Gson().fromJson(store.section("chat").get("messages"), Message[].class)));
        server.on("49", req -> {
            Store.User user = server.store.user(req.userId());
            if (user == null) {
                return StubServer.err(1, "用户不存在");
            }
            Map<String, Object> answer = StubServer.ok();
            answer.put("nick", user.nickName);
            return answer;
        });
        server.on("/chat/login", req -> store.user(req.s("user")) != null ? StubServer.ok() : StubServer.err(1, "no such user"));
        server.on("/chat/contacts", req -> {
            String me = req.s("user");
            Store.User user = store.user(me);
            List<String> contacts = new ArrayList<String>();
            for (Store.User u : store.users.values()) {
                if (user != null && (u.userId.equals(user.inviterId) || me.equals(u.inviterId))) {
                    contacts.add(u.userId);
                }
            }
            Map<String, Object> answer = StubServer.ok();
            answer.put("contacts", contacts);
            return answer;
        });
        server.on("/chat/send", req -> {
            Message m = new Gson().fromJson(req.body, Message.class);
            if (store.user(m.from) == null || m.to == null || m.text == null) {
                return StubServer.err(1, "not sent");
            }
            messages.add(m);
            return StubServer.ok();
        });
        server.on("/chat/messages", req -> {
            String me = req.s("user"), peer = req.s("peer");
            List<Message> conversation = new ArrayList<Message>();
            for (Message m : messages) {
                if (m.group ? m.to.equals(peer) : m.from.equals(me) && m.to.equals(peer) || m.from.equals(peer) && m.to.equals(me)) {
                    conversation.add(m);
                }
            }
            Map<String, Object> answer = StubServer.ok();
            answer.put("messages", conversation);
            return answer;
        });
    }
}
