package com.normelia.chatuidemo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Hears the chat's incoming voice calls. The app has no call screen, so the person is told who
 * called.
 */
public class VoiceCallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context, "语音来电: " + intent.getStringExtra("from"), Toast.LENGTH_SHORT).show();
    }
}
