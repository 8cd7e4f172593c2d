// Stand-in for the AdsMogo offers SDK: one configured offer wall (key is the wall's JSON config).
package com.adsmogo.offers.obj;

public class Offer {
    public String key;
    public int type;
}
