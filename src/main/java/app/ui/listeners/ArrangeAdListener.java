package app.ui.listeners;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Magic.Activity.ArrangeActivity;

/**
 * The activity's interstitialAd gets a newly built request on each onAdClosed() callback; onAdLoaded() and onAdOpened() do
 * nothing.
 */
public class ArrangeAdListener extends com.google.android.gms.ads.AdListener {
    public final ArrangeActivity activity;

    @Override
    public void onAdClosed() {
        activity.interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    public ArrangeAdListener(ArrangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdOpened() {

    }
}
