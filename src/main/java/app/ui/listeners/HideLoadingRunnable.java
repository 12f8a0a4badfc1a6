package app.ui.listeners;

import android.view.View;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Magic.Activity.VideoPlayActivity;

public class HideLoadingRunnable implements Runnable {
    public final VideoPlayActivity activity;

    /**
     * Hides only pauseButton; loadingAnimation is left as it is.
     */
    @Override
    public void run() {
        this.activity.pauseButton.setVisibility(View.GONE);
    }

    public HideLoadingRunnable(VideoPlayActivity activity) {
        this.activity = activity;
    }
}
