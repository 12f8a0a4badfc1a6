package video.filter.state;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Asset and storage paths of stickers and overlay themes, and the preview's current filter.
 */
public class AssetConstants {

    /** The filter ImageCreatorService applies to each photo; null means none. */
    public static GPUImageFilter currentFilter = null;

    /** The overlay theme's frames for FFmpeg, ".../theme_%d.png". */
    public static String themeFramePath;

    /** Text added to a shared video. */
    public static String shareText = "Made with a birthday video maker";

    /** Sticker categories, one folder each; exactly one level below filesDir. */
    public static String getStickerDir(Context context) {
        // The path is built from the given context on every call, so no Context is kept in a
        // static field.
        return context.getFilesDir() + "/Sticker";
    }

    /** Unpacked overlay themes, one folder each. */
    public static String getThemeDir(Context context) {
        // Sits under the same filesDir root as the stickers, so both go with the app's private
        // files.
        return context.getFilesDir() + "/Theme";
    }
}
