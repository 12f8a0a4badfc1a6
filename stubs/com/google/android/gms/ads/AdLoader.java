// Stand-in for the ad SDK class com.google.android.gms.ads.AdLoader: no native ad ever loads; a load reports failure.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Unlike the SDK's loader, this stub makes no network request: it ignores the context, ad unit ID
 * and native options, and succeeds only while InterstitialAd.testAdsLoaded is set.
 */
public class AdLoader {
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        nativeListener = builder.nativeListener;
        adListener = builder.adListener;
    }

    /** Reports on the main looper: a dummy ad if a test set InterstitialAd.testAdsLoaded, else failure. */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (InterstitialAd.testAdsLoaded) {
                if (nativeListener != null) nativeListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd());
                if (adListener != null) adListener.onAdLoaded();
            } else if (adListener != null) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public static class Builder {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
