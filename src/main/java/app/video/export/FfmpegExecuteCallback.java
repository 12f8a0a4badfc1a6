package app.video.export;

import android.util.Log;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.service.CreateVideoService;

import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler;

/**
 * Logs failures, progress lines and finish, and tells the service the audio join is over;
 * onStart and onSuccess do nothing.
 */
public class FfmpegExecuteCallback extends ExecuteBinaryResponseHandler {
    public final CreateVideoService service;

    public FfmpegExecuteCallback(CreateVideoService service) {
        this.service = service;
    }

    public void onStart() {
    }

    public void onFailure(String message) {
        Log.e("=*=*=*=*=*=*", "onFailure: " + message);
    }


    public void onFinish() {
        Log.e("=*=*=*=*=*=*", "onFinish: Doneeeee");
        service.audioJoined = true;
    }

    public void onProgress(String message) {
        Log.e("=*=*=*=*=*=*", message);
    }

    public void onSuccess(String message) {
    }
}
