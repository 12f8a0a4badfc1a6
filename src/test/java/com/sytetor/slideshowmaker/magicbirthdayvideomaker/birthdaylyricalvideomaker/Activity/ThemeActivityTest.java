/*
 * Tests ThemeActivity, which fetches a theme list once ContentServer.start() is serving it, shows
 * each theme in a grid, and downloads and unpacks the one tapped. The first test follows a theme
 * from the preview's button through download into the squre, potr and lands folders under the
 * files directory. It then hands the result back to PreviewActivity, which takes up the theme's
 * name and frame paths. The other tests cancel a download midway and feed the list listeners an
 * empty list, non-JSON text and a network error. loadList, cell and indexOf wait for the grid,
 * bring a cell on screen and find a theme by name.
 */
package com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity;

import static com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.ProgressActivityTest.screenshot;
import static com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.ProgressActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.MyApplication;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import app.editor.listeners.ThemeErrorListener;
import app.editor.listeners.ThemeResponseListener;
import app.util.StorageUtils;
import app.utils.ThemeItem;
import content.server.ContentServer;
import jalvorio.birthdayvideo.birthdayvideoeditor.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** Overlay themes: the list from the content server stand-in, download and unpack, cancel, and the empty or failed list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeActivityTest {

    @Test
    public void themeButtonDownloadsAThemeForThePreview() throws Exception {
        // The server is started before any theme screen is built, so the list request has
        // something to answer it.
        ContentServer.start();
        PreviewActivity preview = ProgressActivityTest.openPreview();
        preview.findViewById(R.id.themeLL).performClick();
        ShadowActivity.IntentForResult request = shadowOf(preview).getNextStartedActivityForResult();
        // The preview asks for the theme screen with request code 100; the result is delivered
        // back with the same Intent below.
        assertEquals(100, request.requestCode);
        ThemeActivity themes = Robolectric.buildActivity(ThemeActivity.class, request.intent).setup().get();
        int red = indexOf(loadList(themes), "RedBand");
        // Both stubbed themes are listed, and at least two cells are laid out.
        assertTrue(indexOf(themes.themes, "GoldSquare") >= 0 && themes.recyclerView.getChildCount() >= 2);
        // Waits until the thumbnail has loaded into the cell's image view.
        waitFor(() -> ((ImageView) cell(themes, red).findViewById(R.id.effectItem)).getDrawable() != null, 30);
        screenshot(themes.getWindow().getDecorView(), "theme-list");

        // A tap opens the download dialog and starts the download.
        cell(themes, red).performClick();
        screenshot(themes.adapter.dialog.getWindow().getDecorView(), "theme-dialog");
        // The screen finishes itself once the theme is unpacked.
        waitFor(themes::isFinishing, 60);
        for (String ratio : new String[] {"squre", "potr", "lands"}) {
            assertTrue(ratio, new File(themes.getFilesDir(), "Theme/RedBand/" + ratio + "/theme_1.png").isFile());
        }
        // Once unpacked, the downloaded file is removed from the download directory.
        assertFalse(new File(StorageUtils.getDownloadDirectory(themes) + "RedBand").exists());
        // Passes ThemeActivity's result Intent to the preview as if the screen had returned
        // normally.
        shadowOf(preview).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(themes).getResultIntent());
        assertEquals("RedBand", MyApplication.themeName);
        // The preview now takes its first frame from the downloaded theme's square folder.
        assertTrue(preview.themeImagePaths.get(0).endsWith("Theme/RedBand/squre/theme_1.png"));
    }

    @Test
    public void cancelStopsTheDownloadAndDeletesTheFile() throws Exception {
        ContentServer.start();
        ThemeActivity themes = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        int gold = indexOf(loadList(themes), "GoldSquare");
        cell(themes, gold).performClick();
        // Cancelled while the download is still in progress.
        themes.adapter.dialog.findViewById(R.id.bt_cancel).performClick();
        waitFor(() -> themes.adapter.downloading, 30); // the task has ended and reset the flag
        assertFalse(new File(StorageUtils.getDownloadDirectory(themes) + "GoldSquare").exists());
        assertFalse(new File(themes.getFilesDir(), "Theme/GoldSquare").exists());
        assertFalse(themes.isFinishing());
        // The dialog's progress text is back at 0 %.
        assertEquals("0 %", ((TextView) themes.adapter.dialog.findViewById(R.id.download_progress)).getText().toString());
    }

    @Test
    public void emptyBadOrFailedListShowsNoData() {
        ThemeActivity themes = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        // Three failure cases: an empty data array, text that is not JSON, and null, which stands
        // for a Volley error.
        for (String answer : new String[] {"{\"data\":[]}", "<html>502 Bad Gateway</html>", null}) {
            // Each case first hides the no-data layout and shows the progress dialog, so the
            // checks below see only this case's effect.
            themes.noDataLayout.setVisibility(View.GONE);
            themes.progressDialog.show();
            if (answer == null) {
                // The error listener is called directly with a failure, as Volley would call it.
                new ThemeErrorListener(themes).onErrorResponse(new VolleyError("connection refused"));
            } else {
                new ThemeResponseListener(themes).onResponse(answer);
                // Only a response can fill the adapter, so it is checked to be empty only for
                // those.
                assertEquals(0, themes.adapter.getItemCount());
            }
            // The answer is the failure message, so a failing case is named; it is null for the
            // error case.
            assertEquals(answer, View.VISIBLE, themes.noDataLayout.getVisibility());
            assertFalse(themes.progressDialog.isShowing());
        }
    }

    /** Waits for the server's answer to fill and lay out the grid. */
    static ArrayList<ThemeItem> loadList(ThemeActivity themes) throws InterruptedException {
        // The adapter is null until the response arrives, and the grid has children only after
        // layout.
        waitFor(() -> themes.adapter != null && themes.recyclerView.getChildCount() > 0, 60);
        assertFalse(themes.progressDialog.isShowing());
        assertEquals(View.GONE, themes.noDataLayout.getVisibility());
        return themes.themes;
    }

    static View cell(ThemeActivity themes, int position) {
        // findViewHolderForAdapterPosition returns null for cells that are not laid out, so the
        // cell is scrolled into view and the looper idled first.
        themes.recyclerView.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return themes.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    static int indexOf(ArrayList<ThemeItem> themes, String name) {
        for (int i = 0; i < themes.size(); i++) {
            // Exact, case-sensitive match. The first match wins, and -1 means no theme has the
            // name.
            if (themes.get(i).name.equals(name)) return i;
        }
        return -1;
    }
}
