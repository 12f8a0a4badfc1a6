/*
 * Builds a slideshow video from the images chosen on the previous screen by turning a template's
 * stored command fragments into one FFmpeg argument list and running it. onCreate copies the
 * selected paths and the current template into fields, makes sure a watermark PNG exists in the
 * work folder, resets the ring progress view, starts ExportTask and then requests a native ad.
 * ExportTask fills folderName, videoDuration and config in the background. On the UI thread it
 * then reads config, imagePaths and watermarkEnabled to assemble the arguments, with replaceTokens
 * expanding placeholders. The public fields are the state shared with the listeners built with
 * this activity.
 */
package com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Magic.Activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.model2.CropRatio;
import app.ui.listeners.FfmpegVideoListener;
import app.ui.listeners.NativeAdListener;
import app.ui.listeners.NativeAdLoadedListener;
import app.ui.listeners.ViewOptions;
import app.util.CropSettings;
import app.util.StorageUtils;

import app.util.ImageUtils;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.timqi.sectorprogressview.ColorfulRingProgressView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import nl.bravobit.ffmpeg.FFmpeg;

import jalvorio.birthdayvideo.birthdayvideoeditor.R;

public class VideoEditActivity extends AppCompatActivity {
    public boolean exportSucceeded;
    public ViewOptions loadingDialog;
    public CropRatio template;
    /**
     * Empty until onPostExecute sets it to the timestamped .mp4 path, which is also the last
     * FFmpeg argument.
     */
    public String outputPath = "";
    public String folderName = "";
    public UnifiedNativeAd nativeAd;
    public TextView percentText;
    public File videoFolder;
    /**
     * Stays null if no file in the template folder has system_log in its name or if parsing fails;
     * onPostExecute then throws on its first read, and its catch only logs the error.
     */
    public JSONObject config;
    /**
     * Starts at 23 and is replaced by the template's frameRate in doInBackground.
     */
    public int videoDuration = 23;
    /**
     * Entry i is the image for entry i of config's images array, so there must be at least as many
     * paths as template images, or get throws inside onPostExecute's try.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    public ColorfulRingProgressView progressView;
    /**
     * Chooses between the watermark input plus fragment b1 and fragment b alone.
     */
    public boolean watermarkEnabled = true;

    /**
     * Background half of the export: doInBackground only reads the template config from disk, and
     * onPostExecute on the UI thread assembles the command and starts it. The handler argument is
     * not kept; a new FfmpegVideoListener is built when the command runs.
     */
    public class ExportTask extends AsyncTask<Void, Void, Void> {
        public ExportTask(FfmpegVideoListener handler) {
        }

        @Override 
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override 
        public Void doInBackground(Void... voids) {
            // This keeps the last path segment, e.g. "themes/cake01"
            // gives "cake01". With no slash, lastIndexOf returns -1 and the whole path is kept.
            folderName = template.path.substring(template.path.lastIndexOf('/') + 1);
            videoDuration = template.frameRate;
            // No separator is added between the work directory string and folderName, so the
            // resulting path depends on that string already ending with one.
            videoFolder = new File(StorageUtils.getWorkDir(VideoEditActivity.this) + folderName);
            if (videoFolder.exists()) {
                for (File file : videoFolder.listFiles()) {
                    // Every file whose name contains system_log is parsed; if several match, the
                    // last one parsed successfully wins, and a failed parse leaves config
                    // unchanged.
                    if (file.getName().contains("system_log")) {
                        try {
                            config = new JSONObject(ImageUtils.readTextFile(file.getAbsolutePath()));
                        } catch (Throwable unused) {
                        }
                    }
                }
            }
            return null;
        }

