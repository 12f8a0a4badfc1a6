package app.ui.listeners;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Magic.Activity.ArrangeActivity;

/**
 * The activity's interstitialAd gets a newly built request on each b() callback; g() and h() do
 * nothing.
 */
public class ArrangeAdListener extends d.j.b.b.a.c_2 {
    public final ArrangeActivity activity;

    @Override
    public void b() {
        activity.interstitialAd.b(new d.j.b.b.a.e_2.a_2().a());
    }

    public ArrangeAdListener(ArrangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void g() {

    }

    @Override
    public void h() {

    }
}
