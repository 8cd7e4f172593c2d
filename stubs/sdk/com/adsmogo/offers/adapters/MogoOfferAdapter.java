// Stand-in for the AdsMogo offers SDK: the base of an offer-wall adapter (MiDiOfferAdapter extends it).
package com.adsmogo.offers.adapters;

import android.content.Context;

import com.adsmogo.offers.obj.Offer;

public abstract class MogoOfferAdapter {
    protected Context context;
    protected Offer offer;

    public MogoOfferAdapter(Context context, Offer offer) {
        this.context = context;
        this.offer = offer;
    }

    public abstract void handle(Context context);

    public abstract long getPoints(Context context, int sdk);

    public abstract void spendPoints(Context context, int points);

    public abstract void addPoints(Context context, int points);

    public abstract void showOffer(Context context);

    public abstract void clear();
}
