/*
 * Click handler for VideoPlayActivity's cancel control: it clears downloadEnabled before
 * cancelling the activity's dialog, so the flag is already false when the dialog's cancel and
 * dismiss handling runs.
 */
package app.ui.listeners;

import android.view.View;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Magic.Activity.VideoPlayActivity;

public class CancelClickListener implements View.OnClickListener {
    public final VideoPlayActivity activity;


    @Override
    public void onClick(View v) {
        activity.downloadEnabled = false;
        activity.dialog.cancel();
    }

    public CancelClickListener(VideoPlayActivity activity) {
        this.activity = activity;
    }
}
