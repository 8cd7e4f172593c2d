// Stand-in for the Miidi offer wall SDK: the answer to spending points.
package net.miidiwall.SDK;

public interface IAdWallSpendPointsNotifier {
    void onSpendPoints(String msg, Integer points);

    void onFailSpendPoints();
}
