package maker.video.slide.show.app.storage;

import android.os.Environment;

/**
 * The app's folders on external storage, created (and partly cleared) by MyApplication.onCreate.
 */
public class FolderPaths {

    public static String baseDir;
    public static String tempDir;
    public static String imageDir;
    public static String imagesDir;
    public static String audioDir;
    public static String outputDir;
    public static String thumbDir;
    public static String cacheFolder;

    static {
        // Fields are set when the class loads, so they hold full paths even if refresh() is never
        // called.
        refresh();
    }

    /** Builds every path from the current external storage directory. */
    public static void refresh() {
        // Every folder below derives from baseDir; for example, tempDir is
        // <external>/BirthdayVideoEditorMaker/.temp. Call refresh() again after the storage root
        // changes, or the fields keep the old root.
        baseDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/BirthdayVideoEditorMaker";
        tempDir = baseDir + "/.temp";
        imageDir = baseDir + "/.image";
        imagesDir = baseDir + "/.images";
        audioDir = baseDir + "/.audio";
        outputDir = baseDir + "/.lastvideos";
        thumbDir = baseDir + "/.thumb";
        cacheFolder = baseDir + "/.cache";
    }
}
