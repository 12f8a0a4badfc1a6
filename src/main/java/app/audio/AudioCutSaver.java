package app.audio;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;

import app.gartalio.sound.MediaFile;
import app.gartalio.file.AudioTrack;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.MyApplication;
import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.music.Crop_cutteraudio_activity;

import java.io.File;

import jalvorio.birthdayvideo.birthdayvideoeditor.R;

/**
 * Worker thread that decodes the chosen range, registers the result with MediaStore and hands it
 * back to the activity. Work on views and the activity is posted to the activity's handler.
 */
public class AudioCutSaver extends Thread {

    public final Crop_cutteraudio_activity activity;
    public final int endMs;
    public final String path;
    public final int startMs;
    // In ms: the app's music duration is read in ms (preview, export).
    public final int durationSec;
    public AudioCutSaver(Crop_cutteraudio_activity activity, String path, int startMs,
                         int endMs, int durationSec) {
        super();
        this.activity = activity;
        this.path = path;
        this.startMs = startMs;
        this.endMs = endMs;
        this.durationSec = durationSec;
    }

    @Override
    public void run() {
        final File file = new File(this.path);
        try {
            // The third argument is a length, not an end: startMs 1500 and endMs 4000 give 2500.
            this.activity.soundFile.writeFile(file, this.startMs, this.endMs - this.startMs);
            MediaFile.open(this.path, new SaveContinueCallback());
            String savedPath = this.path;
            int savedDuration = durationSec;
            // The result is delivered, and the activity finished, on the handler's thread rather
            // than on this worker.
            this.activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    long length = file.length();
                    Crop_cutteraudio_activity crop_cutteraudio_activity = AudioCutSaver.this.activity;
                    String charSequence = String.valueOf(crop_cutteraudio_activity.getResources().getText(R.string.artist_name));
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("_data", savedPath);
                    contentValues.put("title", crop_cutteraudio_activity.title);
                    contentValues.put("_size", Long.valueOf(length));
                    contentValues.put("mime_type", "audio/mpeg");
                    contentValues.put("artist", charSequence);
                    contentValues.put("duration", savedDuration);
                    contentValues.put("is_music", Boolean.TRUE);

                    // A later setResult call replaces this one before finish(), so the caller
                    // receives only the "result" extra set below.
                    AudioCutSaver.this.activity.setResult(-1, new Intent().setData(crop_cutteraudio_activity.getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(savedPath), contentValues)));

                    AudioTrack audioTrack = new AudioTrack();
                    audioTrack.path = savedPath;
                    // duration is the duration in ms passed to the constructor.
                    audioTrack.duration = savedDuration;

                    // Clears the shared busy flag and hands the new track to the application
                    // before the activity closes.
                    MyApplication.instance.isBusy = false;
                    MyApplication.instance.selectedMusic = audioTrack;
                    Intent intent = new Intent();
                    intent.putExtra("result", true);
                    activity.setResult(-1, intent);

                    activity.finish();
                }
            });
        } catch (Exception e) {
            CharSequence charSequence;
            // A full disk is recognised only by this exact exception message.
            if ("No space left on device".equals(e.getMessage())) {
                charSequence = this.activity.getResources().getText(R.string.no_space_error);
                e = null;
            } else {
                charSequence = this.activity.getResources().getText(R.string.write_error);
            }
            CharSequence finalCharSequence = charSequence;
            final Exception finalException = e;
            this.activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    // Errors are also reported on the handler's thread.
                    AudioCutSaver.this.activity.handleError();
                }
            });
        }
    }


    /**
     * Always returns true, so reopening the saved file is never cancelled.
     */
    public class SaveContinueCallback implements MediaFile.ProgressListener {

        public SaveContinueCallback() {
        }

        @Override
        public boolean onProgress(double d) {
            return true;
        }
    }
}
