/*
 * Shows one conversation from the chat service as plain text rows and sends typed text into it.
 * onCreate reads chatType and the peer id from the intent (userId for single chat, groupId
 * otherwise), fetches the conversation list for that id and wires the send button. sendText and
 * refresh both use the chatType, toChatUsername, conversation, adapter and editText fields set
 * there, so they depend on onCreate having run first.
 */
package com.normelia.chatuidemo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.ellelin.share.R;
import com.share.pro.asynctask.DataProviderTask;

import java.util.List;

/**
 * 聊天页面: 单聊(userId, chatType 1)或群聊(groupId, chatType 2)
 */
public class ChatActivity extends BaseActivity {
	/**
	 * Values of the intent's chatType extra; IMMainActivity passes the literal 1 for a single
	 * chat.
	 */
	public static final int CHATTYPE_SINGLE = 1;
	public static final int CHATTYPE_GROUP = 2;

	private int chatType;
	private String toChatUsername;
	private List<EMMessage> conversation;
	private ArrayAdapter<String> adapter;
	private EditText editText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_layout);
		// A missing chatType extra falls back to single chat; any value other than 1 takes the
		// groupId branch here.
		chatType = getIntent().getIntExtra("chatType", CHATTYPE_SINGLE);
		TextView title = (TextView) findViewById(R.id.chatTitle);
		if (chatType == CHATTYPE_SINGLE) {
			toChatUsername = getIntent().getStringExtra("userId");
			title.setText(toChatUsername);
			// Only the single-chat title is handed to DataProviderTask with the view and the id; a
			// group title stays the raw groupId.
			new DataProviderTask(title, toChatUsername).execute();
		} else {
			toChatUsername = getIntent().getStringExtra("groupId");
			title.setText(toChatUsername);
		}
		// Every refresh call re-reads this same list, so the rows show whatever it holds at that
		// moment.
		conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		((ListView) findViewById(R.id.chatList)).setAdapter(adapter);
		editText = (EditText) findViewById(R.id.chatEdit);
		findViewById(R.id.chatSend).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendText(editText.getText().toString());
			}
		});
		refresh();
	}

	private void sendText(String content) {
		// Null or zero-length text sends nothing and leaves the field as is; whitespace-only text
		// is still sent.
		if (TextUtils.isEmpty(content)) {
			return;
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		// Only exactly CHATTYPE_GROUP sets the group type; otherwise the message keeps the SDK's
		// default type.
		if (chatType == CHATTYPE_GROUP) {
			message.setChatType(EMMessage.ChatType.GroupChat);
		}
		message.addBody(new TextMessageBody(content));
		message.setReceipt(toChatUsername);
		EMChatManager.getInstance().sendMessage(message);
		editText.setText("");
		refresh();
	}

	private void refresh() {
		// Rebuilds every row from scratch as "sender: body", e.g. "alice: hi".
		adapter.clear();
		for (EMMessage message : conversation) {
			adapter.add(message.getFrom() + ": " + message.getBody().getMessage());
		}
	}
}
