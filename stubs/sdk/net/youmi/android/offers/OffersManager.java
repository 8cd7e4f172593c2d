// Stand-in for the Youmi offer wall SDK: the wall shows nothing.
package net.youmi.android.offers;

import android.content.Context;

public class OffersManager {
    private static final OffersManager INSTANCE = new OffersManager();

    public static OffersManager getInstance(Context context) {
        return INSTANCE;
    }

    public void showOffersWall() {
    }
}
