package com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.service;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

import app.gartalio.file.ThemeItem;
import app.model.Theme;
import app.util.FileUtils;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import video.filter.state.AssetConstants;

/**
 * Renders the slideshow's frames: for each selected photo and the one after it, a folder IMG_nnn
 * of JPEGs imgnn.jpg at the video size (the photo held, then the transition theme's drawing from
 * it to the next; the last photo is held throughout), in play order under
 * FileUtils.getImageFolder(theme). Each frame's path is appended to app.videoImages as it is
 * written.
 */
public class ImageCreatorService extends IntentService {

    /** Frames drawn for the transition between two photos. */
    public static final int TRANSITION_FRAMES = 22;

    /** True once all frames of the latest run are written (or the run was stopped). */
    public static volatile boolean imagesReady = false;

    /** Counts the runs started; a run stops as soon as a newer one has started. */
    private static volatile int currentRun = 0;

    public ImageCreatorService() {
        super("ImageCreatorService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Bumping the counter makes run != currentRun for any run still going, so that run returns
        // at its next frame.
        int run = ++currentRun;
        imagesReady = false;
        // Cleared so that a theme reset from before this run does not stop it at its first frame.
        MyApplication.isThemeReset = false;
        MyApplication app = MyApplication.instance;
        // The extra only names the output folder, and drawing still uses app.selectedTheme. If the
        // name differs from selectedTheme.toString(), isStopped ends the run before any frame is
        // written.
        String themeName = intent != null ? intent.getStringExtra("selected_theme") : null;
        Theme theme = app.selectedTheme;
        if (themeName == null) {
            themeName = theme.toString();
        }
        try {
            createFrames(app, run, theme, themeName);
        } catch (IOException e) {
            Log.e("ImageCreatorService", "frames not written", e);
        }
        // Only the latest run sets the flag, and it does so even after a stop or an IOException.
        if (run == currentRun) {
            imagesReady = true;
        }
        stopSelf();
    }

    /** Whether the preview asked this run to stop: a stop flag, a changed theme or a newer run. */
    private boolean isStopped(MyApplication app, int run, String themeName) {
        return MyApplication.stopCreating || MyApplication.needRestart || MyApplication.isThemeReset
                || !themeName.equals(app.selectedTheme.toString()) || run != currentRun;
    }

    private void createFrames(MyApplication app, int run, Theme theme, String themeName) throws IOException {
        // Copied, so photos added or removed during the run do not change this run's count.
        ArrayList<ThemeItem> photos = new ArrayList<>(app.selectedImages);
        if (photos.isEmpty()) {
            return;
        }
        int width = MyApplication.videoWidth;
        int height = MyApplication.videoHeight;
        GPUImageFilter filter = AssetConstants.currentFilter;
        File themeFolder = FileUtils.getImageFolder(themeName);
        // One bitmap is reused for every frame and cleared to black before each draw.
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        Bitmap from = loadPhoto(photos.get(0).imagePath, width, height, filter);
        for (int i = 0; i < photos.size(); i++) {
            // Each photo is decoded once, because this step's "to" becomes the next step's "from".
            // The last photo transitions into itself.
            Bitmap to = i + 1 < photos.size() ? loadPhoto(photos.get(i + 1).imagePath, width, height, filter) : from;
            File folder = new File(themeFolder, String.format(Locale.US, "IMG_%03d", i));
            folder.mkdirs();
            // The preview plays (int) (22 * n * 1.2) frames for n photos: photo i gets its share
            // of that count (26 or 27), a hold and then the transition.
            int frames = (int) (TRANSITION_FRAMES * (i + 1) * 1.2) - (int) (TRANSITION_FRAMES * i * 1.2);
            int hold = frames - TRANSITION_FRAMES;
            for (int k = 0; k < frames; k++) {
                if (isStopped(app, run, themeName)) {
                    return;
                }
                // With a hold of 5, frames 0 to 4 get progress 0 and frame 26 gets (26 - 5 + 1) /
                // 22 = 1. Each folder therefore ends fully on the next photo.
                float progress = Math.max(0f, (k - hold + 1) / (float) TRANSITION_FRAMES);
                canvas.drawColor(Color.BLACK);
                theme.drawTransition(canvas, from, to, progress);
                // Frame numbers stay below 100 (at most 27). Past 999 photos the folder name grows
                // to four digits, and name order then no longer matches play order.
                File file = new File(folder, String.format(Locale.US, "img%02d.jpg", k));
                try (OutputStream out = new FileOutputStream(file)) {
                    frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                // A path is added only after its file is written and closed. An IOException leaves
                // the earlier paths in the list.
                app.videoImages.add(file.getAbsolutePath());
            }
            from = to;
        }
    }

    /**
     * Decodes a photo, fits it centred on a black width x height canvas and applies the filter
     * (null means none).
     */
    private Bitmap loadPhoto(String path, int width, int height, GPUImageFilter filter) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Picks the largest power of two that keeps both decoded sides at or above the target. For
        // example, a 4000x3000 photo aimed at 1280x720 decodes at 2 as 2000x1500, because a factor
        // of 4 would give 1000, below 1280.
        while (bounds.outWidth / (options.inSampleSize * 2) >= width && bounds.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        Bitmap photo = BitmapFactory.decodeFile(path, options);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.BLACK);
        // A file that cannot be decoded yields an all-black frame.
        if (photo == null) {
            return result;
        }
        // Continuing the example, scale = min(0.64, 0.48) = 0.48, which gives 960x720, centred
        // with 160 px of black on each side.
        float scale = Math.min(width / (float) photo.getWidth(), height / (float) photo.getHeight());
        // At least one pixel per side, so very narrow or very flat photos still produce a bitmap.
        Bitmap scaled = Bitmap.createScaledBitmap(photo, Math.max(1, Math.round(photo.getWidth() * scale)),
                Math.max(1, Math.round(photo.getHeight() * scale)), true);
        if (filter != null) {
            try {
                GPUImage gpuImage = new GPUImage(this);
                gpuImage.setFilter(filter);
                scaled = gpuImage.getBitmapWithFilterApplied(scaled);
            } catch (RuntimeException e) {
                // No OpenGL ES 2 here: the photo is used unfiltered.
                Log.e("ImageCreatorService", "filter not applied", e);
            }
        }
        RectF target = new RectF((width - scaled.getWidth()) / 2f, (height - scaled.getHeight()) / 2f,
                (width + scaled.getWidth()) / 2f, (height + scaled.getHeight()) / 2f);
        canvas.drawBitmap(scaled, null, target, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }
}
