package app.editor.listeners;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.PreviewActivity;

import app.util.FileUtils;

/**
 * Deletes the theme's frames on its own thread. It must be started with start(), since calling run() directly
 * blocks the caller.
 */
public class ThemeSaveTask extends Thread {

    public final PreviewActivity activity;
    public final String themeName;

    public ThemeSaveTask(PreviewActivity activity, String themeName) {
        this.activity = activity;
        this.themeName = themeName;
    }

    @Override
    public void run() {
        // Runs off the UI thread, so any view update must be posted back to the main thread.
        FileUtils.deleteFile(FileUtils.getImageFolder(themeName));
    }
}
