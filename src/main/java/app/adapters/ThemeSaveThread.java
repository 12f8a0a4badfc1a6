package app.adapters;

import app.utils.FileUtils;

public class ThemeSaveThread extends Thread {

    public final String themeName;

    public ThemeSaveThread(ThemeAdapter adapter, String themeName) {
        this.themeName = themeName;
    }

    @Override
    public void run() {
        FileUtils.extractTheme(FileUtils.getThemeFile(themeName));
    }
}
