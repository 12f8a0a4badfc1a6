// Stand-in for the ad SDK class com.google.android.gms.ads.VideoController: only its callback type is used.
package com.google.android.gms.ads;

public class VideoController {
    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
