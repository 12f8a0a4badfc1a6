// Stand-in for Fast Android Networking's Progress (com.amitshekhar.android:android-networking): bytes done of a total.
package com.androidnetworking.model;

public class Progress {
    public long currentBytes;
    public long totalBytes;
}
