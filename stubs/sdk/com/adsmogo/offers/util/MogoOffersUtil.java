// Stand-in for the AdsMogo offers SDK: its log tag.
package com.adsmogo.offers.util;

public class MogoOffersUtil {
    public static final String ADSMOGO = "AdsMOGO";
}
