/*
 * One file to download: its URL, the name it is saved under, and the listener told of progress
 * and the result.
 */
package com.calvalio.base.download.request;

import com.calvalio.base.download.GscDownloadManager;

public class SingleTaskDownloadRequest {
    public final String url;
    public final String fileName;
    public final GscDownloadManager.DownloadListener listener;

    public SingleTaskDownloadRequest(String url, String fileName, GscDownloadManager.DownloadListener listener) {
        this.url = url;
        this.fileName = fileName;
        this.listener = listener;
    }
}
