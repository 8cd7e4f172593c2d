// Stand-in for the Miidi offer wall SDK: the answer to awarding points.
package net.miidiwall.SDK;

public interface IAdWallAwardPointsNotifier {
    void onAwardPoints(String msg, Integer points);

    void onFailAwardPoints();
}
