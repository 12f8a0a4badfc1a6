// Stand-in for naver's ImageCropView (com.naver.android.helloyako:imagecropview, not served): shows the photo with a
// centred crop frame of the set aspect ratio and really crops that frame out of the photo. No pan or zoom gestures.
package com.naver.android.helloyako.imagecrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;

public class ImageCropView extends ImageView {
    private Bitmap bitmap;
    private int aspectWidth = 1, aspectHeight = 1;
    private final Paint framePaint = new Paint();

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
        framePaint.setColor(Color.WHITE);
    }

    /** Decodes the photo (at most 2048 px on its long side), turned upright by its EXIF tag, and shows it. */
    public void setImageFilePath(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > 2048) {
            options.inSampleSize *= 2;
        }
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            return;
        }
        int degrees = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            degrees = orientation == 6 ? 90 : orientation == 3 ? 180 : orientation == 8 ? 270 : 0;
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            decoded = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
        }
        bitmap = decoded;
        setImageBitmap(bitmap);
    }

    public void setAspectRatio(int width, int height) {
        aspectWidth = width;
        aspectHeight = height;
        invalidate();
    }

    /** The largest centred rectangle of the photo that has the aspect ratio. */
    private Rect cropRect() {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int cw = w, ch = (int) ((long) w * aspectHeight / aspectWidth);
        if (ch > h) {
            ch = h;
            cw = (int) ((long) h * aspectWidth / aspectHeight);
        }
        int left = (w - cw) / 2, top = (h - ch) / 2;
        return new Rect(left, top, left + Math.max(1, cw), top + Math.max(1, ch));
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        Rect r = cropRect();
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            RectF frame = new RectF(cropRect());
            getImageMatrix().mapRect(frame);
            frame.offset(getPaddingLeft(), getPaddingTop());
            canvas.drawRect(frame, framePaint);
        }
    }
}
