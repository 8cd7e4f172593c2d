// Stand-in for the Tapjoy SDK: the result of connecting.
package com.tapjoy;

public interface TapjoyConnectNotifier {
    void connectSuccess();

    void connectFail();
}
