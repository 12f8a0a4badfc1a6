/*
 * Cancelling the progress dialog clears the activity's keepLoading flag, so ProgressUpdateCallback
 * reports stop and, once loading returns, SoundFileLoader finishes the activity instead of showing
 * the waveform.
 */
package app.audio;

import android.content.DialogInterface;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.music.Crop_cutteraudio_activity;

public class ResetOnCancelListener implements DialogInterface.OnCancelListener {
    public final Crop_cutteraudio_activity activity;

    public ResetOnCancelListener(Crop_cutteraudio_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.activity.keepLoading = false;
    }
}
