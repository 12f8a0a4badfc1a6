package com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Called by the picker and crop screens as they are left: shows the interstitial held here if one
 * has loaded, else does nothing, and the caller finishes either way.
 */
public class AdHelper {

    public static InterstitialAd interstitialAd;

    public static void show() {
        // isLoaded skips an ad that is still loading or failed to load. With no ad set, nothing
        // happens.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
