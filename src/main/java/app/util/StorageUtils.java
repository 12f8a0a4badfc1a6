/*
 * Builds three working directories and creates each one when it is absent: one under the app's
 * private files directory and two under the external storage root. Each method returns an absolute
 * path ending in a separator, so callers can append a file name directly.
 */
package app.util;

import android.app.Activity;
import android.os.Environment;

import java.io.File;

import jalvorio.birthdayvideo.birthdayvideoeditor.R;

public class StorageUtils {
    public static String getWorkDir(Activity context) {
        // The folder name comes from a string resource; mkdir creates only this last level.
        File rootDirectory = new File(UiHelpers.newBuilder(context.getFilesDir().getAbsolutePath()).append(File.separator).append(context.getResources().getString(R.string.root_directory)).toString());
        if (!rootDirectory.exists()) {
            rootDirectory.mkdir();
        }
        // The path is returned whether or not mkdir succeeded.
        return rootDirectory.getAbsolutePath() + File.separator;
    }

    public static String getDownloadDirectory(Activity context) {
        File rootDirectory = new File(UiHelpers.newBuilder(Environment.getExternalStorageDirectory().toString()).append(File.separator).append(context.getResources().getString(R.string.download_directory)).toString());
        if (!rootDirectory.exists()) {
            rootDirectory.mkdir();
        }
        return rootDirectory.getAbsolutePath() + File.separator;
    }

    public static String getVideoDirectory(Activity context) {
        // A fixed folder name under external storage; when the folder is missing, mkdirs also
        // creates any missing parent directories.
        File rootDirectory = new File(UiHelpers.appendPath(UiHelpers.newBuilder(Environment.getExternalStorageDirectory().toString()), File.separator, "/BirthdayVideoMaker/"));
        if (!rootDirectory.exists()) {
            rootDirectory.mkdir();
            rootDirectory.mkdirs();
        }
        return rootDirectory.getAbsolutePath() + File.separator;
    }
}
