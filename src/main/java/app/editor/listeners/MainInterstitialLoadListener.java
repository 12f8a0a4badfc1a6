package app.editor.listeners;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.MainActivity;

public class MainInterstitialLoadListener extends d.j.b.b.a.c_2 {

    public final MainActivity activity;

    public MainInterstitialLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b() {
        // When b fires, a newly built object is passed to interstitialAd.b. Overrides g and h do
        // nothing.
        activity.interstitialAd.b(new d.j.b.b.a.e_2.a_2().a());
    }

    @Override
    public void g() {
    }

    @Override
    public void h() {
    }
}
