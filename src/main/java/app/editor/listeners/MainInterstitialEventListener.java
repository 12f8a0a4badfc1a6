/*
 * Audience Network interstitial listener bound to MainActivity in which all six callbacks are
 * empty, so none of the reported events reaches the activity.
 */
package app.editor.listeners;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.MainActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class MainInterstitialEventListener implements InterstitialAdListener {

    public final MainActivity activity;

    // Constructor for dependency injection of the activity
    public MainInterstitialEventListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    /**
     * A dismissal triggers no reload here.
     */
    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    /**
     * A failed load leaves no trace from this listener, since nothing logs or reports the AdError.
     */
    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
