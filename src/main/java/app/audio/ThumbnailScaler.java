/*
 * Shrinks a bitmap to a third of each side, keeping the result and its new width.
 */
package app.audio;

import android.graphics.Bitmap;

public class ThumbnailScaler {
    public Bitmap bitmap;
    public float scale = 0.0f;
    public int width;

    public void scaleBitmap(Bitmap bitmap) {
        // Integer division truncates, so a 100-pixel side becomes 33. A side under 3 pixels
        // becomes 0, which createScaledBitmap rejects with an exception.
        this.bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 3, bitmap.getHeight() / 3, false);
        this.width = bitmap.getWidth() / 3;
    }
}
