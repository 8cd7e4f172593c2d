/*
 * Backend stand-in: the chat area's transaction codes (see StubServer).
 * t49: the nick of one user, looked up by the chat to name a contact.
 */
package stub.server;

import java.util.Map;

class ChatApi {
    static void register(final StubServer server) {
        server.on("49", req -> {
            Store.User user = server.store.user(req.userId());
            if (user == null) {
                return StubServer.err(1, "用户不存在");
            }
            Map<String, Object> answer = StubServer.ok();
            answer.put("nick", user.nickName);
            return answer;
        });
    }
}
