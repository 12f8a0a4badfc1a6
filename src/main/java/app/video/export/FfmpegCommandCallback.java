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
 * b() empties the temporary image folders, then starts a second ffmpeg pass that watermarks the
 * video into a new file.
 */
public class FfmpegCommandCallback extends ExecuteBinaryResponseHandler {
    public final File outputFile;
    public final String[] ffmpegArgs;
    public final CreateVideoService service;

    @Override
    public void onFinish() {
        if (this.outputFile.exists()) {
            for (File child : this.outputFile.listFiles()) {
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
        File file = new File(FileUtils.dataDir, ".SelectedImage");
        if (file.exists()) {
            for (File image : file.listFiles()) {
                image.delete();
            }
        }
        File file2 = new File(Environment.getExternalStorageDirectory(), "/BirthdayVideoEditorMaker/.lastvideos/");
        if (!file2.exists()) {
            file2.mkdir();
            file2.mkdirs();
        }
        CreateVideoService createVideoService = this.service;
        // workDir now points at the final output file inside file2, named by createOutputFileName.
        createVideoService.workDir = new File(file2, createVideoService.createOutputFileName());
        // Both passes write into the same folder: a pass that ended within its starting second would be its own input
        if (createVideoService.workDir.getAbsolutePath().equals(createVideoService.outputPath)) createVideoService.workDir = new File(file2, createVideoService.workDir.getName().replace(".mp4", "_1.mp4"));
        Log.e("ABC LastFile", this.service.workDir.toString());
        CreateVideoService exportService = this.service;
        // The watermark image is copied out of the assets so that movie= can read it
        File watermark = new File(FileUtils.tempFolder, "watermark.png");
        try (InputStream in = exportService.getAssets().open("watermark.png"); OutputStream out = new FileOutputStream(watermark)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Overlay the watermark and re-encode into the final video file
        String[] command = {"-i", exportService.outputPath, "-filter_complex", "movie=" + watermark.getAbsolutePath() + "[watermark];[watermark][0]scale2ref=iw:ih[wm][v];[wm]setsar=1[logo];[v][logo] overlay=1:main_h-overlay_h-1:enable=not(between'(t," + this.service.totalDuration + ",210)') ", "-c:v", "libx264", "-crf", "24", this.service.workDir.getAbsolutePath()};
        // If this check fails, only a toast appears and no export callback runs.
        if (FFmpeg.getInstance(exportService).isSupported()) {
            try {
                // The intermediate video is passed as VideoExportCallback's outputFile, which that
                // callback deletes when it finishes.
                FFmpeg.getInstance(exportService).execute(command, new VideoExportCallback(exportService, command, new File(exportService.outputPath)));
            } catch (Exception e) {
                // A pass that cannot start ends as a failed one does
                VideoExportCallback failed = new VideoExportCallback(exportService, command, new File(exportService.outputPath));
                failed.onFailure(String.valueOf(e));
                failed.onFinish();
            }
        } else {
            Toast.makeText(exportService, "Your Device is not Supported", 0).show();
        }
    }

    public void onSuccess(String str) {
        Log.e("tag", "SUCCESS with output : " + str);
    }

    public FfmpegCommandCallback(CreateVideoService createVideoService, String[] strArr, File file) {
        this.service = createVideoService;
        this.ffmpegArgs = strArr;
        this.outputFile = file;
    }

    public void onFailure(String str) {
        Log.e("tag", "FAILED with output : " + str);
    }

    public void onProgress(String str) {
        Log.e("tag", "onProgress" + str);
        // Updates the static ProgressActivity views, so they must already be set.
        int percent = this.service.parseProgress(str);
        ProgressActivity.progressView.setPercent(percent);
        ProgressActivity.percentText.setText(percent + "% ");
        ProgressActivity.statusText.setText("Creating Your Video...");
    }

    public void onStart() {
        Log.e("tag", "Started command : ffmpeg " + this.ffmpegArgs);
    }
}
