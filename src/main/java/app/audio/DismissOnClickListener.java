/*
 * A view click listener that dismisses the dialog given at construction and does nothing else to
 * the activity.
 */
package app.audio;

import android.app.Dialog;
import android.view.View;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.music.Crop_cutteraudio_activity;

public class DismissOnClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Crop_cutteraudio_activity activity;

    public DismissOnClickListener(Crop_cutteraudio_activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
