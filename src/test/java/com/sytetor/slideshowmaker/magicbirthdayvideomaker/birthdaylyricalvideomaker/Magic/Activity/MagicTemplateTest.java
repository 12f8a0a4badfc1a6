/*
 * Tests the template list and the template player against a local content server. setUp starts the
 * server and builds a Retrofit client that delivers callbacks on the main looper, so waitFor's
 * idling runs them. It also clears the static template list and the current template, so no test
 * sees another's state. Other tests cover selecting a template, which opens the player, and its
 * Create and Share actions, which download, unpack or copy files before starting the next screen.
 * The offline, failed-request and broken-download paths are checked, along with the rounded image
 * view.
 */
package com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Magic.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.model2.CropRatio;
import app.network.ApiConfig;
import app.util.CropSettings;
import app.util.StorageUtils;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.MainActivity;
import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Magic.Extra.RoundAngleImageView;

import content.server.ContentServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import jalvorio.birthdayvideo.birthdayvideoeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The template list (from the stand-in content server) and the template player. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MagicTemplateTest {
    /**
     * The Robolectric application; started activities are read from its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Started before any activity asks for the list.
        ContentServer.start();
        CropSettings.currentVideo = null;
        // Retrofit answers on the main looper only on a VM named Dalvik: the client the app builds, with that executor
        ApiConfig.retrofit = new Retrofit.Builder().baseUrl(ApiConfig.baseUrl).addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post).build();
        // The list is static and template() reads entry 0, so it must start empty in every test.
        MagicActivity.templates.clear();
    }

    @Test
    public void homeTileListsTemplatesAndCreateUnpacksTheChosenOne() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.main_magicLL).performClick();
        MagicActivity magic = Robolectric.buildActivity(MagicActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The server lists two templates.
        waitFor(() -> magic.recyclerView.getChildCount() == 2);
        waitFor(1500, () -> false); // lets Glide draw the thumbnails
        shot(magic, "1-templates");
        SwipeRefreshLayout refresh = magic.swipeRefresh;
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        // The spinner stops at once, while the reload itself runs in the background until loading
        // clears.
        assertFalse(refresh.isRefreshing());
        waitFor(() -> !magic.loading);
        // Still 2 after the reload, so refreshing replaces the list rather than appending to it.
        assertEquals(2, magic.templateAdapter.getItemCount());

        // Tapping the first thumbnail makes it the current template and starts the player.
        magic.recyclerView.getChildAt(0).findViewById(R.id.iv_theme_image).performClick();
        assertEquals("Balloons", CropSettings.currentVideo.name);
        ActivityController<VideoPlayActivity> controller = Robolectric.buildActivity(VideoPlayActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        VideoPlayActivity player = controller.get();
        shot(player, "2-player");
        // Pause then resume, as when the user leaves the app and comes back.
        controller.pause().resume();
        player.fullPlayer.performClick(); // the first tap after coming back plays
        assertTrue(player.exoPlayer.getPlayWhenReady());
        shadowOf(Looper.getMainLooper()).idle(); // lays out the pause sign
        shot(player, "2-player-playing");

        player.rl_createButton.performClick();
        // Create downloads and unpacks in the background; the gallery start shows that it has
        // finished.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(GalleryActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The template is unpacked into a work-dir folder named after it.
        File folder = new File(StorageUtils.getWorkDir(player), "Balloons");
        assertTrue(new File(folder, "system_log.json").isFile());
        assertTrue(new File(folder, "background.png").isFile());
        // No copy stays in the download directory once the template is unpacked.
        assertFalse(new File(StorageUtils.getDownloadDirectory(player), "Balloons").exists());
        assertFalse(player.dialog.isShowing());
    }

    @Test
    public void offlineShowsRetryDialogAndBackLeaves() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the app reads as offline, so the list is never requested.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MagicActivity magic = Robolectric.buildActivity(MagicActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(magic.loading);
        dialog.findViewById(R.id.dialog_ll).performClick(); // retry, still offline: a new dialog
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != dialog && again.isShowing() && !dialog.isShowing());
        // Back on the retry dialog closes it and finishes the screen.
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(again.isShowing());
        assertTrue(magic.isFinishing());
    }

    @Test
    public void failedListRequestShowsTheEmptyListAndSaysSo() throws Exception {
        // The port 1 connection is refused, so the request fails through the failure callback.
        ApiConfig.retrofit = ApiConfig.retrofit.newBuilder().baseUrl("http://127.0.0.1:1/").build(); // nothing listens there
        MagicActivity magic = Robolectric.buildActivity(MagicActivity.class).setup().get();
        waitFor(() -> !magic.loading);
        // On failure the progress view is hidden and the (empty) list is shown.
        assertEquals(View.GONE, magic.progressContainer.getVisibility());
        assertEquals(View.VISIBLE, magic.recyclerView.getVisibility());
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void squareViewWithHalfSizeRadiusDrawsRound() {
        // A 50px radius on a 100x100 view is half its side, so the corners become a circle.
        RoundAngleImageView view = new RoundAngleImageView(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.round_radius, "50px").build());
        view.setImageDrawable(new ColorDrawable(Color.RED));
        view.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // (2, 2) is about 68 px from the centre (50, 50), outside the 50 px circle, so it stays
        // fully transparent.
        assertEquals(0, bitmap.getPixel(2, 2)); // the corner is cut off
        assertEquals(Color.RED, bitmap.getPixel(50, 50));
    }

    @Test
    public void failedDownloadsLeaveNoFileAndOpenNothing() throws Exception {
        CropSettings.currentVideo = template();
        // One byte off is enough for the size check to reject the download.
        CropSettings.currentVideo.fileSize -= 1; // the zip's size does not match the template's
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class).setup().get();
        player.rl_createButton.performClick();
        // The hidden dialog marks the end of the failed download.
        waitFor(() -> !player.dialog.isShowing());
        assertFalse(new File(StorageUtils.getDownloadDirectory(player), "Balloons").exists());
        assertFalse(new File(StorageUtils.getWorkDir(player), "Balloons").exists());

        CropSettings.currentVideo.fileSize = 0; // the progress divides by it: the download breaks off
        player.rl_shareButton.performClick();
        waitFor(() -> !player.dialog.isShowing());
        // A share that breaks off leaves no partial video behind.
        assertFalse(new File(StorageUtils.getVideoDirectory(player), "Balloons.mp4").exists());
        // Neither failed action opened the gallery or a chooser.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void shareSendsThePreviewThroughTheFileProvider() throws Exception {
        CropSettings.currentVideo = template();
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class).setup().get();
        player.rl_shareButton.performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // Share wraps the ACTION_SEND intent in a chooser, which carries it as EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The video copy must match the server's file in length.
        assertEquals(new File("stubs/server-data/magic/Balloons/Balloons.mp4").length(),
                new File(StorageUtils.getVideoDirectory(player), "Balloons.mp4").length());
    }

    /** The first template as the server lists it. */
    private CropRatio template() throws Exception {
        // Loads the list as the screen does; entry 0 is the "Balloons" template.
        MagicActivity magic = Robolectric.buildActivity(MagicActivity.class).setup().get();
        waitFor(() -> !magic.loading);
        return MagicActivity.templates.get(0);
    }

    /** Runs the main looper until the condition holds, at most 10 s. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // waitFor only stops; it never fails, so callers assert after it.
        waitFor(10000, condition);
    }

    static void waitFor(long millis, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // A do-while, so the looper is idled at least once even when the condition already holds.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (!condition.getAsBoolean() && System.currentTimeMillis() < end);
        // Runs what the last round queued before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void shot(Activity activity, String name) throws Exception {
        // Captures immediately; callers wait for images beforehand.
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/magic/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
