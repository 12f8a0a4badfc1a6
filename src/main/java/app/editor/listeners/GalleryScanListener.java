/*
 * Callback for media scan completion tied to the gallery screen. It keeps a reference to the
 * activity but does nothing when a scan finishes.
 */
package app.editor.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.GalleryActivity;

public class GalleryScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final GalleryActivity activity;

    public GalleryScanListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {}
}
