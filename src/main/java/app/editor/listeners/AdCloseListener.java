package app.editor.listeners;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.PreviewActivity;

public class AdCloseListener extends d.j.b.b.a.c_2
{
    public final PreviewActivity activity;

    public AdCloseListener(PreviewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void g()
    {

    }

    @Override
    public void b()
    {
        // Every call builds a new request and hands it to activity.interstitialAd. The other two
        // callbacks do nothing.
        final d.j.b.b.a.e_2 adRequest = new d.j.b.b.a.e_2.a_2().a();
        activity.interstitialAd.b(adRequest);
    }

    @Override
    public void h()
    {

    }
}
