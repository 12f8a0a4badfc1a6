// Stand-in for the ad SDK class com.google.android.gms.ads.VideoOptions (options holder only).
package com.google.android.gms.ads;

public class VideoOptions {
    public static class Builder {
        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
