/*
 * Drives the audio picker screen, audio_activity_tab, under Robolectric through its song-list
 * page, its folder browser and its add-music card. It checks the selected path, the player
 * controls, the breadcrumb trail, back handling and the intent sent to Crop_cutteraudio_activity.
 * Real audio is made by running ffmpeg and ffprobe as external programs, so both must be on the
 * PATH. Their measured durations are registered with Robolectric's media player and metadata
 * retriever shadows, which lets the screen show lengths such as "00:03". Lists fill
 * asynchronously, so waitFor and rows run the main looper before reading child views, and shot
 * draws the window to PNGs under target/music.
 */
package com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.audio.OnlineFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import jalvorio.birthdayvideo.birthdayvideoeditor.R;
import media.store.MediaStoreStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The music screen's song list, folder browser, player and "add music". */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MusicPickTest {

    @Test
    public void listsPlaysAndHandsTheSongToTheCutter() throws Exception {
        // Both songs sit in the external "Music" folder, which the folder browser later opens by
        // tapping its row.
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        File mp3 = song(new File(music, "Birthday Song.mp3"), "-c:a", "libmp3lame");
        File wav = song(new File(music, "party.wav"));
        // The provider is registered under "media", the authority of MediaStore content URIs, so
        // the song list's queries reach it. The two songs are already on disk when it is created.
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media");
        audio_activity_tab tab = Robolectric.buildActivity(audio_activity_tab.class).setup().get();

        // Tab 1 is the page whose list is onlineFragment.recyclerView, and tab 2 is the folder
        // browser; the later steps rely on this order.
        tab.tabLayout.getTabAt(1).select();
        RecyclerView songs = tab.onlineFragment.recyclerView;
        // The list fills off the main thread, so it is polled rather than checked once. Two rows
        // are expected because exactly two songs were written.
        waitFor(() -> songs.getChildCount() == 2);
        // rows joins the name and duration views with one space. The 3 s tone from make is shown
        // as "00:03" inside the app's own parentheses.
        assertEquals(Arrays.asList("Birthday Song.mp3 ( 00:03 )", "party.wav ( 00:03 )"), rows(songs, R.id.tv_musicname, R.id.tv_musicduaration));
        // Row 1 is party.wav, because the expected order puts "Birthday Song.mp3" first.
        songs.getChildAt(1).findViewById(R.id.rl_main).performClick();
        idle();
        assertEquals(wav.getPath(), tab.selectedPath);
        assertEquals(View.VISIBLE, tab.pauseButton.getVisibility());
        // rightPointer shows the whole length of the picked song, taken from the duration that
        // declare registered.
        assertEquals("00:03", tab.rightPointer.getText().toString());
        shot(tab, "music-list");

        tab.tabLayout.getTabAt(2).select();
        idle();
        RecyclerView files = tab.musicFragment.fileList;
        // The browser starts at the storage root, so "Music" must be opened first.
        clickRow(files, "Music");
        assertEquals(Arrays.asList("Birthday Song.mp3", "party.wav"), rows(files, R.id.txt_name_folderr));
        clickRow(files, "Birthday Song.mp3");
        assertEquals(mp3.getPath(), tab.selectedPath);
        shot(tab, "music-folder");

        // Once a song is picked, the add card starts the cutter for a result. It passes the path
        // as "pos" and the file name as "name".
        tab.findViewById(R.id.card_add_music).performClick();
        Intent cutter = shadowOf(tab).getNextStartedActivityForResult().intent;
        assertEquals(Crop_cutteraudio_activity.class.getName(), cutter.getComponent().getClassName());
        assertEquals(mp3.getPath(), cutter.getStringExtra("pos"));
        assertEquals("Birthday Song.mp3", cutter.getStringExtra("name"));
    }

    @Test
    public void addWithoutSongWarnsAndBrowserOpensFoldersAndGoesUpToTheRoot() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        song(new File(root, "Music/Party/a.wav"));
        song(new File(root, "Music/b.mp3"), "-c:a", "libmp3lame");
        // A hidden folder and a .txt file are added beside the songs; neither appears in the
        // expected listing at 105, so the browser must leave both out.
        new File(root, "Music/.hidden").mkdirs();
        new FileOutputStream(new File(root, "Music/notes.txt")).close();
        audio_activity_tab tab = Robolectric.buildActivity(audio_activity_tab.class).setup().get();

        // Nothing has been picked yet, so the card only shows a toast and starts no activity.
        tab.findViewById(R.id.card_add_music).performClick();
        assertEquals("Please Select Audio File", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(tab).getNextStartedActivity());

        // This time the page is switched through the pager instead of a tab.
        tab.viewPager.setCurrentItem(2);
        idle();
        RecyclerView files = tab.musicFragment.fileList;
        RecyclerView crumbs = tab.musicFragment.pathList;
        clickRow(files, "Music");
        assertEquals(Arrays.asList("b.mp3", "Party"), rows(files, R.id.txt_name_folderr));
        clickRow(files, "Party");
        // The breadcrumbs run from "root" down to the open folder, one row per level.
        assertEquals(Arrays.asList("root", "Music", "Party"), rows(crumbs, R.id.tv_top));
        // Tapping breadcrumb 1 ("Music") jumps straight back to that folder's listing.
        crumbs.getChildAt(1).performClick();
        idle();
        assertEquals(Arrays.asList("b.mp3", "Party"), rows(files, R.id.txt_name_folderr));
        // Party is opened again so that back has two levels to climb at 113 and 116.
        clickRow(files, "Party");

        // While the browser is below the root, back climbs one folder and keeps the activity open.
        // Only a back press at the root finishes it.
        tab.onBackPressed();
        idle();
        assertEquals(Arrays.asList("root", "Music"), rows(crumbs, R.id.tv_top));
        tab.onBackPressed();
        idle();
        assertEquals(Arrays.asList("root"), rows(crumbs, R.id.tv_top));
        assertTrue(rows(files, R.id.txt_name_folderr).contains("Music"));
        assertFalse(tab.isFinishing());
        tab.onBackPressed();
        assertTrue(tab.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(tab).getResultCode());
        // The default is true, so this passes only if the result intent really carries "result"
        // set to false.
        assertFalse(shadowOf(tab).getResultIntent().getBooleanExtra("result", true));
    }

    @Test
    public void theSystemRecreatesTheScreenAndItsPagesStillPickAndGoUp() throws Exception {
        File wav = song(new File(Environment.getExternalStorageDirectory(), "Music/party.wav"));
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media");
        ActivityController<audio_activity_tab> controller = Robolectric.buildActivity(audio_activity_tab.class).setup();
        controller.get().tabLayout.getTabAt(1).select();
        idle();
        // As after a rotation: the three pages come back through their no-argument constructors.
        audio_activity_tab tab = controller.recreate().get();
        // The recreated page is looked up in the fragment manager. If several OnlineFragments were
        // present, the loop would keep the last one.
        OnlineFragment list = null;
        for (Fragment page : tab.getSupportFragmentManager().getFragments()) {
            list = page instanceof OnlineFragment ? (OnlineFragment) page : list;
        }
        RecyclerView songs = list.recyclerView;
        // Only party.wav exists in this test, so one row is expected.
        waitFor(() -> songs.getChildCount() == 1);
        songs.getChildAt(0).findViewById(R.id.rl_main).performClick();
        // There is no idle between the click and this check, so selectedPath must be set during
        // the click itself.
        assertEquals(wav.getPath(), tab.selectedPath);

        tab.viewPager.setCurrentItem(2);
        idle();
        RecyclerView files = tab.musicFragment.fileList;
        clickRow(files, "Music");
        clickRow(files, "party.wav");
        assertEquals(wav.getPath(), tab.selectedPath);
        shot(tab, "music-recreated");
        // Back still climbs only one level after recreation: from Music to the root, without
        // finishing the screen.
        tab.onBackPressed();
        assertEquals(Arrays.asList("root"), rows(tab.musicFragment.pathList, R.id.tv_top));
        assertFalse(tab.isFinishing());
    }

    /** A 3 s tone made by ffmpeg, declared to the player and the metadata reader with ffprobe's duration. */
    static File song(File file, String... codec) throws Exception {
        // With no codec arguments, ffmpeg picks the encoder from the file extension, as for the
        // .wav files. The .mp3 callers pass libmp3lame explicitly.
        declare(make(file, codec));
        return file;
    }

    public static File make(File file, String... codec) throws Exception {
        file.getParentFile().mkdirs();
        // "-y" overwrites leftovers, "-v error" keeps output to errors, and the lavfi sine source
        // gives a 440 Hz tone of 3 s in two channels. The codec options are added before the
        // output path because ffmpeg applies options to the output that follows them.
        List<String> args = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=3", "-ac", "2"));
        args.addAll(Arrays.asList(codec));
        args.add(file.getPath());
        run(args.toArray(new String[0]));
        return file;
    }

    static void declare(File file) throws Exception {
        // ffprobe prints seconds as text. The value is scaled to milliseconds and truncated by the
        // int cast, so for example "3.0" becomes 3000.
        int ms = (int) (Double.parseDouble(probe(file, "format=duration")) * 1000);
        // The media player shadow reports this duration for the path. The second argument, 0, is
        // the preparation delay, so prepare finishes at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(ms, 0));
        // The metadata retriever gets the same millisecond count as a string, keyed by the file
        // path.
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), 9, String.valueOf(ms));
    }

    public static String probe(File file, String entries) throws Exception {
        // Only the first audio stream is read. The "nw=1:nk=1" output form prints bare values
        // without section wrappers or keys, and trim drops the trailing newline so parseDouble
        // accepts the result.
        return run("ffprobe", "-v", "error", "-count_packets", "-select_streams", "a:0", "-show_entries", entries,
                "-of", "default=nw=1:nk=1", file.getPath()).trim();
    }

    public static String run(String... command) throws Exception {
        // stderr is merged into stdout, so on a non-zero exit the tool's error text becomes the
        // assertion message. The output is read fully before waitFor, so a full pipe cannot block
        // the process.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(out, 0, process.waitFor());
        return out;
    }

    static void idle() {
        // Advances the main looper's clock by 50 ms and runs every task that falls due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs the main looper until the condition holds (work on other threads posts back to it). */
    static void waitFor(BooleanSupplier condition) throws Exception {
        // There are at most 1000 rounds, each moving looper time by 50 ms and sleeping at least 10
        // ms. Other threads therefore get about 10 s of real time before the final assert fails.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Only attached child views are read, so rows scrolled out of view are not counted. The
     * requested views of one row are joined with single spaces.
     */
    static List<String> rows(RecyclerView list, int... textIds) {
        idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            for (int id : textIds) {
                row.append(row.length() > 0 ? " " : "").append(((TextView) list.getChildAt(i).findViewById(id)).getText());
            }
            texts.add(row.toString());
        }
        return texts;
    }

    static void clickRow(RecyclerView list, String name) {
        // A name not on screen gives index -1. getChildAt then returns null and the click throws,
        // failing the test.
        int row = rows(list, R.id.txt_name_folderr).indexOf(name);
        list.getChildAt(row).findViewById(R.id.rl_main_folder).performClick();
        idle();
    }

    /** Saves what the screen shows to target/music/NAME.png. */
    static void shot(Activity activity, String name) throws Exception {
        // Pending main-looper work runs before drawing. The class's native graphics mode makes
        // draw produce real pixels.
        idle();
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. A zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory the tests run in.
        File png = new File("target/music/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
