/*
 * Builds the final slideshow video on the IntentService worker thread from the shared
 * MyApplication state. onHandleIntent first writes an ffmpeg concat list that repeats the chosen
 * song until it covers the video length, then starts the audio join. It then blocks until
 * ImageCreatorService.imagesReady and audioJoined are both true. Next it moves every theme frame
 * into one numbered folder and derives the frame rate from the frame count. A second ffmpeg pass
 * then overlays the theme frame and an overlay image and adds the joined audio. parseProgress
 * converts ffmpeg's time= log output into a percent of totalDuration.
 */
package com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.MyApplication;

import app.util.FileUtils;
import app.video.export.FfmpegCommandCallback;
import app.video.export.FfmpegExecuteCallback;
import app.video.export.ImageFileComparator;
import app.video.export.ImageFolderComparator;

import nl.bravobit.ffmpeg.FFmpeg;

import video.filter.state.AssetConstants;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jalvorio.birthdayvideo.birthdayvideoeditor.R;

public class CreateVideoService extends IntentService {
    public MyApplication app;
    public Notification.Builder notificationBuilder;
    public String outputPath;
    public File[] imageFolders;
    /**
     * Matches ffmpeg progress tokens such as "time=00:01:05.50".
     */
    public String timePattern = "\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d";
    /**
     * Video length in seconds: imageDuration times image count, for example 2 x 10 = 20. It is the
     * denominator in parseProgress and the "-t" limit of the final pass.
     */
    public float totalDuration;
    /**
     * Returned by parseProgress for output with no time= token, so such lines repeat the previous
     * percent.
     */
    public int lastProgress = 0;
    public File finalVideo;
    public File audioListFile;
    public File audioFile;
    /** Set by FfmpegExecuteCallback when the audio join has finished. */
    public volatile boolean audioJoined;


