package app.ui.listeners;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Magic.Activity.VideoEditActivity;

import d.j.b.b.a.q;

public class AdCallbackListener extends q.a_2 {
    public final VideoEditActivity activity;



    /**
     * Empty, so this listener only keeps a reference to the activity.
     */
    @Override
    public void a() {
    }

    public AdCallbackListener(VideoEditActivity activity) {
        this.activity = activity;
    }
}
