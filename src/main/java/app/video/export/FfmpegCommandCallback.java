package app.video.export;

import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.ProgressActivity;
import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.service.CreateVideoService;

import app.util.FileUtils;
import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler;
import nl.bravobit.ffmpeg.FFmpeg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * onFinish() empties the temporary image folders, then starts a second ffmpeg pass that watermarks the
 * video into a new file.
 */
public class FfmpegCommandCallback extends ExecuteBinaryResponseHandler {
    public final File framesDir;
    public final String[] ffmpegArgs;
    public final CreateVideoService service;

    @Override
    public void onFinish() {
        if (this.framesDir.exists()) {
            for (File child : this.framesDir.listFiles()) {
                child.delete();
            }
        }
        // The index only advances after a successful delete
        for (int i = 0; i < this.service.imageFolders.length; ) {
            try {
                this.service.imageFolders[i].delete();
                i++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        File selectedImagesDir = new File(FileUtils.dataDir, ".SelectedImage");
        if (selectedImagesDir.exists()) {
            for (File image : selectedImagesDir.listFiles()) {
                image.delete();
            }
        }
        File videosDir = new File(Environment.getExternalStorageDirectory(), "/BirthdayVideoEditorMaker/.lastvideos/");
        if (!videosDir.exists()) {
            videosDir.mkdir();
            videosDir.mkdirs();
        }
        // finalVideo is the final output file inside videosDir, named by createOutputFileName.
        service.finalVideo = new File(videosDir, service.createOutputFileName());
        // Both passes write into the same folder: a pass that ended within its starting second would be its own input
        if (service.finalVideo.getAbsolutePath().equals(service.outputPath)) service.finalVideo = new File(videosDir, service.finalVideo.getName().replace(".mp4", "_1.mp4"));
        Log.e("ABC LastFile", this.service.finalVideo.toString());
        // The watermark image is copied out of the assets so that movie= can read it
        File watermark = new File(FileUtils.tempFolder, "watermark.png");
        try (InputStream in = service.getAssets().open("watermark.png"); OutputStream out = new FileOutputStream(watermark)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Overlay the watermark and re-encode into the final video file
        String[] command = {"-i", service.outputPath, "-filter_complex", "movie=" + watermark.getAbsolutePath() + "[watermark];[watermark][0]scale2ref=iw:ih[wm][v];[wm]setsar=1[logo];[v][logo] overlay=1:main_h-overlay_h-1:enable=not(between'(t," + this.service.totalDuration + ",210)') ", "-c:v", "libx264", "-crf", "24", this.service.finalVideo.getAbsolutePath()};
        // If this check fails, only a toast appears and no export callback runs.
        if (FFmpeg.getInstance(service).isSupported()) {
            try {
                // The intermediate video is passed as VideoExportCallback's intermediateVideo, which that
                // callback deletes when it finishes.
                FFmpeg.getInstance(service).execute(command, new VideoExportCallback(service, command, new File(service.outputPath)));
            } catch (Exception e) {
                // A pass that cannot start ends as a failed one does
                VideoExportCallback failed = new VideoExportCallback(service, command, new File(service.outputPath));
                failed.onFailure(String.valueOf(e));
                failed.onFinish();
            }
        } else {
            Toast.makeText(service, "Your Device is not Supported", Toast.LENGTH_SHORT).show();
        }
    }

    public void onSuccess(String message) {
        Log.e("tag", "SUCCESS with output : " + message);
    }

    public FfmpegCommandCallback(CreateVideoService service, String[] ffmpegArgs, File framesDir) {
        this.service = service;
        this.ffmpegArgs = ffmpegArgs;
        this.framesDir = framesDir;
    }

    public void onFailure(String message) {
        Log.e("tag", "FAILED with output : " + message);
    }

    public void onProgress(String message) {
        Log.e("tag", "onProgress" + message);
        // Updates the static ProgressActivity views, so they must already be set.
        int percent = this.service.parseProgress(message);
        ProgressActivity.progressView.setPercent(percent);
        ProgressActivity.percentText.setText(percent + "% ");
        ProgressActivity.statusText.setText("Creating Your Video...");
    }

    public void onStart() {
        Log.e("tag", "Started command : ffmpeg " + this.ffmpegArgs);
    }
}
