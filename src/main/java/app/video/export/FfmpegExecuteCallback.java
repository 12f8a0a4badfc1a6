package app.video.export;

import android.util.Log;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.service.CreateVideoService;

/**
 * Logs failures, progress lines and finish; onStart and d do nothing.
 */
public class FfmpegExecuteCallback extends g.a.a.c_2 {

    public FfmpegExecuteCallback(CreateVideoService createVideoService) {
    }

    public void onStart() {
    }

    public void a(String str) {
        Log.e("=*=*=*=*=*=*", "onFailure: " + str);
    }


    public void b() {
        Log.e("=*=*=*=*=*=*", "onFinish: Doneeeee");
    }

    public void c(String str) {
        Log.e("=*=*=*=*=*=*", str);
    }

    public void d(String str) {
    }
}
