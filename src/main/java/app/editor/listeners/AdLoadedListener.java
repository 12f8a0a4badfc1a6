package app.editor.listeners;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.ProgressActivity;

/**
 * Listener bound to ProgressActivity: keeps the loaded native ad in nativeAdHolder. Its onVideoEnd
 * override is empty, so that event has no effect.
 */
public class AdLoadedListener extends com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final ProgressActivity activity;

    // Constructor for dependency injection of the activity
    public AdLoadedListener(ProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoEnd() {
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        activity.nativeAdHolder = ad;
    }
}
