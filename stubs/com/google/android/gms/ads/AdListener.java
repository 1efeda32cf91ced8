/*
 * Stand-in for Google Mobile Ads, which no registry here serves: only the members this app calls.
 * It shows no ads and makes up no ad content.
 */
package com.google.android.gms.ads;

/** Stand-in: receives the outcome of an ad request. */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
