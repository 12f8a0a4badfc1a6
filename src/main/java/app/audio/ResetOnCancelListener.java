package app.audio;

import android.content.DialogInterface;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.music.Crop_cutteraudio_activity;

/**
 * Clearing keepLoading makes ProgressUpdateCallback return false, which tells the running load to
 * stop.
 */
public class ResetOnCancelListener implements DialogInterface.OnCancelListener {
    public final Crop_cutteraudio_activity activity;

    public ResetOnCancelListener(Crop_cutteraudio_activity crop_cutteraudio_activity) {
        this.activity = crop_cutteraudio_activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        this.activity.keepLoading = false;
    }
}
