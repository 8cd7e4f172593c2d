// Stand-in for the EaseMob (Huanxin) chat SDK: one chat message, sent or as the chat service
// delivered it (see EMChatManager).
package com.easemob.chat;

/**
 * A message made by createSendMessage takes its sender from the logged-in user; received()
 * rebuilds one from the service's fields, marking it a group message when asked.
 */
public class EMMessage {
    public enum Type { TXT }

    public enum ChatType { Chat, GroupChat }

    private String from, to;
    private TextMessageBody body;
    private final long msgTime = System.currentTimeMillis();
    private ChatType chatType = ChatType.Chat;

    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage();
        message.from = EMChatManager.getInstance().getCurrentUser();
        return message;
    }

    public void setReceipt(String to) {
        this.to = to;
    }

    public void addBody(TextMessageBody body) {
        this.body = body;
    }

    public TextMessageBody getBody() {
        return body;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    static EMMessage received(String from, String to, String text, boolean group) {
        EMMessage message = new EMMessage();
        message.from = from;
        message.to = to;
        message.body = new TextMessageBody(text);
        message.chatType = group ? ChatType.GroupChat : ChatType.Chat;
        return message;
    }
}
