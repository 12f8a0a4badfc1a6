// Stand-in for the coolerfall Android-HttpDownloadManager's DownloadRequest: an entry of DownloadManager's request list.
package com.coolerfall.download;

public class DownloadRequest {
    public int downloadId;
    public boolean canceled;
}
