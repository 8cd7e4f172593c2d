// Stand-in for TalkingData's ad tracking: records nothing.
package com.tendcloud.appcpa;

import android.content.Context;

public class TalkingDataAppCpa {
    public static void init(Context context, String appId, String channel) {
    }
}
