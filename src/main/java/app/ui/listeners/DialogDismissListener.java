package app.ui.listeners;

import android.content.DialogInterface;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Magic.Activity.VideoPlayActivity;

public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final VideoPlayActivity activity;

    /**
     * Cancels the download manager's request with the activity's download id, if there is one.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.downloader.cancel(activity.downloadId);
    }


    public DialogDismissListener(VideoPlayActivity activity) {
        this.activity = activity;
    }
}
