// Stand-in for the ad SDK type com.facebook.ads.Ad (Audience Network is not rebuilt).
package com.facebook.ads;

public interface Ad {
}
