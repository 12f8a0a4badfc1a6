package library.app.base.splash.activity;

import com.google.android.gms.ads.AdListener;

import jalvorio.birthdayvideo.birthdayvideoeditor.Splashexit5.Activity.SplashScreen;

/**
 * Listener of the splash interstitial: when the ad closes, home opens and the splash finishes.
 */
public class AdEventListener extends AdListener {

    public final SplashScreen activity;

    public AdEventListener(SplashScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // launchHome returns early once home has opened or the splash is finishing, so repeated
        // closes open home only once.
        DelayedLaunch.launchHome(activity);
    }
}
