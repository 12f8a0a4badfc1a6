// Stand-in for the ad SDK class com.google.android.gms.ads.InterstitialAd: no ad ever loads; a load reports failure.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    /** Only a test's own call may set this: loads then succeed and show() opens and closes the ad. */
    public static boolean testAdsLoaded = false;

    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Reports the result on the main looper, after the caller has set its listener, as the SDK does. */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = testAdsLoaded;
            if (listener == null) return;
            if (loaded) listener.onAdLoaded();
            else listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        if (listener != null) {
            listener.onAdOpened();
            // Closed at once; the real SDK waits until the user closes the ad.
            listener.onAdClosed();
        }
    }
}
