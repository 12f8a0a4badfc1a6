/*
 * Cuts the span from startFrame to endFrame out of the activity's loaded soundFile and writes it
 * to path on its own thread, then returns to the activity through its handler. On success the
 * posted task registers the file in the media store, stores it as the application's selected
 * music, clears the shared busy flag and finishes the activity with RESULT_OK. On any exception a
 * posted task calls the activity's handleError instead. The activity must already hold a loaded
 * soundFile and a handler before start is called.
 */
package app.audio;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;

import app.gartalio.sound.MediaFile;
import app.gartalio.file.AudioTrack;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.MyApplication;
import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.music.Crop_cutteraudio_activity;

import java.io.File;

import jalvorio.birthdayvideo.birthdayvideoeditor.R;

public class AudioCutSaver extends Thread {

    public final Crop_cutteraudio_activity activity;
    /**
     * Frame indices into the activity's soundFile; endFrame is expected at or after startFrame,
     * since their difference is passed as a length.
     */
    public final int endFrame;
    public final String path;
    public final int startFrame;
    // In ms: the app's music duration is read in ms (preview, export).
    public final int durationMs;
    public AudioCutSaver(Crop_cutteraudio_activity activity, String path, int startFrame,
                         int endFrame, int durationMs) {
        super();
        this.activity = activity;
        this.path = path;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.durationMs = durationMs;
    }

    @Override
    public void run() {
        final File file = new File(this.path);
        try {
            // The third argument is a length, not an end: startFrame 15 and endFrame 40 give 25.
            this.activity.soundFile.writeFile(file, this.startFrame, this.endFrame - this.startFrame);
            // Reopens the freshly written file through MediaFile with a listener that always
            // continues.
            MediaFile.open(this.path, new SaveContinueCallback());
            // The media-store insert, the result and finish all run on the activity's handler,
            // only after the write has completed on this worker thread.
            this.activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    // The size is read here, after writeFile has returned, so it reflects the
                    // finished file.
                    long length = file.length();
                    String artist = String.valueOf(activity.getResources().getText(R.string.artist_name));
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("_data", path);
                    contentValues.put("title", activity.title);
                    contentValues.put("_size", Long.valueOf(length));
                    contentValues.put("mime_type", "audio/mpeg");
                    contentValues.put("artist", artist);
                    contentValues.put("duration", durationMs);
                    contentValues.put("is_music", Boolean.TRUE);

                    // The URI of the newly inserted media-store row becomes the data of this first
                    // result.
                    AudioCutSaver.this.activity.setResult(Activity.RESULT_OK, new Intent().setData(activity.getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(path), contentValues)));

                    AudioTrack audioTrack = new AudioTrack();
                    audioTrack.path = path;
                    // duration is the duration in ms passed to the constructor.
                    audioTrack.duration = durationMs;

                    // Shared application state: the busy flag is cleared and the cut track becomes
                    // the selected music for later steps of the app.
                    MyApplication.instance.isBusy = false;
                    MyApplication.instance.selectedMusic = audioTrack;
                    // This later result replaces the one set above; it carries "result" true, the
                    // same extra that MusicFragment.goUp sets to false.
                    Intent intent = new Intent();
                    intent.putExtra("result", true);
                    activity.setResult(Activity.RESULT_OK, intent);

                    activity.finish();
                }
            });
        } catch (Exception e) {
            CharSequence message;
            if ("No space left on device".equals(e.getMessage())) {
                message = this.activity.getResources().getText(R.string.no_space_error);
                e = null;
            } else {
                message = this.activity.getResources().getText(R.string.write_error);
            }
            // Both failure branches end the same way, in handleError posted to the activity's
            // handler rather than called from this thread.
            this.activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    AudioCutSaver.this.activity.handleError();
                }
            });
        }
    }


    /**
     * Listener for the reopen above; it ignores completion and always returns true, so that open
     * is never asked to stop.
     */
    public class SaveContinueCallback implements MediaFile.ProgressListener {

        public SaveContinueCallback() {
        }

        @Override
        public boolean onProgress(double completion) {
            return true;
        }
    }
}
