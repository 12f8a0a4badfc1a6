package app.editor.listeners;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.ThemeActivity;

/**
 * Declares no methods of its own and only keeps a reference to ThemeActivity.
 */
public class ThemeResponseListener implements d.b.b.p.b_2<String> {

    public final ThemeActivity activity;

    // Constructor for dependency injection of the activity
    public ThemeResponseListener(ThemeActivity activity) {
        this.activity = activity;
    }
}
