/*
 * Fetches a plugin package from its URL and reports the download to a callback.
 */
package com.base.bgcplugin.download;

import java.io.File;

public interface DownloadProvider {
    void downloadPlugin(String url, DownloadCallback callback);

    interface DownloadCallback {
        void start();

        void progress(long pro, long total);

        void failed(Exception e);

        /** file is the complete download; the callback copies what it keeps. */
        void success(File file);
    }
}
