package app.ui.listeners;

import android.widget.Toast;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Magic.Activity.VideoEditActivity;

public class NativeAdListener extends d.j.b.b.a.c_2 {
    public final VideoEditActivity activity;

    /**
     * Shows the error code in a short toast; no retry is made.
     */
    @Override
    public void c(int errorCode) {
        Toast.makeText(this.activity, "Failed to load native ad: " + errorCode,
                Toast.LENGTH_SHORT).show();
    }

    public NativeAdListener(VideoEditActivity activity) {
        this.activity = activity;
    }
}
