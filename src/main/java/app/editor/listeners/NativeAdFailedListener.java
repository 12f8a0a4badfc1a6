package app.editor.listeners;

import android.widget.Toast;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.ProgressActivity;

/**
 * Listener bound to ProgressActivity. Its onAdFailedToLoad override reports the received error code to the user.
 */
public class NativeAdFailedListener extends com.google.android.gms.ads.AdListener {

    public final ProgressActivity activity;

    // Constructor for dependency injection of the activity
    public NativeAdFailedListener(ProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Uses the activity as the toast context.
        Toast.makeText(this.activity, "Failed to load native ad: " + errorCode, Toast.LENGTH_SHORT).show();
    }
}
