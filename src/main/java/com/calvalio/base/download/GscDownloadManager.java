/*
 * Downloads files over HTTP into the app's files folder "gsc_download", one download at a time on
 * a worker thread. The data goes to "<name>.part" first and is renamed when complete, so a broken
 * download never leaves a file under the final name. Progress (bytes so far and total, -1 when
 * the server gives none; at most every 100 ms) and the result reach the request's listener on the
 * main thread.
 */
package com.calvalio.base.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calvalio.base.download.request.MultiTaskDownloadRequest;
import com.calvalio.base.download.request.SingleTaskDownloadRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Static state is shared by every call: one HTTP client, one worker thread and one handler for the
 * main thread, so all downloads in the process run one at a time in submission order.
 */
public class GscDownloadManager {
    private static final OkHttpClient client = new OkHttpClient();
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface DownloadListener {
        void onProgress(long downloaded, long total);

        void onSuccess(File file);

        void onFailed(String message);
    }

    /**
     * The folder is resolved on the caller's thread and only the transfer runs on the worker, so
     * this returns at once.
     */
    public static void download(Context context, final SingleTaskDownloadRequest request) {
        final File dir = new File(context.getFilesDir(), "gsc_download");
        executor.execute(() -> fetch(dir, request));
    }

    public static void download(Context context, final MultiTaskDownloadRequest request) {
        final File dir = new File(context.getFilesDir(), "gsc_download");
        // The whole batch is one job on the single worker, so a download submitted after it waits
        // until every task of the batch has finished.
        executor.execute(() -> {
            for (SingleTaskDownloadRequest task : request.tasks) {
                // fetch catches every exception, so a failed task is reported to its own listener
                // and the loop goes on with the next task.
                fetch(dir, task);
            }
        });
    }

    private static void fetch(File dir, SingleTaskDownloadRequest request) {
        final DownloadListener listener = request.listener;
        final File file = new File(dir, request.fileName);
        File part = new File(dir, request.fileName + ".part");
        dir.mkdirs();
        try (Response response = client.newCall(new Request.Builder().url(request.url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            // contentLength is -1 when the length is unknown, and that value is passed to
            // onProgress unchanged.
            final long total = body.contentLength();
            long done = 0;
            // Starting at 0 makes the first chunk always report, since now minus 0 is far above
            // 100.
            long lastReport = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    long now = System.currentTimeMillis();
                    if (listener != null && now - lastReport >= 100) {
                        lastReport = now;
                        // The count is copied because the posted lambda runs later and needs a
                        // fixed value; done keeps changing on this thread.
                        final long soFar = done;
                        mainHandler.post(() -> listener.onProgress(soFar, total));
                    }
                }
            }
            // && binds tighter than ||, so this reads (exists and delete fails) or rename fails;
            // an old file is removed first, and if that delete fails the rename is never tried.
            if (file.exists() && !file.delete() || !part.renameTo(file)) {
                throw new IOException("cannot write " + file);
            }
            if (listener != null) {
                final long size = done;
                // Throttling can skip the last chunks, so a final progress with the full count is
                // sent, in the same Runnable as onSuccess so the two always arrive in that order.
                mainHandler.post(() -> {
                    listener.onProgress(size, total);
                    listener.onSuccess(file);
                });
            }
        } catch (Exception e) {
            // Any failure, including HTTP errors thrown above, removes the partial file so the
            // next attempt starts from nothing.
            part.delete();
            if (listener != null) {
                // Some exceptions carry no message; toString then gives at least the exception
                // class.
                final String message = e.getMessage() != null ? e.getMessage() : e.toString();
                mainHandler.post(() -> listener.onFailed(message));
            }
        }
    }
}
