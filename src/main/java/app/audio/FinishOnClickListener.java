package app.audio;

import android.content.DialogInterface;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.music.Crop_cutteraudio_activity;

/**
 * Finishes the activity whichever dialog button index is reported.
 */
public class FinishOnClickListener implements DialogInterface.OnClickListener {
    public final Crop_cutteraudio_activity activity;

    public FinishOnClickListener(Crop_cutteraudio_activity crop_cutteraudio_activity) {
        this.activity = crop_cutteraudio_activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.finish();
    }
}
