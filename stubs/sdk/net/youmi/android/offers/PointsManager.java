// Stand-in for the Youmi offer wall SDK: the points of this device, held in memory.
package net.youmi.android.offers;

import android.content.Context;

public class PointsManager {
    private static final PointsManager INSTANCE = new PointsManager();
    private int points;

    public static PointsManager getInstance(Context context) {
        return INSTANCE;
    }

    public synchronized int queryPoints() {
        return points;
    }
}
