// Stand-in for the Miidi offer wall SDK: the wall was shown / closed.
package net.miidiwall.SDK;

public interface IAdWallShowAppsNotifier {
    void onShowApps();

    void onDismissApps();
}
