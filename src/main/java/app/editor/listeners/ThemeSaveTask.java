package app.editor.listeners;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.PreviewActivity;

import app.util.FileUtils;

/**
 * Does the save on its own thread. It must be started with start(), since calling run() directly
 * blocks the caller.
 */
public class ThemeSaveTask extends Thread {

    public final PreviewActivity activity;
    public final String path;

    public ThemeSaveTask(PreviewActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        // Runs off the UI thread, so any view update must be posted back to the main thread.
        FileUtils.deleteFile(FileUtils.getImageFolder(path));
    }
}
