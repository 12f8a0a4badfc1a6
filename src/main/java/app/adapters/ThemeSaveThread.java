/*
 * Deletes the image folder for the given theme name on its own thread, off the caller's thread.
 */
package app.adapters;

import app.util.FileUtils;

public class ThemeSaveThread extends Thread {

    public final String themeName;

    public ThemeSaveThread(ThemeAdapter adapter, String themeName) {
        this.themeName = themeName;
    }

    @Override
    public void run() {
        FileUtils.deleteFile(FileUtils.getImageFolder(themeName));
    }
}
