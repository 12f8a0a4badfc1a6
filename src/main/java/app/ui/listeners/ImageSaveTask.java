/*
 * Saves the gallery's selected images, one per run, as JPEG snapshots of a layout. Each run reads
 * the image at activity.saveIndex, decodes it and turns it upright by its EXIF orientation, shows
 * it in imageView, captures layout's drawing cache and writes it to imgNN.jpg under the file
 * directory, adding the path to GalleryActivity.savedPaths. The task then reposts itself on
 * handler one second later until the last index is done, after which it hands the saved paths to
 * the media scanner, dismisses the loading fragment and opens ArrangeActivity. saveIndex and
 * savedPaths are advanced here but never reset, so the caller sets their starting state.
 */
package app.ui.listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Magic.Activity.ArrangeActivity;
import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Magic.Activity.GalleryActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaveTask implements Runnable {
    public final GalleryActivity activity;
    public final android.widget.ImageView imageView;
    public final android.widget.RelativeLayout layout;
    public final File file;
    public final android.os.Handler handler;
    public final app.ui.listeners.ViewOptions fragment;

    public ImageSaveTask(GalleryActivity activity, ImageView imageView, RelativeLayout layout, File file, android.os.Handler handler, app.ui.listeners.ViewOptions fragment) {
        this.activity = activity;
        this.imageView = imageView;
        this.layout = layout;
        this.file = file;
        this.handler = handler;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        String imagePath = GalleryActivity.selectedImages.get(activity.saveIndex).path;

        // Decode bitmap
        android.graphics.Bitmap bitmap = null;
        android.graphics.Bitmap copy = null;
        
        
        try {
            java.io.File file = new java.io.File(imagePath);
            android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
            options.inPreferredConfig = android.graphics.Bitmap.Config.ARGB_8888;
            java.io.FileInputStream input = new java.io.FileInputStream(file);
            // decodeStream returns null for data it cannot decode; that null makes createBitmap
            // below fail, the failure is caught, and imageView ends up with null.
            bitmap = android.graphics.BitmapFactory.decodeStream(input, null, options);
            input.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ExifInterface exif = new ExifInterface(imagePath);
            // A missing tag yields ORIENTATION_UNDEFINED, which matches no branch and leaves the
            // identity matrix, so the image is copied unrotated.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

            Matrix matrix = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90f);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180f);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270f);
            }

            try {
                copy = android.graphics.Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Falls back to the unrotated decode when the rotated copy could not be made.
        this.imageView.setImageBitmap(copy != null ? copy : bitmap);

        this.layout.setDrawingCacheEnabled(true);
        Bitmap cache = this.layout.getDrawingCache();

        // %02d pads to two digits: index 3 gives img03.jpg and index 12 gives img12.jpg.
        File output = new File(this.file, String.format("img%02d.jpg", activity.saveIndex));
        String absolutePath = output.getAbsolutePath();

        Log.e("spider==: ", absolutePath);
        // The path is listed before the write below, whose exceptions are ignored.
        GalleryActivity.savedPaths.add(absolutePath);

        try (FileOutputStream fos = new FileOutputStream(output)) {
            cache.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e2) {
            // ignore
        }

        Log.d("Run test count: ", String.valueOf(activity.saveIndex));
        activity.saveIndex++;

        // With 3 images: after the first run saveIndex is 1, so 0 < 2 reposts; after the second, 1
        // < 2 reposts; after the third, 2 < 2 fails and the task finishes. The task therefore
        // repeats while saveIndex is below the list size.
        int size = GalleryActivity.selectedImages.size() - 1;
        int currentIndex = activity.saveIndex - 1;

        if (currentIndex < size) {
            this.handler.postDelayed(this, 1000L);
            return;
        }

        String[] array = new java.lang.String[GalleryActivity.savedPaths.size()];
        GalleryActivity.savedPaths.toArray(array);

        // A null MIME type array lets the scanner infer each file's type from its extension.
        MediaScannerConnection.scanFile(activity, array, null, new GalleryScanListener(activity));

        // fragment may be null; it is dismissed only while it is added.
        if (fragment != null && this.fragment.isAdded()) {
            this.fragment.dismiss();
        }

        Intent intent = new Intent(activity.getApplicationContext(), ArrangeActivity.class);
        activity.startActivity(intent);
    }
}
