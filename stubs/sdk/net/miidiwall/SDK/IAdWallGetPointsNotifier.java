// Stand-in for the Miidi offer wall SDK: the answer to a points query.
package net.miidiwall.SDK;

public interface IAdWallGetPointsNotifier {
    void onReceivePoints(String msg, Integer points);

    void onFailReceivePoints();
}
