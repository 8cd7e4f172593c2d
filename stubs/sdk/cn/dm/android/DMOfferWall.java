// Stand-in for the DianMe (Domob) offer wall SDK: the wall shows nothing; the points of this device are held in memory.
package cn.dm.android;

import android.content.Context;

import cn.dm.android.data.listener.CheckPointListener;
import cn.dm.android.model.Point;

public class DMOfferWall {
    private static final DMOfferWall INSTANCE = new DMOfferWall();
    private int points;

    public static DMOfferWall getInstance(Context context) {
        return INSTANCE;
    }

    public static void init(Context context, String publisherId, String userId) {
    }

    public void showOfferWall(Context context) {
    }

    public synchronized void checkPoints(CheckPointListener listener) {
        Point point = new Point();
        point.point = points;
        listener.onResponse(point);
    }

    /** Points earned on the wall (what the real wall credits when an offer is done). */
    public synchronized void awardPoints(int amount) {
        points += amount;
    }
}
