package app.ui.listeners;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Magic.Activity.VideoEditActivity;

/**
 * Keeps the loaded native ad in the export screen (which destroys it in onDestroy), releasing the one before.
 */
public class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final VideoEditActivity activity;

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        // A second load destroys the earlier ad before replacing it. Only the latest ad stays
        // held, and the export screen frees just that one.
        if (activity.nativeAd != null) {
            activity.nativeAd.destroy();
        }
        activity.nativeAd = ad;
    }

    public NativeAdLoadedListener(VideoEditActivity activity) {
        this.activity = activity;
    }
}
