// Stand-in for the AdsMogo offers SDK: keeps the last points each wall type reported, in memory.
package com.adsmogo.offers;

import android.content.Context;

import com.adsmogo.offers.adapters.MogoOfferAdapter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MogoOffer {
    /** Offer type -> points that wall last reported. */
    public static final Map<Integer, Integer> POINTS = new ConcurrentHashMap<Integer, Integer>();

    public static void pointChange(Context context, MogoOfferAdapter adapter, int type, Integer points) {
        POINTS.put(type, points);
    }
}
