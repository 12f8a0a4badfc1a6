// Stand-in for the coolerfall Android-HttpDownloadManager's DownloadManager (com.coolerfall:android-http-download-manager):
// keeps the list of current requests; cancel(id) marks the request with that id canceled and drops it.
package com.coolerfall.download;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadManager {
    private final List<DownloadRequest> currentRequests = new ArrayList<>();

    /**
     * The builder's context, downloader and pool size are dropped, and no request is ever added or
     * run here, whereas the library's manager uses them to perform downloads.
     */
    private DownloadManager(Builder builder) {
    }

    public void cancel(int downloadId) {
        synchronized (currentRequests) {
            for (Iterator<DownloadRequest> it = currentRequests.iterator(); it.hasNext(); ) {
                DownloadRequest request = it.next();
                if (request.downloadId == downloadId) {
                    request.canceled = true;
                    it.remove();
                    return;
                }
            }
        }
    }

    public static class Builder {
        private Context context;
        private OkHttpDownloader downloader;
        private int threadPoolSize;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder downloader(OkHttpDownloader downloader) {
            this.downloader = downloader;
            return this;
        }

        public Builder threadPoolSize(int threadPoolSize) {
            this.threadPoolSize = threadPoolSize;
            return this;
        }

        public DownloadManager build() {
            return new DownloadManager(this);
        }
    }
}
