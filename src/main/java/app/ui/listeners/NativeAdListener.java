/*
 * Ad listener for VideoEditActivity that reacts only to load failures, showing a short toast with
 * the numeric error code; other ad events keep AdListener's default behavior.
 */
package app.ui.listeners;

import android.widget.Toast;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Magic.Activity.VideoEditActivity;

public class NativeAdListener extends com.google.android.gms.ads.AdListener {
    public final VideoEditActivity activity;

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Toast.makeText(this.activity, "Failed to load native ad: " + errorCode,
                Toast.LENGTH_SHORT).show();
    }

    public NativeAdListener(VideoEditActivity activity) {
        this.activity = activity;
    }
}
