/*
 * Completion callback that ImageSaveTask gives to MediaScannerConnection.scanFile; the scanner
 * calls it once per scanned path with that file's Uri, and it takes no action.
 */
package app.ui.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Magic.Activity.GalleryActivity;

public class GalleryScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public final GalleryActivity activity;



    @Override
    public void onScanCompleted(String path, Uri uri) {

    }

    public GalleryScanListener(GalleryActivity activity) {
        this.activity = activity;
    }
}
