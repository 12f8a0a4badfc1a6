// Stand-in for SimpleCropView's CropImageView (com.isseiaoki:simplecropview, not served): shows the photo with a
// crop frame (crop modes, custom ratio, initial frame scale, rotate; a drag moves the frame, a drag from its
// bottom-right corner resizes it) and really crops the photo inside the frame, on its own executor.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Unlike SimpleCropView, which draws guide lines and corner handles and lets each of the four
 * corners resize the frame, this stub draws only the frame and the shade around it, and only the
 * bottom-right corner resizes.
 */
public class CropImageView extends ImageView {

    public enum CropMode { FIT_IMAGE, RATIO_4_3, RATIO_3_4, SQUARE, RATIO_16_9, RATIO_9_16, FREE, CUSTOM }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_180D(180), ROTATE_270D(270), ROTATE_M90D(-90), ROTATE_M180D(-180), ROTATE_M270D(-270);

        private final int value;

        RotateDegrees(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** Touch slop of the resize corner, in view pixels. */
    private static final float HANDLE = 48f;

    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "CropImageView");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint framePaint = new Paint();
    private final Paint shadePaint = new Paint();
    private Bitmap bitmap;
    /** The crop frame in the shown bitmap's pixels. */
    private final RectF frame = new RectF();
    private CropMode cropMode = CropMode.SQUARE;
    private int customRatioX = 1;
    private int customRatioY = 1;
    private float initialFrameScale = 1f;
    private int outputMaxWidth;
    private int outputMaxHeight;
    private float lastX;
    private float lastY;
    private boolean resizing;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3f);
        framePaint.setColor(Color.WHITE);
        shadePaint.setColor(0x99000000);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        resetFrame();
    }

    public void setCustomRatio(int ratioX, int ratioY) {
        customRatioX = ratioX;
        customRatioY = ratioY;
        setCropMode(CropMode.CUSTOM);
    }

    /** The frame's share of the largest frame that fits; out of 0.01..1 means 1. */
    public void setInitialFrameScale(float scale) {
        initialFrameScale = scale < 0.01f || scale > 1f ? 1f : scale;
    }

    /** Largest size of a crop result; 0 means no limit. */
    public void setOutputMaxSize(int maxWidth, int maxHeight) {
        outputMaxWidth = maxWidth;
        outputMaxHeight = maxHeight;
    }

    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.getValue());
        showBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    /** Decodes the photo off the UI thread, shows it, then reports on the main thread. */
    public void loadAsync(final Uri sourceUri, boolean useThumbnail, final RectF initialFrameRect, final LoadCallback callback) {
        executor.submit(() -> {
            try {
                final Bitmap decoded = decode(sourceUri);
                handler.post(() -> {
                    showBitmap(decoded);
                    if (initialFrameRect != null && frame.setIntersect(initialFrameRect, new RectF(0, 0, decoded.getWidth(), decoded.getHeight()))) {
                        invalidate();
                    }
                    callback.onSuccess();
                });
            } catch (Exception e) {
                handler.post(() -> callback.onError(e));
            }
        });
    }

    /** Cuts the frame out of the shown photo (or of the photo at sourceUri if none is shown) off the UI thread. */
    public void cropAsync(final Uri sourceUri, final CropCallback callback) {
        final Bitmap shown = bitmap;
        final RectF area = new RectF(frame);
        executor.submit(() -> {
            try {
                Bitmap source = shown != null ? shown : decode(sourceUri);
                Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
                if (shown != null) {
                    Rect framed = new Rect();
                    area.round(framed);
                    if (!rect.intersect(framed)) {
                        throw new IllegalStateException("empty crop frame");
                    }
                }
                Bitmap cropped = Bitmap.createBitmap(source, rect.left, rect.top, rect.width(), rect.height());
                if (outputMaxWidth > 0 && outputMaxHeight > 0) {
                    float scale = Math.min(outputMaxWidth / (float) rect.width(), outputMaxHeight / (float) rect.height());
                    if (scale < 1f) {
                        cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(rect.width() * scale)), Math.max(1, Math.round(rect.height() * scale)), true);
                    }
                }
                final Bitmap result = cropped;
                handler.post(() -> callback.onSuccess(result));
            } catch (Exception e) {
                handler.post(() -> callback.onError(e));
            }
        });
    }

    private Bitmap decode(Uri uri) throws IOException {
        try (InputStream in = "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath()) : getContext().getContentResolver().openInputStream(uri)) {
            Bitmap decoded = BitmapFactory.decodeStream(in);
            if (decoded == null) {
                throw new IOException("cannot decode " + uri);
            }
            return decoded;
        }
    }

    private void showBitmap(Bitmap shown) {
        bitmap = shown;
        setImageBitmap(shown);
        resetFrame();
    }

    /** The largest centred frame of the mode's ratio, times the initial frame scale. */
    private void resetFrame() {
        if (bitmap == null) {
            return;
        }
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        float ratioX = width;
        float ratioY = height;
        switch (cropMode) {
            case RATIO_4_3: ratioX = 4; ratioY = 3; break;
            case RATIO_3_4: ratioX = 3; ratioY = 4; break;
            case SQUARE: ratioX = 1; ratioY = 1; break;
            case RATIO_16_9: ratioX = 16; ratioY = 9; break;
            case RATIO_9_16: ratioX = 9; ratioY = 16; break;
            case CUSTOM: ratioX = customRatioX; ratioY = customRatioY; break;
            default: break;
        }
        float frameWidth = Math.min(width, height * ratioX / ratioY) * initialFrameScale;
        float frameHeight = frameWidth * ratioY / ratioX;
        frame.set((width - frameWidth) / 2f, (height - frameHeight) / 2f, (width + frameWidth) / 2f, (height + frameHeight) / 2f);
        invalidate();
    }

    private RectF frameOnView() {
        RectF onView = new RectF(frame);
        getImageMatrix().mapRect(onView);
        onView.offset(getPaddingLeft(), getPaddingTop());
        return onView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF r = frameOnView();
        canvas.drawRect(0, 0, getWidth(), r.top, shadePaint);
        canvas.drawRect(0, r.bottom, getWidth(), getHeight(), shadePaint);
        canvas.drawRect(0, r.top, r.left, r.bottom, shadePaint);
        canvas.drawRect(r.right, r.top, getWidth(), r.bottom, shadePaint);
        canvas.drawRect(r, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float[] values = new float[9];
        getImageMatrix().getValues(values);
        float scale = values[Matrix.MSCALE_X] > 0 ? values[Matrix.MSCALE_X] : 1f;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF r = frameOnView();
                resizing = Math.hypot(event.getX() - r.right, event.getY() - r.bottom) < HANDLE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = (event.getX() - lastX) / scale;
                float dy = (event.getY() - lastY) / scale;
                float maxWidth = bitmap.getWidth() - frame.left;
                float maxHeight = bitmap.getHeight() - frame.top;
                if (resizing && cropMode == CropMode.FREE) {
                    frame.right = frame.left + Math.max(HANDLE / scale, Math.min(maxWidth, frame.width() + dx));
                    frame.bottom = frame.top + Math.max(HANDLE / scale, Math.min(maxHeight, frame.height() + dy));
                } else if (resizing) {
                    float newWidth = Math.max(HANDLE / scale, frame.width() + dx);
                    float newHeight = newWidth * frame.height() / frame.width();
                    float fit = Math.min(1f, Math.min(maxWidth / newWidth, maxHeight / newHeight));
                    frame.right = frame.left + newWidth * fit;
                    frame.bottom = frame.top + newHeight * fit;
                } else {
                    frame.offset(Math.max(-frame.left, Math.min(bitmap.getWidth() - frame.right, dx)),
                            Math.max(-frame.top, Math.min(bitmap.getHeight() - frame.bottom, dy)));
                }
                invalidate();
                break;
            default:
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
