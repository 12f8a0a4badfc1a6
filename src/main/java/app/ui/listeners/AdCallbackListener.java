/*
 * Video lifecycle callbacks for an ad video shown in VideoEditActivity; the end of the video
 * triggers no action.
 */
package app.ui.listeners;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Magic.Activity.VideoEditActivity;

import com.google.android.gms.ads.VideoController;

public class AdCallbackListener extends VideoController.VideoLifecycleCallbacks {
    public final VideoEditActivity activity;



    @Override
    public void onVideoEnd() {
    }

    public AdCallbackListener(VideoEditActivity activity) {
        this.activity = activity;
    }
}
