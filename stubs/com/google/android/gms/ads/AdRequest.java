// Stand-in for the ad SDK class com.google.android.gms.ads.AdRequest (Google Mobile Ads is not rebuilt; no ad ever loads).
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
