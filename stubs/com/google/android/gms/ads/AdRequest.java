/*
 * Stand-in for Google Mobile Ads, which is not served here: an ad service, not rebuilt. Only the
 * members the app calls.
 */
package com.google.android.gms.ads;

public class AdRequest {
    /** The code a load reports: the stand-in has no ad network to reach. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
