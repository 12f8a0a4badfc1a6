/*
 * Opens the activity's audioFile through MediaFile on a worker thread, passing on the given
 * progress listener, and stores the result in activity.soundFile. A null result is reported as a
 * missing or unsupported extension and an exception as a read error, both through handleError
 * posted to the activity's handler. On success the progress dialog is dismissed and, if
 * keepLoading is still set, LoadedSoundSetup is posted to bind the sound to the waveform view;
 * otherwise the activity finishes.
 */
package app.audio;

import app.gartalio.sound.MediaFile;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.music.Crop_cutteraudio_activity;

import java.util.Locale;

import jalvorio.birthdayvideo.birthdayvideoeditor.R;

public class SoundFileLoader extends Thread {
    public final Crop_cutteraudio_activity activity;
    public final MediaFile.ProgressListener listener;

    public SoundFileLoader(Crop_cutteraudio_activity activity, MediaFile.ProgressListener listener) {
        super();
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        String errorMessage;
        try {
            this.activity.soundFile = MediaFile.open(this.activity.audioFile.getAbsolutePath(), this.listener);
            if (this.activity.soundFile == null) {
                this.activity.progressDialog.dismiss();
                // The extension is the last dot-separated part, lowercased: "Song.MP3" gives
                // "mp3", while a name with no dot yields a single part.
                String[] split = this.activity.audioFile.getName().toLowerCase(Locale.ENGLISH).split("\\.");
                if (split.length < 2) {
                    errorMessage = this.activity.getResources().getString(R.string.no_extension_error);
                } else {
                    errorMessage = this.activity.getResources().getString(R.string.bad_extension_error) + " " + split[split.length - 1];
                }
                this.activity.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        SoundFileLoader.this.activity.handleError(errorMessage);
                    }
                });
                return;
            }
            this.activity.progressDialog.dismiss();
            // keepLoading is cleared by ResetOnCancelListener when the dialog is cancelled, in
            // which case the activity closes instead of showing the sound.
            if (this.activity.keepLoading) {
                this.activity.handler.post(new LoadedSoundSetup());
            } else {
                this.activity.finish();
            }
        } catch (Exception e) {
            this.activity.progressDialog.dismiss();
            e.printStackTrace();
            this.activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    activity.getResources().getText(R.string.read_error);
                    activity.handleError();
                }
            });
        }
    }

    /**
     * Runs on the handler; it resets the play and scroll state, then selects the whole sound from
     * the start to maxPosition before refreshing the display.
     */
    public class LoadedSoundSetup implements Runnable {
        @Override
        public void run() {
            activity.waveformView.setSoundFile(activity.soundFile);
            activity.waveformView.setDensity(activity.density);
            activity.maxPosition = activity.waveformView.getMaxPosition();
            activity.lastStartPos = -1;
            activity.lastEndPos = -1;
            activity.isPlaying = false;
            activity.scrollOffset = 0;
            activity.scrollGoal = 0;
            activity.scrollVelocity = 0;
            activity.startPos = activity.waveformView.secondsToPixels(0.0d);
            activity.endPos = activity.waveformView.secondsToPixels(activity.maxPosition);
            // Clamps endPos so the selection never extends past the view's maxPosition.
            if (activity.endPos > activity.maxPosition) {
                activity.endPos = activity.maxPosition;
            }
            // Joins the codec name, sample rate, average bitrate and formatted length, followed by
            // the seconds label from resources.
            activity.infoText = activity.soundFile.getCodecName() + ", " + activity.soundFile.getSampleRate() + " Hz, " + activity.soundFile.getAvgBitrateKbps() + " kbps, " + activity.formatTime(activity.maxPosition) + " " + activity.getResources().getString(R.string.time_seconds);
            activity.infoView.setText(activity.infoText);
            activity.updateDisplay();
        }
    }
}
