/*
 * Progress screen shown while a video is built. On creation it saves the bitmap left in
 * PreviewActivity.renderedBitmap as a PNG in the temp folder, then starts CreateVideoService, then
 * requests an AdMob native ad. The progress views and the activity itself are kept in static
 * fields, so code outside this instance can reach the current screen. Back presses are ignored,
 * and onDestroy releases the native ad if one was stored in nativeAdHolder.
 */
package com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.service.CreateVideoService;
import app.util.FileUtils;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.timqi.sectorprogressview.ColorfulRingProgressView;

import app.editor.listeners.AdLoadedListener;
import app.editor.listeners.NativeAdFailedListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import jalvorio.birthdayvideo.birthdayvideoeditor.R;

public class ProgressActivity extends AppCompatActivity {

    /**
     * These statics are overwritten by every new instance's onCreate, so they always point at the
     * latest progress screen.
     */
    public static TextView statusText,percentText;
    public static ColorfulRingProgressView progressView;
    public Bitmap screenshot;
    public static Activity instance;
    /**
     * This class never assigns this field; it only destroys whatever is stored here when the
     * screen is destroyed.
     */
    public UnifiedNativeAd nativeAdHolder;

    @Override
    public
    void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress);

        instance = ProgressActivity.this;

        // When PreviewActivity has no rendered bitmap, screenshot stays null and the compress call
        // below is skipped, so no PNG is written.
        if (PreviewActivity.renderedBitmap != null) {
            screenshot = PreviewActivity.renderedBitmap;
        }

        percentText = findViewById(R.id.dialog_sub);
        statusText = findViewById(R.id.dialog_title);
        progressView = findViewById(R.id.circleView);

        FileOutputStream fOut;
        // The old PNG is deleted first, so when there is no screenshot no stale image from an
        // earlier run is left behind.
        File file = new File(FileUtils.tempFolder, "bitmap_temp.png");
        try {
            if (file.exists()) {
                file.delete();
            }
            if (screenshot != null) {
                fOut = new FileOutputStream(file);
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                screenshot.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.close();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The PNG is written and closed synchronously above, so the file is complete before the
        // service is started.
        startService(new Intent(ProgressActivity.this, CreateVideoService.class));

        {
            String adUnitId = getString(R.string.Ad_mob_native_advance);

            // The native ad loader gets this activity in both its loaded and failed listeners, and
            // uses default video options.
            AdLoader.Builder builder = new AdLoader.Builder(this, adUnitId);
            AdLoadedListener listener = new AdLoadedListener(this);
            builder.forUnifiedNativeAd(listener);

            VideoOptions videoOptions = new VideoOptions.Builder().build();
            NativeAdOptions options = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
            builder.withNativeAdOptions(options);

            NativeAdFailedListener adListener = new NativeAdFailedListener(this);
            builder.withAdListener(adListener);

            AdLoader adLoader = builder.build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }

    }

    @Override
    public
    void onResume() {
        super.onResume();
    }

    /**
     * The empty body ignores the back button, so the user cannot leave this screen during
     * rendering.
     */
    @Override
    public
    void onBackPressed() {

    }

    @Override
    public void onDestroy() {
        if (nativeAdHolder != null) {
            nativeAdHolder.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
