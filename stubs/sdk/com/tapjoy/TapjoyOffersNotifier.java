// Stand-in for the Tapjoy SDK: the result of showing the offer wall.
package com.tapjoy;

public interface TapjoyOffersNotifier {
    void getOffersResponse();

    void getOffersResponseFailed(String error);
}
