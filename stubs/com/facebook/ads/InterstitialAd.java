// Stand-in for the ad SDK class com.facebook.ads.InterstitialAd: no ad ever loads; a load reports failure.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    /** Only a test's own call may set this: loads then succeed and show() displays and dismisses the ad. */
    public static boolean testAdsLoaded = false;

    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Reports the result on the main looper, as the SDK does. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) return;
            loaded = testAdsLoaded;
            if (listener == null) return;
            if (loaded) listener.onAdLoaded(this);
            else listener.onError(this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
            // Dismissed at once; the real SDK waits until the user closes the ad.
            listener.onInterstitialDismissed(this);
        }
        return true;
    }

    /** A destroyed ad drops its listener, is no longer loaded and loads no more. */
    public void destroy() {
        destroyed = true;
        loaded = false;
        listener = null;
    }
}
