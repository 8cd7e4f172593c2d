// Stand-in for the EaseMob (Huanxin) chat SDK: chat settings. Only the notification click listener
// matters to the stand-in, so only it is kept.
package com.easemob.chat;

public class EMChatOptions {
    private OnNotificationClickListener notificationClickListener;

    public void setUseRoster(boolean value) {
    }

    public void setAcceptInvitationAlways(boolean value) {
    }

    public void setNotifyBySoundAndVibrate(boolean value) {
    }

    public void setNoticeBySound(boolean value) {
    }

    public void setNoticedByVibrate(boolean value) {
    }

    public void setUseSpeaker(boolean value) {
    }

    public void setOnNotificationClickListener(OnNotificationClickListener listener) {
        notificationClickListener = listener;
    }

    public OnNotificationClickListener getOnNotificationClickListener() {
        return notificationClickListener;
    }
}
