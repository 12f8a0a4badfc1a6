/*
 * Checks whether MediaPlayer playback started at a byte offset into an MP3 ends soon after it
 * begins, then prepares the activity's player for its audio file. The test writes eighty copies of
 * PlaybackTracker.silentMp3Frame to a randomly named file under /sdcard, plays the last ten from
 * an offset, and times from the first nonzero position to the completion time that
 * PlaybackTracker's static fields record. The result and the test time are stored in the
 * activity's preferences, and within a week the stored result is reused. canSeekAccurately is set
 * before the activity's mediaPlayer is assigned, and a failure to prepare that player goes to
 * handleError on the activity's handler.
 */
package app.audio;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.format.DateUtils;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.music.Crop_cutteraudio_activity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.Random;

import jalvorio.birthdayvideo.birthdayvideoeditor.R;

public class SeekTestThread extends Thread {
    public final Crop_cutteraudio_activity activity;

    public SeekTestThread(Crop_cutteraudio_activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean passed = false;
        SharedPreferences preferences = this.activity.getPreferences(Context.MODE_PRIVATE);
        // Missing preferences default to false and date 0, so the very first run always performs
        // the test.
        boolean seekTestResult = preferences.getBoolean("seek_test_result", false);
        long lastTestDate = preferences.getLong("seek_test_date", 0);
        long time = new Date().getTime();
        // the stored result is reused for a week before the test runs again
        if (time - lastTestDate >= DateUtils.WEEK_IN_MILLIS) {
            int i;
            // The random suffix keeps the name unlikely to collide with an existing file.
            String silencePath = "/sdcard/silence" + new Random().nextLong() + ".mp3";
            File file = new File(silencePath);
            // Opening for reading only probes whether the file exists: success leaves i at 0,
            // which skips the test, so passed stays false and no preferences are written.
            try {
                new RandomAccessFile(file, "r");
                i = 0;
            } catch (Exception e) {
                i = 1;
            }
            if (i != 0) {
                try {
                    file.createNewFile();
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    // Eighty copies of the frame are written. Playback covers only the last ten:
                    // offset 70 × length, length 10 × length.
                    for (i = 0; i < 80; i++) {
                        fileOutputStream.write(PlaybackTracker.silentMp3Frame, 0, PlaybackTracker.silentMp3Frame.length);
                    }
                    fileOutputStream.close();
                    MediaPlayer testPlayer = new MediaPlayer();
                    testPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    FileInputStream inputStream = new FileInputStream(silencePath);
                    testPlayer.setDataSource(inputStream.getFD(), PlaybackTracker.silentMp3Frame.length * 70, PlaybackTracker.silentMp3Frame.length * 10);
                    inputStream.close();
                    testPlayer.prepare();
                    // The shared tracker fields are zeroed before start, so the loops below see
                    // only this run's timings.
                    PlaybackTracker.startTime = 0;
                    PlaybackTracker.completionTime = 0;
                    testPlayer.setOnCompletionListener(new PlaybackTracker.CompletionTimeListener());
                    testPlayer.start();
                    boolean failed = false;
                    i = 0;
                    // Polls every 10 ms, up to 200 times (about two seconds), until the position
                    // first passes 0; that moment becomes the start time.
                    while (i < 200 && PlaybackTracker.startTime == 0) {
                        try {
                            if (testPlayer.getCurrentPosition() > 0) {
                                PlaybackTracker.startTime = System.currentTimeMillis();
                            }
                            Thread.sleep(10);
                            i++;
                        } catch (Exception e) {
                            e.printStackTrace();
                            failed = true;
                            break;
                        }
                    }
                    if (!failed && PlaybackTracker.startTime != 0) {
                        // Waits up to 300 × 10 ms, about three seconds, for the completion
                        // listener to record its time.
                        for (int i2 = 0; i2 < 300 && PlaybackTracker.completionTime == 0; i2++) {
                            Thread.sleep(10);
                        }
                        // seeking works when playback from the offset ends within two seconds
                        if (PlaybackTracker.completionTime > PlaybackTracker.startTime && PlaybackTracker.completionTime < PlaybackTracker.startTime + 2000) {
                            // For example, a start of 1000 and a completion of 1800 pass, being
                            // later than the start and under 3000.
                            seekTestResult = true;
                        }
                        SharedPreferences.Editor edit = preferences.edit();
                        edit.putLong("seek_test_date", time);
                        edit.putBoolean("seek_test_result", seekTestResult);
                        edit.commit();
                        try {
                            file.delete();
                        } catch (Exception e) {
                        }
                        passed = seekTestResult;
                    } else {
                        file.delete();
                        SharedPreferences.Editor edit = preferences.edit();
                        edit.putLong("seek_test_date", time);
                        edit.putBoolean("seek_test_result", seekTestResult);
                        edit.commit();
                    }
                    testPlayer.release();
                } catch (Exception e) {
                    // An exception during the test leaves passed false; if it came before the
                    // commit, no date is stored and the next run tests again.
                    passed = false;
                }
            }
        } else {
            passed = seekTestResult;
        }
        // Published before the player exists, so the flag is already set by the time
        // activity.mediaPlayer is assigned.
        this.activity.canSeekAccurately = passed;
        System.out.println("Seek test done, creating media player.");
        // The real player is prepared synchronously on this thread and handed to the activity only
        // after prepare succeeds.
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(this.activity.audioFile.getAbsolutePath());
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();
            this.activity.mediaPlayer = mediaPlayer;
        } catch (IOException e) {
            // On an IOException the half-built player is released and the activity's error path
            // runs on its handler.
            mediaPlayer.release();
            this.activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    activity.getResources().getText(R.string.read_error);
                    activity.handleError();
                }
            });
        }
    }
}