        @Override 
        public void onPostExecute(Void result) {
            watermarkEnabled = false;
            ArrayList<String> command = new ArrayList<>();
            // The hh pattern with a gives a 12-hour clock followed by the locale's AM/PM marker;
            // for example, 14:05:09 becomes 020509 and then the PM marker.
            outputPath = StorageUtils.getVideoDirectory(VideoEditActivity.this) + "BirthdayMagic" + new SimpleDateFormat("yyyyMMddhhmmssa", Locale.getDefault()).format(Calendar.getInstance().getTime()) + ".mp4";
            try {
                // FFmpeg numbers inputs in the order they appear: image inputs, then template
                // inputs, then the optional watermark. The indices used inside fragments a to d
                // must match that order.
                JSONArray images = config.getJSONArray("images");
                for (int i = 0; i < images.length(); i++) {
                    JSONObject image = images.getJSONObject(i);
                    JSONArray prefix = image.getJSONArray("prefix");
                    // Each image entry wraps the selected path in its own arguments; for example,
                    // prefix [p1,p2] and postfix [q] give p1 p2 path q.
                    if (prefix.length() > 0) {
                        for (int j = 0; j < prefix.length(); j++) {
                            command.add(prefix.getString(j));
                        }
                    }
                    command.add(imagePaths.get(i));
                    JSONArray postfix = image.getJSONArray("postfix");
                    if (postfix.length() > 0) {
                        for (int j = 0; j < postfix.length(); j++) {
                            command.add(postfix.getString(j));
                        }
                    }
                }
                JSONArray initialInputs = config.getJSONArray("initial_inputs");
                for (int i = 0; i < initialInputs.length(); i++) {
                    JSONObject input = initialInputs.getJSONObject(i);
                    JSONArray prefix = input.getJSONArray("prefix");
                    if (prefix.length() > 0) {
                        for (int j = 0; j < prefix.length(); j++) {
                            command.add(prefix.getString(j));
                        }
                    }
                    // Template inputs are files inside the template's own folder, named by each
                    // entry's name field.
                    command.add(StorageUtils.getWorkDir(VideoEditActivity.this) + folderName + File.separator + input.getString("name"));
                    JSONArray postfix = input.getJSONArray("postfix");
                    if (postfix.length() > 0) {
                        for (int j = 0; j < postfix.length(); j++) {
                            command.add(postfix.getString(j));
                        }
                    }
                }
                // watermarkEnabled was cleared at the start of this method, so this branch and the
                // b1 branch are skipped and fragment b is used.
                if (watermarkEnabled) {
                    command.add("-i");
                    command.add(StorageUtils.getWorkDir(VideoEditActivity.this) + "watermark.png");
                }
                JSONArray partA = config.getJSONArray("a");
                if (partA.length() > 0) {
                    for (int i = 0; i < partA.length(); i++) {
                        // Only fragments a to d go through replaceTokens; image and input prefixes
                        // and postfixes are added exactly as stored.
                        command.add(replaceTokens(partA.getString(i)));
                    }
                }
                if (watermarkEnabled) {
                    JSONArray partB1 = config.getJSONArray("b1");
                    if (partB1.length() > 0) {
                        for (int i = 0; i < partB1.length(); i++) {
                            command.add(replaceTokens(partB1.getString(i)));
                        }
                    }
                } else {
                    JSONArray partB = config.getJSONArray("b");
                    if (partB.length() > 0) {
                        for (int i = 0; i < partB.length(); i++) {
                            command.add(replaceTokens(partB.getString(i)));
                        }
                    }
                }
                JSONArray partC = config.getJSONArray("c");
                if (partC.length() > 0) {
                    for (int i = 0; i < partC.length(); i++) {
                        command.add(replaceTokens(partC.getString(i)));
                    }
                }
                JSONArray partD = config.getJSONArray("d");
                if (partD.length() > 0) {
                    for (int i = 0; i < partD.length(); i++) {
                        command.add(replaceTokens(partD.getString(i)));
                    }
                }
                // The output path must come after all options, so the preset is added just before
                // it.
                command.add("-preset");
                command.add("ultrafast");
                command.add(outputPath);
                String[] commandArray = command.toArray(new String[command.size()]);
                // The command runs only when FFmpeg reports support; otherwise a toast is shown and
                // nothing is written.
                if (FFmpeg.getInstance(VideoEditActivity.this).isSupported()) {
                    try {
                        FFmpeg.getInstance(VideoEditActivity.this).execute(commandArray, new FfmpegVideoListener(VideoEditActivity.this));
                    } catch (Exception unused) {
                        // the export did not start: say so and leave the screen, as a failed run does
                        Toast.makeText(VideoEditActivity.this, "Video export failed.", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    Toast.makeText(VideoEditActivity.this, "Your Device is not support this function.", Toast.LENGTH_SHORT).show();
                }
            } catch (Throwable e) {
                // A missing key among images, initial_inputs, a, b, b1, c or d, a null config, or
                // too few image paths all end here with only a log entry and no export.
                Log.e("JSONParser>>>", Log.getStackTraceString(e));
            }
        }
    }

    @Override 
    public void onCreate(Bundle bundle) {
        AdLoader adLoader;
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_edit);
        // The selected paths are copied into this list, so later changes to selectedPaths do not
        // affect this export.
        imagePaths.addAll(ArrangeActivity.selectedPaths);
        // Must be non-null before ExportTask runs, because doInBackground reads its path and
        // frameRate.
        template = CropSettings.currentVideo;
        File file = new File(StorageUtils.getWorkDir(this), "watermark.png");
        // The watermark is decoded from assets and written once; later launches reuse the file. A
        // failure here is only printed, so the file may still be absent afterwards.
        if (!file.exists()) {
            try {
                InputStream asset = getAssets().open("watermark.png");
                Bitmap watermark = BitmapFactory.decodeStream(asset);
                asset.close();
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    // PNG is lossless, so compress ignores the quality value of 100.
                    watermark.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        loadingDialog = new ViewOptions();
        // Created non-cancelable; nothing in this class shows it.
        loadingDialog.setCancelable(false);
        percentText = (TextView) findViewById(R.id.dialog_sub);
        progressView = (ColorfulRingProgressView) findViewById(R.id.circleView);
        // Reset to zero before the export task starts.
        progressView.setPercent(0.0f);
        // The constructor ignores its argument, so passing null has no effect.
        new ExportTask(null).execute(new Void[0]);
        // Native ad loader setup
        String adUnitId = getString(R.string.Ad_mob_native_advance);
        AdLoader.Builder builder = new AdLoader.Builder(this, adUnitId);
        NativeAdLoadedListener adLoadedListener = new NativeAdLoadedListener(this);
        // A loaded ad is handed to NativeAdLoadedListener, which was built with this activity.
        builder.forUnifiedNativeAd(adLoadedListener);
        VideoOptions videoOptions = new VideoOptions.Builder().build();
        NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(nativeAdOptions);
        NativeAdListener adEventListener = new NativeAdListener(this);
        builder.withAdListener(adEventListener);
        adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override 
    public void onBackPressed() {
    }

    // Expands the placeholder tokens of the template commands into FFmpeg options and filter names.
    public String replaceTokens(String str) {
        // Each token is replaced at every occurrence, in this fixed order; for example, "{system}
        // [0]{pythonz}" becomes "-filter_complex [0]zoom".
        return str.replace("{pythoncomplex}", "filter_complex").replace("{pythonmerge}", "alphamerge").replace("{pythono}", "overlay").replace("{pythonz}", "zoom").replace("{pythonf}", "fade").replace("{system}", "-filter_complex").replace("{systembeta}", "alphamerge").replace("{sarlog}", "setsar").replace("{alphaversion}", "zoompan").replace("{scancode}", "fade").replace("{syscon}", "concat").replace("{logdash}", "overlay").replace("{dashcode}", "-map");
    }

    @Override 
    public void onDestroy() {
        // nativeAd stays null unless an ad was stored in it, so destroy runs only for an ad that
        // was kept.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }
}
