/*
 * A dialog button listener that finishes the cutter activity whichever button was pressed, since
 * the which argument is not examined.
 */
package app.audio;

import android.content.DialogInterface;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.music.Crop_cutteraudio_activity;

public class FinishOnClickListener implements DialogInterface.OnClickListener {
    public final Crop_cutteraudio_activity activity;

    public FinishOnClickListener(Crop_cutteraudio_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
