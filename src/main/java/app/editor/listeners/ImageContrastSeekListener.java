/*
 * Recomputes the editor image's contrast on slider release. It draws the activity's sourceBitmap
 * through a ColorMatrix filter into a new bitmap, which becomes currentBitmap and is shown in
 * mainImage, with the level shown in contrastValueText.
 */
package app.editor.listeners;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.widget.SeekBar;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.ImageEditActivity;

public class ImageContrastSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final ImageEditActivity activity;

    // Constructor
    public ImageContrastSeekListener(ImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        activity.contrastLevel = seekBar.getProgress();

        // Get the original bitmap from the activity
        Bitmap sourceBitmap = activity.sourceBitmap;
        int contrastLevel = activity.contrastLevel;

        // Each color channel c becomes (contrastLevel - 1) * c + (contrastLevel - 255), and
        // Android clamps the result to 0..255; alpha passes through. Example: level 128 maps c 1
        // to 0, c 2 to 127 and c 3 to 254.
        ColorMatrix cm = new ColorMatrix(new float[] {
                contrastLevel-1, 0, 0, 0, contrastLevel - 255f,
                0, contrastLevel-1, 0, 0, contrastLevel - 255f,
                0, 0, contrastLevel-1, 0 , contrastLevel - 255f,
                0, 0, 0, 1, 0  });
        // Working from sourceBitmap, not currentBitmap, keeps repeated releases from compounding.
        Bitmap dest = Bitmap.createBitmap( sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig() );
        Canvas canvas = new Canvas(dest);
        Paint paint = new Paint();
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(filter);

        canvas.drawBitmap(sourceBitmap, 0, 0, paint);

        activity.currentBitmap = dest;
        activity.mainImage.setImageBitmap(activity.currentBitmap);
        activity.contrastValueText.setText(activity.contrastLevel + "%");
    }
}
