package app.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import jalvorio.birthdayvideo.birthdayvideoeditor.R;

/**
 * Transition theme: how ImageCreatorService draws the frames between two photos, and the default
 * music. toString() is the frame folder name and the saved preference.
 */
public enum Theme {
    Shine(R.raw.theme_shine, R.drawable.theme_shine) {
        /** Cross-fade: the next photo is drawn over the current one with rising opacity. */
        @Override
        public void drawTransition(Canvas canvas, Bitmap from, Bitmap to, float progress) {
            // FILTER_BITMAP_FLAG smooths the bitmaps as they are drawn; the same paint is used for
            // both photos.
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(from, 0, 0, paint);
            // Alpha is set only after from is drawn opaque, so to blends over it: 0 shows only
            // from, 1 only to, and 0.5 gives round(127.5) = 128.
            paint.setAlpha(Math.round(255 * progress));
            canvas.drawBitmap(to, 0, 0, paint);
        }
    };

    private final int musicResId;
    private final int thumbnailResId;

    Theme(int musicResId, int thumbnailResId) {
        this.musicResId = musicResId;
        this.thumbnailResId = thumbnailResId;
    }

    /** Raw resource of the theme's default music (MP3). */
    public int getMusicResId() {
        return musicResId;
    }

    /** Drawable resource shown in the theme list. */
    public Integer getThumbnailResId() {
        return thumbnailResId;
    }

    /**
     * Draws one transition frame between two photos of the canvas's size; progress runs from 0
     * (only "from") to 1 (only "to").
     */
    public abstract void drawTransition(Canvas canvas, Bitmap from, Bitmap to, float progress);
}