    public CreateVideoService() {
        super(CreateVideoService.class.getName());
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // Image duration, selected images, music and theme all come from the application
        // singleton; the intent itself is never read.
        this.app = MyApplication.instance;
        Log.e("spider: ", "service called");
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        this.notificationBuilder = new Notification.Builder(this);
        this.notificationBuilder.setContentTitle("Creating Video").setContentText("Making in progress").setSmallIcon(R.mipmap.ic_launcher);
        this.totalDuration = app.imageDuration * app.selectedImages.size();
        this.audioListFile = new File(FileUtils.tempFolder, "audio.txt");
        this.audioFile = new File(FileUtils.appFolder, "audio.mp3");
        // Both files are deleted because the loop appends to the list with FileWriter in append
        // mode. Without this, lines left over from an earlier run would be joined as well.
        this.audioFile.delete();
        this.audioListFile.delete();
        Log.e("in_joinAudio", this.totalDuration + "_in_joinAudio");
        // Repeat the music in the concat list until it covers the whole video length
        for (int i = 0; ; i++) {
            String line = String.format("file '%s'", this.app.selectedMusic.path);
            if (!FileUtils.tempFolder.exists()) {
                FileUtils.tempFolder.mkdirs();
            }
            File audioList = new File(FileUtils.tempFolder, "audio.txt");
            if (!audioList.exists()) {
                try {
                    audioList.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(audioList, true));
                bufferedWriter.append(line);
                bufferedWriter.newLine();
                bufferedWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            StringBuilder sb = new StringBuilder();
            sb.append(i);
            sb.append(" is D  ");
            sb.append(this.totalDuration * 1000.0f);
            sb.append("___");
            sb.append(this.app.selectedMusic.duration * (long) i);
            Log.e("audio", sb.toString());
            // The check follows the write, so i+1 lines are written. Song duration is compared
            // against totalDuration*1000, i.e. in milliseconds. For example, 20 s gives 20000, and
            // with a 7000 song i=3 is the first pass where 21000 reaches it, giving four lines. A
            // duration of zero or less stops after one line.
            if (this.totalDuration * 1000.0f <= this.app.selectedMusic.duration * (long) i || this.app.selectedMusic.duration <= 0) {

                Log.e("in_joinAudio1", this.totalDuration + "in_joinAudio1");
                if (FFmpeg.getInstance(this).isSupported()) {
                    try {
                        // "-safe 0" lets concat accept the absolute paths in the list, and "-c
                        // copy" joins the copies without re-encoding.
                        FFmpeg.getInstance(this).execute(new String[]{"-f", "concat", "-safe", "0", "-i", this.audioListFile.getAbsolutePath(), "-c", "copy", "-preset", "ultrafast", "-ac", "2", this.audioFile.getAbsolutePath()}, new FfmpegExecuteCallback(this));
                    } catch (Exception e) {
                        // A join that cannot start ends as a failed one does, so the wait below ends
                        FfmpegExecuteCallback failed = new FfmpegExecuteCallback(this);
                        failed.onFailure(String.valueOf(e));
                        failed.onFinish();
                    }
                } else {
                    Toast.makeText(this, "Your Device is not Supported", Toast.LENGTH_SHORT).show();
                }
                // Polls on this worker thread until the image service reports the frames are
                // ready and the audio join has finished; it never times out.
                while (!ImageCreatorService.imagesReady || !audioJoined) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ignored) {
                    }
                }
                Log.e("createVideo", "video create start");
                File framesDir = new File(FileUtils.appFolder, "new_temp");
                if (!framesDir.exists()) {
                    framesDir.mkdirs();
                    framesDir.mkdir();
                }
                // Folders, then the files inside each, are sorted with the comparators before
                // renaming, because the numbering below fixes the order frames appear in the
                // video.
                this.imageFolders = FileUtils.getImageFolder(this.app.selectedTheme.toString()).listFiles();
                Arrays.sort(this.imageFolders, new ImageFolderComparator(this));
                int imageIndex = 1;
                for (File imageFolder : this.imageFolders) {
                    Log.e("createVideo: ", "spider" + imageFolder.getAbsolutePath());
                    File[] frames = imageFolder.listFiles();
                    Arrays.sort(frames, new ImageFileComparator(this));
                    for (File frame : frames) {
                        Log.e("==>>", "" + frame.getAbsolutePath());
                        // renameTo moves each frame, numbering from 1 across all folders without
                        // restarting, so the img%d.jpg pattern reads them as one gapless sequence.
                        // For example, three folders of 50 frames end at img150.jpg.
                        frame.renameTo(new File(framesDir, "img" + imageIndex + ".jpg"));
                        imageIndex++;
                    }
                }
                Log.e("spidercreateVideo: ", "length=" + framesDir.listFiles().length + "\nsecond=" + this.app.imageDuration + "\ngetSelectedImages=" + this.app.selectedImages.size() + "\n");
                // The frame rate spreads all frames in new_temp over the video length. For
                // example, 300 frames over 20 s gives "15", 250 gives "12.5", and 100 over 30 s
                // gives 3.333… formatted as "3.33". Locale.US keeps a decimal point, so ffmpeg
                // never receives "12,5".
                double frameCount = framesDir.listFiles().length;
                double seconds = app.imageDuration * app.selectedImages.size();
                float fps = (float) (frameCount / seconds);
                String frameRate = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(fps);
                Log.e("createVideo: ", "fraqmerate=" + fps + "\n s=" + frameRate + "\ntotoalsecond=" + String.valueOf(this.totalDuration).split("\\.")[0]);
                File framePattern = new File(framesDir, "img%d.jpg");
                File videosDir = new File(FileUtils.appFolder, ".lastvideos");
                if (!videosDir.exists()) {
                    videosDir.mkdir();
                }
                this.outputPath = new File(videosDir, createOutputFileName()).getAbsolutePath();
                Log.e("createVideo: ", this.outputPath);
                System.gc();
                File overlayImage = new File(FileUtils.tempFolder, "bitmap_temp.png");
                // Input 0 is the frames, input 1 the looped overlay theme, input 2 the joined
                // audio, input 3 the captured stickers, text and frame; "-t" cuts the output to the
                // video length because the looped audio is longer.
                runFfmpegCommand(new String[]{"-framerate", frameRate, "-i", framePattern.getAbsolutePath(), "-loop", "1", "-framerate", "6", "-i", AssetConstants.themeFramePath, "-i", this.audioFile.getAbsolutePath(), "-loop", "1", "-i", overlayImage.getAbsolutePath(), "-filter_complex", "overlay=shortest=1[themed];[themed][3:v]overlay=shortest=1[final_video]", "-y", "-map", "[final_video]", "-map", "2:a", "-t", String.valueOf(this.totalDuration), "-preset", "ultrafast", this.outputPath}, framesDir);
                try {
                    // The media scanner broadcast asks the system to index the new file so gallery
                    // apps can list it; a failure here is only logged.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(this.outputPath))));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Clearing the shared image lists readies the app for the next video.
                // totalDuration was fixed at the start, so parseProgress keeps its denominator.
                app.videoImages.clear();
                app.selectedImages.clear();
                System.gc();
                return;
            }
        }
    }

