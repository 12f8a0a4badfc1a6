/*
 * Runs the audio cutter from two entry points and checks what it saves. The WAV goes straight into
 * the tab with its path set; the MP3 is reached as a user would reach it, from the preview's music
 * button and a tap in the song list. In each round two taps place the markers, the clip plays and
 * is saved. The saved file, its media store row and the result passed back to the tab (and for the
 * MP3 to the preview) are then checked. A second test feeds a file the player cannot read and
 * expects the cutter's error dialog, whose OK button closes the cutter.
 */
package com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.music;

import static com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.music.MusicPickTest.declare;
import static com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.music.MusicPickTest.probe;
import static com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.music.MusicPickTest.rows;
import static com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.music.MusicPickTest.shot;
import static com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.music.MusicPickTest.song;
import static com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.music.MusicPickTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.TextView;

import app.gartalio.file.AudioTrack;
import app.util.FileUtils;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.MyApplication;
import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.PreviewActivity;
import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.PreviewActivityTest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jalvorio.birthdayvideo.birthdayvideoeditor.R;
import maker.video.slide.show.app.storage.FolderPaths;
import media.store.MediaStoreStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The cutter loads a song, a selection is saved as the app's music and handed back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutterTest {

    @Test
    public void cutsAWavAndAnMp3IntoTheAppsMusic() throws Exception {
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        File wav = song(new File(music, "party.wav"));
        // The extra arguments make this file an MP3; the WAV is made with the defaults.
        File mp3 = song(new File(music, "Birthday Song.mp3"), "-c:a", "libmp3lame");
        // Registered after the songs are written, so the song list can find them.
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media");
        // The preview first plays its theme's music, copied out to temp.mp3.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(FileUtils.tempFolder, "temp.mp3").getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(3030, 0));
        for (File source : new File[] {wav, mp3}) {
            // The MP3 runs as a user would: from the preview's music button, picked in the song list.
            PreviewActivity preview = source == mp3 ? PreviewActivityTest.openPreview() : null;
            Intent open = new Intent();
            if (preview != null) {
                preview.musicLayout.performClick();
                open = shadowOf(preview).getNextStartedActivityForResult().intent;
            }
            audio_activity_tab tab = Robolectric.buildActivity(audio_activity_tab.class, open).setup().get();
            if (preview == null) {
                tab.selectedPath = source.getPath();
            } else {
                // The second tab holds the song list; its rows fill in the background, so the test
                // waits for the MP3's name.
                tab.tabLayout.getTabAt(1).select();
                waitFor(() -> rows(tab.onlineFragment.recyclerView, R.id.tv_musicname).contains(mp3.getName()));
                // The row index is among the visible children, which holds here because the list
                // is short.
                int row = rows(tab.onlineFragment.recyclerView, R.id.tv_musicname).indexOf(mp3.getName());
                tab.onlineFragment.recyclerView.getChildAt(row).findViewById(R.id.rl_main).performClick();
                assertEquals(mp3.getPath(), tab.selectedPath);
            }
            tab.findViewById(R.id.card_add_music).performClick();
            Intent request = shadowOf(tab).getNextStartedActivityForResult().intent;
            Crop_cutteraudio_activity cutter = Robolectric.buildActivity(Crop_cutteraudio_activity.class, request).setup().get();
            // The waveform and the player are loaded in the background; both must be ready before
            // a tap can place a marker.
            waitFor(() -> cutter.waveformView.isInitialized() && cutter.mediaPlayer != null);
            String info = ((TextView) cutter.findViewById(R.id.info)).getText().toString();
            // The info line must show the format, sample rate and bitrate, then a duration of 3
            // seconds and two decimals.
            assertTrue(info, info.matches((source == wav ? "WAV, 44100 Hz, 1411" : "MP3, 44100 Hz, 128") + " kbps, 3\\.\\d\\d seconds"));

            // Tapping 3/4 and then 1/4 moves the end and the start markers; with max 800, start
            // becomes 200 and end 600. The integer division in the checks matches the taps.
            int max = cutter.maxPosition;
            tap(cutter, max * 3 / 4);
            tap(cutter, max / 4);
            assertEquals(max / 4, cutter.startPos);
            assertEquals(max * 3 / 4, cutter.endPos);
            cutter.findViewById(R.id.play).performClick();
            assertTrue(cutter.mediaPlayer.isPlaying());
            shot(cutter, "cutter-" + source.getName());
            cutter.findViewById(R.id.save).performClick();
            // Saving runs in the background and ends by finishing the cutter.
            waitFor(cutter::isFinishing);

            AudioTrack chosen = MyApplication.instance.selectedMusic;
            File cut = new File(chosen.path);
            assertEquals(new File(FolderPaths.audioDir), cut.getParentFile());
            // The selection is half the song, so the cut must be nonempty and under 60% of the
            // source's size.
            assertTrue(cut.length() > 0 && cut.length() < source.length() * 6 / 10);
            // The cut keeps the source's codec.
            assertEquals(probe(source, "stream=codec_name"), probe(cut, "stream=codec_name"));
            // The stored duration in ms must be within 60 ms of the probed length in seconds times
            // 1000.
            assertEquals(Double.parseDouble(probe(cut, "format=duration")) * 1000, chosen.duration, 60);
            try (Cursor row = cutter.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                    "_data = ?", new String[] {cut.getPath()}, null)) {
                assertTrue(row.moveToFirst());
                // The title is the file name up to its first dot: "Birthday Song.mp3" gives
                // "Birthday Song", "party.wav" gives "party".
                assertEquals(source.getName().substring(0, source.getName().indexOf('.')), row.getString(row.getColumnIndex("title")));
            }

            // Hands the cutter's result to the tab, which must then finish with RESULT_OK and
            // "result" set to true.
            shadowOf(tab).receiveResult(request, shadowOf(cutter).getResultCode(), shadowOf(cutter).getResultIntent());
            assertTrue(tab.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(tab).getResultCode());
            assertTrue(shadowOf(tab).getResultIntent().getBooleanExtra("result", false));
            declare(cut); // for the song list of the next round and the preview's player
            if (preview != null) {
                // Passes the tab's result on to the preview, which must switch its player to the
                // cut and be ready to play.
                shadowOf(preview).receiveResult(open, shadowOf(tab).getResultCode(), shadowOf(tab).getResultIntent());
                assertEquals(cut.getPath(), MyApplication.instance.selectedMusic.path);
                assertTrue(MyApplication.instance.customMusic);
                assertEquals(DataSource.toDataSource(cut.getPath()), shadowOf(preview.mediaPlayer).getDataSource());
                assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(preview.mediaPlayer).getState());
                preview.findViewById(R.id.video_clicker).performClick();
                assertTrue(preview.mediaPlayer.isPlaying());
            }
        }
    }

    @Test
    public void anUnreadableSongEndsInTheErrorDialog() throws Exception {
        File broken = new File(Environment.getExternalStorageDirectory(), "Music/broken.mp3");
        broken.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("not a song".getBytes());
        }
        // Makes the shadow player throw IOException when given this path as its source.
        ShadowMediaPlayer.addException(DataSource.toDataSource(broken.getPath()), new IOException("unreadable"));
        Intent intent = new Intent().putExtra("pos", broken.getPath()).putExtra("name", broken.getName());
        Crop_cutteraudio_activity cutter = Robolectric.buildActivity(Crop_cutteraudio_activity.class, intent).setup().get();
        // ProgressDialog is itself an AlertDialog, so the loading dialog is excluded to wait for
        // the error one.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals(cutter.getString(R.string.cutter_error), ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) error).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(cutter::isFinishing);
    }

    /** A short touch on the waveform at x: the nearer marker moves there. */
    static void tap(Crop_cutteraudio_activity cutter, int x) {
        // A DOWN and an UP at the same point and time, with no MOVE in between, make a tap rather
        // than a drag; y = 20 keeps the touch inside the waveform.
        long now = SystemClock.uptimeMillis();
        cutter.waveformView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 20, 0));
        cutter.waveformView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 20, 0));
    }
}
