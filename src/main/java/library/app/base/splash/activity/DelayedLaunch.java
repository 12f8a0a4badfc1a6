package library.app.base.splash.activity;

import android.content.Intent;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.MainActivity;

import jalvorio.birthdayvideo.birthdayvideoeditor.Splashexit5.Activity.SplashScreen;

/**
 * Runs when the splash delay ends: shows the splash interstitial if it has loaded (AdEventListener
 * then opens home when it closes), otherwise opens home at once.
 */
public class DelayedLaunch implements Runnable {

    public final SplashScreen activity;

    public DelayedLaunch(SplashScreen activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The && short-circuits, so isLoaded is asked only after adInitialized is set.
        if (activity.adInitialized && activity.interstitialAd.isLoaded()) {
            // Home is not opened here; AdEventListener.onAdClosed opens it when the ad closes.
            activity.interstitialAd.show();
        } else {
            launchHome(activity);
        }
    }

    /** Starts MainActivity and finishes the splash, once; launchState 1 marks it done. */
    static void launchHome(SplashScreen activity) {
        // Both the delay path and the ad-close path reach this method; launchState prevents a
        // second MainActivity, and isFinishing skips a splash that is already closing.
        if (activity.launchState != 0 || activity.isFinishing()) {
            return;
        }
        activity.launchState = 1;
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
