package app.editor.listeners;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.MainActivity;

public class MainInterstitialLoadListener extends com.google.android.gms.ads.AdListener {

    public final MainActivity activity;

    public MainInterstitialLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // When the ad closes, a new request reloads admobInterstitial. The other overrides do
        // nothing.
        activity.admobInterstitial.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdOpened() {
    }
}
