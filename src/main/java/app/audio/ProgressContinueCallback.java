package app.audio;

import app.gartalio.sound.MediaFile;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.music.Crop_cutteraudio_activity;

/**
 * Ignores the progress value and always returns true, so an operation using this listener never
 * stops early.
 */
public class ProgressContinueCallback implements MediaFile.ProgressListener {

    public final Crop_cutteraudio_activity activity;

    public ProgressContinueCallback(Crop_cutteraudio_activity crop_cutteraudio_activity) {
        this.activity = crop_cutteraudio_activity;
    }

    @Override
    public boolean onProgress(double d) {
        return true;
    }
}
