/*
 * Follows an FFmpeg run started from VideoEditActivity and shows its progress on that screen. Each
 * progress line is searched for its time= value, which is turned into seconds and divided by the
 * activity's videoDuration to drive progressView and percentText. onSuccess only sets
 * exportSucceeded, and onFinish reads that flag to choose between opening the player screen and
 * closing the activity, so the flag has to be set before onFinish runs. onFailure and onStart only
 * log.
 */
package app.ui.listeners;

import android.content.Intent;
import android.util.Log;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.VideoViewActivity;
import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Magic.Activity.VideoEditActivity;

import java.util.Scanner;
import java.util.regex.Pattern;

import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler;

public class FfmpegVideoListener extends ExecuteBinaryResponseHandler {
    public final VideoEditActivity activity;

    @Override
    public void onFailure(String message) {
        // Only logs; exportSucceeded is left as it was, so onFinish acts on its current value.
        Log.e(" FFMPEG Failed :", message);
    }

    @Override
    public void onProgress(String line) {
        try {
            Log.e(" FFMPEG onProgress :", line);
            float percent;

            // The lookbehind keeps only the digits, colons and dots right after time=, so
            // "frame=50 time=00:00:05.20 bitrate=..." yields "00:00:05.20"; horizon 0 searches the
            // whole line, and lines without time= give null and are skipped.
            String time = new Scanner(line).findWithinHorizon(Pattern.compile("(?<=" + "time=" + ")[\\d:.]*"), 0);
            if (time == null) {
                return;
            }
            // videoDuration holds the template's duration in seconds; zero skips the update instead of
            // dividing by it.
            try {
                String[] parts = time.split(":");
                if (activity.videoDuration == 0) {
                    return;
                }
                // "00:01:30.50" gives 90.5 seconds; of a 181 s video that is 50%. Fewer than
                // three fields throw here and are only logged.
                try {
                    int hourSeconds = Integer.parseInt(parts[0]) * 3600;
                    int minuteSeconds = Integer.parseInt(parts[1]) * 60;
                    percent = ((hourSeconds + minuteSeconds) + Float.parseFloat(parts[2])) / activity.videoDuration;
                    percent *= 100.0f;

                    // A time past videoDuration would give more than 100%, so the value is capped
                    // to keep the bar at most full.
                    if (percent > 100.0f) {
                        percent = 100.0f;
                    }
                    this.activity.progressView.setPercent(percent);


                    // The view gets the exact float while the label is rounded, so 49.6 shows as
                    // "50%".
                    this.activity.percentText.setText(Math.round(percent) + "%");
                    Log.d("FFMPEG_PROGRESS: ", "=======PROGRESS======== " + percent);

                } catch (java.lang.Exception e) {
                    Log.e("=))=11:", e.getMessage());
                    return;
                }
            } catch (java.lang.Exception e2) {
                Log.e("=))=22:", e2.getMessage());
                return;
            }


        } catch (java.lang.Exception ex) {
            Log.e("=))=33:", ex.getMessage());
            return;
        }


    }

    @Override
    public void onSuccess(String message) {
        Log.d("Success", "Video completed");
        activity.exportSucceeded = true;
    }

    /**
     * Opens VideoViewActivity with outputPath under the "filepath" extra once the export succeeded.
     */
    @Override
    public void onFinish() {
        Log.d("Finish", "Video finished");
        if (activity.exportSucceeded) {
            activity.startActivity(new Intent(activity, VideoViewActivity.class).putExtra("filepath", activity.outputPath));
        } else {
            // after a failure there is no file to play: leave the export screen
            activity.finish();
        }
    }

    @Override
    public void onStart() {
        Log.e(" FFMPEG onStart :", "data");
    }


    public FfmpegVideoListener(VideoEditActivity activity) {
        this.activity = activity;
    }
}
