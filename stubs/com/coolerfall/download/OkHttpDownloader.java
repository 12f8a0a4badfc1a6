// Stand-in for the coolerfall Android-HttpDownloadManager's OkHttpDownloader: the OkHttp client a DownloadManager uses.
package com.coolerfall.download;

import okhttp3.OkHttpClient;

public class OkHttpDownloader {
    private final OkHttpClient client;

    private OkHttpDownloader(OkHttpClient client) {
        this.client = client;
    }

    public static OkHttpDownloader create(OkHttpClient client) {
        return new OkHttpDownloader(client);
    }
}
