package app.editor.listeners;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.ThemeActivity;

/**
 * Declares no methods of its own and only keeps a reference to ThemeActivity.
 */
public class ThemeErrorListener implements d.b.b.p.a_2 {

    public final ThemeActivity activity;

    // Constructor for dependency injection of the activity
    public ThemeErrorListener(ThemeActivity activity) {
        this.activity = activity;
    }
}
