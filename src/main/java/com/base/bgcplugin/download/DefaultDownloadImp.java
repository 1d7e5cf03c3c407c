/*
 * The built-in downloader: a plain GET with okhttp on the framework's pool, streamed into the
 * app's cache folder with progress reports. total is -1 when the server sends no length.
 */
package com.base.bgcplugin.download;

import android.content.Context;

import com.base.bgcplugin.utils.RunUtil;
import com.base.commonlib.io.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DefaultDownloadImp implements DownloadProvider {
    /**
     * The downloads folder under the app cache. Each download writes to its own temp file there,
     * so downloads running at the same time never share a file.
     */
    private final File downloadDir;
    private final OkHttpClient client = new OkHttpClient();

    public DefaultDownloadImp(Context context) {
        downloadDir = new File(context.getCacheDir(), "bgcplugin");
    }

    @Override
    public void downloadPlugin(final String url, final DownloadCallback callback) {
        // downloadPlugin returns at once, and every callback is made on a pool thread.
        RunUtil.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // Callbacks come in this order: start, then progress any number of times, then
                // either failed or success.
                callback.start();
                File file;
                try {
                    file = download(url, callback);
                } catch (Exception e) {
                    callback.failed(e);
                    return;
                }
                callback.success(file);
            }
        });
    }

    private File download(String url, DownloadCallback callback) throws IOException {
        // two downloads may create the folder at the same time, so only its existence counts
        if (!FileUtil.checkDir(downloadDir) && !downloadDir.isDirectory()) {
            throw new IOException("can not create " + downloadDir);
        }
        // createTempFile picks a unique name with the prefix "plugin" and the suffix ".apk" inside
        // downloadDir.
        File file = File.createTempFile("plugin", ".apk", downloadDir);
        try (Response response = client.newCall(new Request.Builder().url(url).get().build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            // contentLength is -1 when the server sends no length, and that -1 is passed as total
            // unchanged.
            long total = body.contentLength();
            long done = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    // Progress is reported after each read, which covers at most 8192 bytes. For
                    // example, a 20000-byte body read in full chunks reports done as 8192, then
                    // 16384, then 20000.
                    callback.progress(done, total);
                }
            }
        } catch (IOException e) {
            // On an I/O failure the partial file is deleted before the error is rethrown to
            // failed.
            FileUtil.forceDelete(file);
            throw e;
        }
        return file;
    }
}
