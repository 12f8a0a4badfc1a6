/*
 * Runnable that sets VideoPlayActivity's iv_pause to GONE, so it stops taking layout space; since
 * it changes a view, it has to run on the main thread.
 */
package app.ui.listeners;

import android.view.View;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Magic.Activity.VideoPlayActivity;

public class HideLoadingRunnable implements Runnable {
    public final VideoPlayActivity activity;

    /**
     * Hides only iv_pause; loadingAnimation is left as it is.
     */
    @Override
    public void run() {
        this.activity.iv_pause.setVisibility(View.GONE);
    }

    public HideLoadingRunnable(VideoPlayActivity activity) {
        this.activity = activity;
    }
}
