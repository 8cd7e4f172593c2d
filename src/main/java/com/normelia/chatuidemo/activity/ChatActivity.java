package com.normelia.chatuidemo.activity;

import com.share.pro.activity.BaseActivity;

/**
 * Placeholder until its area brings the screen in.
 */
public class ChatActivity extends BaseActivity {
}
