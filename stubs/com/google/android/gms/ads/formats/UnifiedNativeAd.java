// Stand-in for the ad SDK class com.google.android.gms.ads.formats.UnifiedNativeAd: an ad that is never really loaded.
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {
    public boolean destroyed;

    public void destroy() {
        destroyed = true;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
