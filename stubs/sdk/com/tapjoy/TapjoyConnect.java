// Stand-in for the Tapjoy SDK: connecting always succeeds, the offer wall shows nothing,
// and the points of this device are held in memory.
package com.tapjoy;

import android.content.Context;

import java.util.Hashtable;

public class TapjoyConnect {
    private static final TapjoyConnect INSTANCE = new TapjoyConnect();
    private int points;

    public static void requestTapjoyConnect(Context context, String appId, String secretKey,
            Hashtable<String, Object> flags, TapjoyConnectNotifier notifier) {
        notifier.connectSuccess();
    }

    public static TapjoyConnect getTapjoyConnectInstance() {
        return INSTANCE;
    }

    public synchronized void getTapPoints(TapjoyNotifier notifier) {
        notifier.getUpdatePoints("points", points);
    }

    public void showOffers(TapjoyOffersNotifier notifier) {
        notifier.getOffersResponse();
    }
}
