/*
 * Lists the contacts saved in the local contact table as tappable name rows, each opening
 * ChatActivity in single-chat mode with that contact's username. Rows are added to contactLayout
 * in the map's iteration order, which a HashMap leaves unspecified.
 */
package com.normelia.chatuidemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellelin.share.R;
import com.normelia.chatuidemo.Constant;
import com.normelia.chatuidemo.db.UserDao;
import com.normelia.chatuidemo.domain.User;
import com.share.pro.asynctask.DataProviderTask;

/**
 * 聊天首页: 登录时存下的好友, 点一个进入和他的聊天
 */
public class IMMainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imm_main_layout);
		LinearLayout contactLayout = (LinearLayout) findViewById(R.id.contactLayout);
		// The table is read once per onCreate, so contacts saved later appear only when this
		// screen is created again.
		for (final User user : new UserDao(this).getContactList().values()) {
			// "申请与通知"和"群聊"两项不是好友
			if (Constant.NEW_FRIENDS_USERNAME.equals(user.getUsername())
					|| Constant.GROUP_USERNAME.equals(user.getUsername())) {
				continue;
			}
			// Inflated with attachToRoot false, so the row gets the parent's layout params but is
			// added explicitly at the end of the loop.
			TextView nickText = (TextView) getLayoutInflater().inflate(R.layout.imm_contact_item, contactLayout, false);
			// Without a nickname the username is shown first and DataProviderTask is given the
			// view and username.
			if (TextUtils.isEmpty(user.getNick())) {
				nickText.setText(user.getUsername());
				new DataProviderTask(nickText, user.getUsername()).execute();
			} else {
				nickText.setText(user.getNick());
			}
			nickText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(IMMainActivity.this, ChatActivity.class);
					intent.putExtra("userId", user.getUsername());
					// 1 is the value of ChatActivity.CHATTYPE_SINGLE.
					intent.putExtra("chatType", 1);
					startActivity(intent);
				}
			});
			contactLayout.addView(nickText);
		}
	}
}
