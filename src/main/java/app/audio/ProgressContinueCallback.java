/*
 * A MediaFile progress listener that ignores the completion value and always returns true, so the
 * operation it watches is never told to stop.
 */
package app.audio;

import app.gartalio.sound.MediaFile;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.music.Crop_cutteraudio_activity;

public class ProgressContinueCallback implements MediaFile.ProgressListener {

    public final Crop_cutteraudio_activity activity;

    public ProgressContinueCallback(Crop_cutteraudio_activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onProgress(double completion) {
        return true;
    }
}
