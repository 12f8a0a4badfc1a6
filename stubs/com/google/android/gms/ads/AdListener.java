// Stand-in for the ad SDK class com.google.android.gms.ads.AdListener: callbacks to override, all empty here.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
