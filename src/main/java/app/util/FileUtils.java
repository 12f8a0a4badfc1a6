package app.util;

import android.os.Environment;

import java.io.File;

/**
 * The slideshow's folders on external storage and the file helpers around them.
 */
public class FileUtils {

    /** Holds audio.mp3, new_temp/ and .lastvideos/. */
    public static File appFolder;

    /** Holds .SelectedImage, the copies of the picked photos. */
    public static File dataDir;

    /** Holds temp.mp3, audio.txt and bitmap_temp.png. */
    public static File tempFolder;

    /** Holds one folder of rendered frames per transition theme. */
    public static File imageFolder;

    static {
        // The folders are built once, when the class loads. Call refresh() if the external storage
        // directory may have changed since then.
        refresh();
    }

    /** Builds every folder from the current external storage directory. */
    public static void refresh() {
        appFolder = new File(Environment.getExternalStorageDirectory(), "BirthdayVideoEditorMaker");
        dataDir = new File(appFolder, ".data");
        tempFolder = new File(appFolder, ".temp");
        imageFolder = new File(dataDir, ".images");
    }

    /** The rendered frames' folder of a transition theme; created when missing. */
    public static File getImageFolder(String themeName) {
        File folder = new File(imageFolder, themeName);
        // mkdirs also creates .data and .images when they are missing. Its result is ignored, so
        // the returned folder may still not exist.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }

    /** Deletes the rendered frames of every theme. */
    public static void deleteImageFolder() {
        deleteFile(imageFolder);
    }

    /** Deletes a file, or a folder with everything in it. */
    public static boolean deleteFile(File file) {
        // listFiles returns null for a plain file or an unreadable folder, so those go straight to
        // delete(). The result says only whether the top file went.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
