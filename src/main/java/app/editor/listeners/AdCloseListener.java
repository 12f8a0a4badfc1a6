/*
 * Ad callbacks for the preview screen. Only closing an ad does anything; the load and open
 * callbacks are left empty.
 */
package app.editor.listeners;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.PreviewActivity;

public class AdCloseListener extends com.google.android.gms.ads.AdListener
{
    public final PreviewActivity activity;

    public AdCloseListener(PreviewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded()
    {

    }

    @Override
    public void onAdClosed()
    {
        final com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        // Loads the next ad into the same interstitialAd held by the activity, so a later showing
        // has one ready. That field must already be set.
        activity.interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onAdOpened()
    {

    }
}
