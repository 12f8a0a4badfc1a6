package app.editor.listeners;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.ProgressActivity;

/**
 * Listener bound to ProgressActivity. Its a override is empty, so this event has no effect.
 */
public class AdLoadedListener extends d.j.b.b.a.q.a_2 {

    public final ProgressActivity activity;

    // Constructor for dependency injection of the activity
    public AdLoadedListener(ProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
    }
}