    public int parseProgress(String output) {
        int percent = 0;
        Matcher matcher = Pattern.compile(this.timePattern).matcher(output);
        // Empty output, or output with no time=, returns the last percent unchanged instead of 0,
        // so ordinary log lines never make progress drop.
        if (TextUtils.isEmpty(output) || !output.contains("time=")) {
            Log.e("time", "not contain time " + output);
            return this.lastProgress;
        }
        // Each match overwrites percent, so the last time= token in the output wins. Output
        // containing time= but no full hh:mm:ss.xx match yields 0 and stores 0 in lastProgress.
        while (matcher.find()) {
            String group = matcher.group();
            // Only the hh:mm:ss.xx part after '=' is kept.
            String time = group.substring(group.lastIndexOf('=') + 1);
            String[] parts = time.split(":");
            float seconds = 0.0f;
            Log.e("time", "totalSecond:" + time);
            // Hours times 3600 plus minutes times 60 plus seconds: "00:01:05.50" gives 0 + 60 +
            // 5.5 = 65.5.
            seconds = seconds + (Float.valueOf(parts[0]) * 3600.0f);
            float withMinutes = seconds + (Float.valueOf(parts[1]) * 60.0f);
            float elapsed = withMinutes + Float.valueOf(parts[2]);
            Log.e("time", "totalSecond:" + elapsed);
            // The cast truncates toward zero: for example, 65.5 s of a 200 s video gives 32.75,
            // which becomes 32.
            percent = (int) ((100.0f * elapsed) / this.totalDuration);
            Log.e("progress_val", "progress:" + percent);
        }
        this.lastProgress = percent;
        return percent;
    }

    /**
     * Logs each argument, then runs the command with an FfmpegCommandCallback that also gets
     * framesDir. On an unsupported device it only shows a toast and no callback runs.
     */
    public void runFfmpegCommand(String[] command, File framesDir) {
        for (String arg : command) {
            Log.e("cmd", arg);
        }
        if (FFmpeg.getInstance(this).isSupported()) {
            try {
                FFmpeg.getInstance(this).execute(command, new FfmpegCommandCallback(this, command, framesDir));
            } catch (Exception e) {
                // A pass that cannot start ends as a failed one does
                FfmpegCommandCallback failed = new FfmpegCommandCallback(this, command, framesDir);
                failed.onFailure(String.valueOf(e));
                failed.onFinish();
            }
        } else {
            Toast.makeText(this, "Your Device is not Supported", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Names the file from the current time, using English month abbreviations and underscores down
     * to the second, so two videos made in the same second get the same name.
     */
    public String createOutputFileName() {
        StringBuilder sb = new StringBuilder();
        sb.append("BirthdaySildeshow_");
        sb.append(new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date()));
        sb.append(".mp4");
        return sb.toString();
    }

    public void onCreate() {
        super.onCreate();
        Log.e("spider: ", "oncrete service called");
    }
}
