/*
 * Base activity that tells EMChatManager an activity resumed each time onResume runs.
 */
package com.normelia.chatuidemo.activity;

import android.app.Activity;

import com.easemob.chat.EMChatManager;

public class BaseActivity extends Activity {
	@Override
	protected void onResume() {
		super.onResume();
		EMChatManager.getInstance().activityResumed();
	}
}
