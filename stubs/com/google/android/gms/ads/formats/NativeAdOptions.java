// Stand-in for the ad SDK class com.google.android.gms.ads.formats.NativeAdOptions (options holder only).
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

/**
 * Holds only video options, none of the SDK's other settings.
 */
public class NativeAdOptions {
    public final VideoOptions videoOptions;

    private NativeAdOptions(VideoOptions videoOptions) {
        this.videoOptions = videoOptions;
    }

    public static class Builder {
        private VideoOptions videoOptions;

        public Builder setVideoOptions(VideoOptions videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(videoOptions);
        }
    }
}
