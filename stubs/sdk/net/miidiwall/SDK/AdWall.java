// Stand-in for the Miidi offer wall SDK: the wall shows nothing; the points of this device are held in memory
// and reported through the given notifier.
package net.miidiwall.SDK;

import android.content.Context;

public class AdWall {
    private static int points;

    public static void init(Context context, String productId, String password) {
    }

    public static void showAppOffers(IAdWallShowAppsNotifier notifier) {
        notifier.onShowApps();
        notifier.onDismissApps();
    }

    public static synchronized void getPoints(IAdWallGetPointsNotifier notifier) {
        notifier.onReceivePoints("ok", points);
    }

    public static synchronized void awardPoints(int amount, IAdWallAwardPointsNotifier notifier) {
        points += amount;
        notifier.onAwardPoints("ok", points);
    }

    public static synchronized void spendPoints(int amount, IAdWallSpendPointsNotifier notifier) {
        if (amount > points) {
            notifier.onFailSpendPoints();
            return;
        }
        points -= amount;
        notifier.onSpendPoints("ok", points);
    }
}
