/*
 * Applies a brightness offset to the editor's image when the user releases the slider. It works
 * pixel by pixel from the activity's sourceBitmap and publishes the result as currentBitmap, in
 * mainImage and in brightnessValueText. Only the release callback does any work, so the full-image
 * pass runs once per drag rather than at every progress step.
 */
package app.editor.listeners;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.SeekBar;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.ImageEditActivity;

public class ImageBrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final ImageEditActivity activity;

    // Constructor
    public ImageBrightnessSeekListener(ImageEditActivity activity) {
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

        // The slider value is stored on the activity first, so brightnessLevel keeps the last
        // applied level for later reads.
        activity.brightnessLevel = seekBar.getProgress();

        // Get the original bitmap from the activity
        Bitmap original = activity.sourceBitmap;
        int brightnessLevel = activity.brightnessLevel;

        int width = original.getWidth();
        int height = original.getHeight();
        // Reading from sourceBitmap rather than currentBitmap makes each release start from the
        // same base, so offsets never stack. It also means the new result replaces any contrast
        // result that currentBitmap held.
        Bitmap bitmap = Bitmap.createBitmap(width, height, original.getConfig());
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                int pixelColor = original.getPixel(x, y);
                int A = Color.alpha(pixelColor);
                int R = Color.red(pixelColor);
                int G = Color.green(pixelColor);
                int B = Color.blue(pixelColor);
                // Every color channel gets the same offset and is clamped to 0..255, while alpha
                // is copied unchanged. Example: with level 80, R 200 gives 280 and is stored as
                // 255, and G 100 gives 180.
                int redComponent = R + brightnessLevel;
                if (redComponent > 255) {
                    redComponent = 255;
                } else if (redComponent < 0) {
                    redComponent = 0;
                }
                int greenComponent = G + brightnessLevel;
                if (greenComponent > 255) {
                    greenComponent = 255;
                } else if (greenComponent < 0) {
                    greenComponent = 0;
                }
                int blueComponent = B + brightnessLevel;
                if (blueComponent > 255) {
                    blueComponent = 255;
                } else if (blueComponent < 0) {
                    blueComponent = 0;
                }
                bitmap.setPixel(x, y, Color.argb(A, redComponent, greenComponent, blueComponent));
            }
        }

        activity.currentBitmap = bitmap;
        activity.mainImage.setImageBitmap(activity.currentBitmap);
        activity.brightnessValueText.setText(activity.brightnessLevel + "%");
    }
}
