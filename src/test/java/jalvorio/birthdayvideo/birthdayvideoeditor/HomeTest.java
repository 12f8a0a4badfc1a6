/*
 * Covers MainActivity's three tiles, the back chain through the exit screen Splash2Activity, and
 * the SplashScreen-to-home start. The ad cases flip the static testAdsLoaded flag of the AdMob and
 * Facebook InterstitialAd classes. Each ad case resets its flag in a finally block, so a failure
 * cannot leave ads loaded for later tests. next pops Robolectric's queue of started activities, so
 * each call sees only the start that followed the previous one.
 */
package jalvorio.birthdayvideo.birthdayvideoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.ads.InterstitialAd;
import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.GalleryActivity;
import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.MainActivity;
import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Creation.NewCreationActivity;
import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Magic.Activity.MagicActivity;

import java.time.Duration;

import jalvorio.birthdayvideo.birthdayvideoeditor.Splashexit5.Activity.Splash2Activity;
import jalvorio.birthdayvideo.birthdayvideoeditor.Splashexit5.Activity.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Home's tiles and back, the exit screen, and the start chain when the ad stand-in is switched to loaded. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static String next(Activity activity) {
        // Throws NullPointerException if no activity was started, which fails the calling test.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void eachTileStartsItsScreen() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each click must start exactly its own screen; because next consumes the entry, a missing
        // start would show up as the wrong class or a null.
        home.findViewById(R.id.main_creationLL).performClick();
        assertEquals(NewCreationActivity.class.getName(), next(home));
        home.findViewById(R.id.main_slideshowLL).performClick();
        assertEquals(GalleryActivity.class.getName(), next(home));
        home.findViewById(R.id.main_magicLL).performClick();
        assertEquals(MagicActivity.class.getName(), next(home));
        assertFalse(home.isFinishing());
    }

    @Test
    public void backOnHomeOpensTheExitScreenWhoseBackReturnsHomeAndExitCloses() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Back on home opens the exit screen and finishes home instead of simply closing it.
        home.onBackPressed();
        assertEquals(Splash2Activity.class.getName(), next(home));
        assertTrue(home.isFinishing());

        Splash2Activity exit = Robolectric.buildActivity(Splash2Activity.class).setup().get();
        exit.onBackPressed();
        assertEquals(MainActivity.class.getName(), next(exit));
        assertTrue(exit.isFinishing());

        // A fresh exit screen is built because the first one is already finishing.
        exit = Robolectric.buildActivity(Splash2Activity.class).setup().get();
        exit.findViewById(R.id.btn_exit).performClick();
        // The exit button only finishes the screen and starts nothing.
        assertNull(shadowOf(exit).getNextStartedActivity());
        assertTrue(exit.isFinishing());
    }

    @Test
    public void aLoadedAdIsShownAndTheScreensStillOpenOnce() {
        // The flag is set before any activity is built, so ad objects created during setup already
        // report loaded.
        InterstitialAd.testAdsLoaded = true;
        try {
            SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
            // Three seconds of looper time cover the splash delay.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(MainActivity.class.getName(), next(splash));
            // Even with an ad loaded, the splash starts home once and nothing more.
            assertNull(shadowOf(splash).getNextStartedActivity());
            assertTrue(splash.isFinishing());

            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            home.findViewById(R.id.main_magicLL).performClick();
            assertEquals(MagicActivity.class.getName(), next(home));
            // Right after the click, the interstitial is no longer loaded, so showing it consumed
            // it.
            assertFalse(home.admobInterstitial.isLoaded());
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("closing the ad reloads it", home.admobInterstitial.isLoaded());
        } finally {
            InterstitialAd.testAdsLoaded = false;
        }
    }

    @Test
    public void comingBackHomeDestroysTheFacebookAdsItReplacesAndLeavingDestroysTheLast() {
        com.facebook.ads.InterstitialAd.testAdsLoaded = true;
        try {
            ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idle();
            com.facebook.ads.InterstitialAd first = home.get().facebookInterstitial1;
            // With the Facebook flag set, the first interstitial loads during setup.
            assertTrue(first.isAdLoaded());
            // A pause and resume makes home fill facebookInterstitial2. The earlier ad reporting
            // not loaded is how the test sees that it was destroyed.
            home.pause().resume();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(first.isAdLoaded());
            com.facebook.ads.InterstitialAd last = home.get().facebookInterstitial2;
            assertTrue(last.isAdLoaded());
            // Running the rest of the lifecycle to destroy must also release the remaining ad.
            home.pause().stop().destroy();
            assertFalse(last.isAdLoaded());
        } finally {
            com.facebook.ads.InterstitialAd.testAdsLoaded = false;
        }
    }
}
