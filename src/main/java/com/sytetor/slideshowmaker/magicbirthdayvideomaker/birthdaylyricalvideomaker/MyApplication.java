/*
 * Holds process-wide state for the slideshow flow. It keeps static flags and paths, and the single
 * instance that screens reach through MyApplication.instance. It also owns the list of selected
 * photos, which ArrangeActivity reorders in place. On startup it refreshes the storage paths,
 * creates the working folders and empties the cache and image folders. Helpers create and clear
 * directories and remove a selected image.
 */
package com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker;

import android.app.Application;

import maker.video.slide.show.app.storage.FolderPaths;
import app.gartalio.file.ThemeItem;
import app.gartalio.file.AudioTrack;
import app.model.Theme;

import java.io.File;
import java.util.ArrayList;

public class MyApplication extends Application {

    public boolean isBusy = false;

    public boolean customMusic = false;

    public static boolean isThemeReset = false;

    public ArrayList<String> videoImages = new ArrayList<String>();

    public int minPosition = Integer.MAX_VALUE;

    public float imageDuration = 2.5f;

    public static File cacheDir = null;

    /**
     * This stays null until onCreate runs.
     */
    public static MyApplication instance = null;

    public static boolean stopCreating = false;

    public static boolean needRestart = false;

    public static int ratioMode = 0;

    public static ArrayList<String> imagePaths = new ArrayList<>();

    public static String themeName = "Theme 1";

    public boolean canArrange = false;

    public static int videoWidth = 1000;

    public static int videoHeight = 1000;

    /**
     * Declared final so the reference never changes; other screens keep this same object and see
     * each other's changes.
     */
    public final ArrayList<ThemeItem> selectedImages = new ArrayList<ThemeItem>();

    public AudioTrack selectedMusic;

    public Theme selectedTheme = Theme.Shine;

    public static ArrayList<String> selectedPaths = new ArrayList<String>();

    public static String baseUrl = "http://media.example/";

    /**
     * Does nothing if the path already exists. The results of mkdirs and mkdir are ignored, so a
     * failure goes unreported.
     */
    public void createDirectory(String path) {
        File folder = new File(path);

        if (!folder.exists()) {
            folder.mkdirs();
            folder.mkdir();
        }
    }

    /**
     * Only the folder's direct children are deleted. A subfolder that still has files in it is
     * left in place, because File.delete fails on non-empty folders. If the folder is missing, it
     * is created empty instead.
     */
    public void clearDirectory(String path) {
        File folder = new File(path);
        if (folder.exists()) {

            try {
                File[] files = folder.listFiles();
                if (files != null) {
                    try {
                        for (File child : files) {
                            try {
                                child.delete();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            createDirectory(path);
        }
    }

    public String getCurrentTheme() {
        // Reads key "current_theme" from the private "theme" preferences and falls back to
        // Theme.Shine's name when the key was never written.
        return getSharedPreferences("theme", MODE_PRIVATE).getString("current_theme", Theme.Shine.toString());
    }

    public void removeItem(int index) {
        // An index at or past the end of the list is ignored rather than thrown on.
        if (index < selectedImages.size()) {
            ThemeItem removed = selectedImages.remove(index);
            // The removed item's own imageCount is lowered by one.
            removed.imageCount--;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        cacheDir = getBaseContext().getCacheDir();
        // The folders follow the current external storage directory.
        FolderPaths.refresh();
        app.util.FileUtils.refresh();
        // These calls must come after the two refresh calls so that they use the refreshed paths.
        createDirectory(FolderPaths.baseDir);
        createDirectory(FolderPaths.tempDir);
        createDirectory(FolderPaths.imageDir);
        createDirectory(FolderPaths.imagesDir);
        createDirectory(FolderPaths.audioDir);
        createDirectory(FolderPaths.outputDir);
        createDirectory(FolderPaths.thumbDir);
        // Files left from an earlier run are wiped on every start. Clearing comes after creation,
        // and clearDirectory still creates any folder that is missing.
        clearDirectory(FolderPaths.cacheFolder);
        clearDirectory(FolderPaths.imagesDir);
        clearDirectory(FolderPaths.baseDir + "/images/");

    }
}
