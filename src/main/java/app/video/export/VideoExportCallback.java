/*
 * Receives the callbacks of the second ffmpeg pass, the one FfmpegCommandCallback starts to
 * watermark the video: progress lines move the shared progress screen, and onFinish ends the
 * export without checking whether the pass succeeded.
 */
package app.video.export;

import android.content.Intent;
import android.util.Log;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.ProgressActivity;
import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Creation.NewCreationActivity;
import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.service.CreateVideoService;

import java.io.File;

import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler;

/**
 * Final step: clears the image paths, opens NewCreationActivity, closes the progress screen,
 * removes the intermediate video passed in and stops the service.
 */
public class VideoExportCallback extends ExecuteBinaryResponseHandler {
    /**
     * The video this pass reads as input; onFinish deletes it whatever the result.
     */
    public final File intermediateVideo;
    public final String[] ffmpegArgs;
    public final CreateVideoService service;

    public void onSuccess(String message) {
        Log.e("tag", "SUCCESS with output : " + message);
    }

    public VideoExportCallback(CreateVideoService service, String[] ffmpegArgs, File intermediateVideo) {
        this.service = service;
        this.ffmpegArgs = ffmpegArgs;
        this.intermediateVideo = intermediateVideo;
    }

    public void onFailure(String message) {
        Log.e("tag", "FAILED with output : " + message);
    }

    public void onProgress(String message) {
        // parseProgress turns an ffmpeg log line into a percentage; the static ProgressActivity
        // views must already be set, since nothing here checks them for null.
        int percent = this.service.parseProgress(message);
        ProgressActivity.progressView.setPercent(percent);
        ProgressActivity.percentText.setText(percent + "% ");
        ProgressActivity.statusText.setText("Exporting Your Video...");
    }

    public void onStart() {
        Log.e("tag", "Started command : ffmpeg " + this.ffmpegArgs);
    }

    public void onFinish() {
        this.service.app.imagePaths.clear();
        Intent intent = new Intent(this.service.getApplicationContext(), NewCreationActivity.class);
        // A service has no activity task of its own, so the new activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.service.startActivity(intent);
        if (ProgressActivity.instance != null) {
            ProgressActivity.instance.finish();
        }
        // The exists check skips the delete when no input file was left.
        if (this.intermediateVideo.exists()) {
            this.intermediateVideo.delete();
        }
        this.service.stopSelf();
        Log.e("onFinish: ", "onFinish");
    }
}
