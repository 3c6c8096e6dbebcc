/*
 * Stand-in for Google Mobile Ads, which is not served here: an ad service, not rebuilt. Only the
 * members the app calls. The stand-in has no ad network, so a load always fails.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
