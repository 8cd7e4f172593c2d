// Stand-in for the EaseMob (Huanxin) chat SDK: builds the Intent a message notification opens.
package com.easemob.chat;

import android.content.Intent;

public interface OnNotificationClickListener {
    Intent onNotificationClick(EMMessage message);
}
