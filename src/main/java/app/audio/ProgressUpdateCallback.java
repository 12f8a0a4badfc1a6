/*
 * Feeds MediaFile progress into the cutter activity's progress dialog and returns the activity's
 * keepLoading flag, which ResetOnCancelListener clears, to say whether loading should go on.
 */
package app.audio;

import android.app.ProgressDialog;

import app.gartalio.sound.MediaFile;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.music.Crop_cutteraudio_activity;

public class ProgressUpdateCallback implements MediaFile.ProgressListener {
    public final Crop_cutteraudio_activity activity;

    public ProgressUpdateCallback(Crop_cutteraudio_activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onProgress(double completion) {
        long currentTimeMillis = System.currentTimeMillis();
        // The dialog is redrawn only when more than 100 ms have passed since lastProgressTime;
        // calls in between skip the update but still return keepLoading.
        if (currentTimeMillis - this.activity.lastProgressTime > 100) {
            ProgressDialog progressDialog = this.activity.progressDialog;
            double max = progressDialog.getMax();
            // Scales completion by the dialog maximum: max 100 and completion 0.37 give 37.
            progressDialog.setProgress((int) (max * completion));
            this.activity.lastProgressTime = currentTimeMillis;
        }
        return this.activity.keepLoading;
    }
}
