/*
 * Follows the two-step start, splash screen to home, by reading the next started intent after the
 * splash delay. show builds each activity from its intent, runs the looper, draws the window to a
 * numbered PNG and prints where it went.
 */
package jalvorio.birthdayvideo.birthdayvideoeditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;


import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, the way Android starts it: the launcher activity named by the manifest's MAIN/LAUNCHER
 * filter, the application class, and the main looper run through the splash delay. Each screen shown is
 * printed and saved as a PNG under target/start/. README: {@code mvn -B -ntp test -Dtest=StartTest}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    /**
     * JUnit creates a new instance for each test method, so numbering restarts at 1; screens are
     * saved as 1-<launcher class>.png, then 2-MainActivity.png.
     */
    private int shot;

    @Test
    public void launcherShowsSplashThenHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The package manager resolves the launcher activity. If none were declared, this would be
        // null and show would throw.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("application: " + app.getClass().getName());
        Activity splash = show(launch);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The splash's start is read through the application's shadow instead of the splash's own.
        Intent next = shadowOf(app).getNextStartedActivity();
        Activity home = show(next);
        assertEquals("MainActivity", home.getClass().getSimpleName());
        assertEquals(true, splash.isFinishing());
    }

    private Activity show(Intent intent) throws Exception {
        // asSubclass throws ClassCastException if the component named in the intent is not an
        // Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The intent is passed in so the activity sees the same action and extras Android would
        // give it.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The pre-increment means the first screen gets 1, so files sort in the order shown.
        File png = new File("target/start/" + (++shot) + "-" + type.getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + shot + ": " + type.getName() + " -> " + png);
        return activity;
    }
}
