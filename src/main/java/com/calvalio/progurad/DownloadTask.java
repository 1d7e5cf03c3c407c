/*
 * Downloads one big archive: asks the storage for the presigned URL of the type and slot, then
 * GETs the file into filePath. The caller gets onSuccess with the file path and the archive's
 * description, size and MD5, or onFailure, then onComplete.
 */
package com.calvalio.progurad;

import android.os.Bundle;

import com.base.commonlib.utils.RealTimeThreadPool;
import com.gs.general.cloudstoragebig.model.BCStorageDownloadUrlBean;
import com.gs.general.cloudstoragebig.mvp.CloudStorageModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches one stored big archive to a local path in two steps. First it asks CloudStorageManager's
 * storage model for a presigned download URL for the type and slot. Then, on a RealTimeThreadPool
 * thread, it GETs that URL with UploadTask's shared OkHttp client and writes the body to filePath.
 * The caller hears onFailure from whichever step fails. Otherwise it gets onSuccess with the path
 * plus the description, size and MD5 from the presign reply. onComplete follows either outcome.
 */
public class DownloadTask implements Runnable {
    public final String type;
    public final String filePath;
    public final String slot;
    public final ResultCallback<Bundle> callback;

    public DownloadTask(String type, String filePath, String slot, ResultCallback<Bundle> callback) {
        this.type = type;
        this.filePath = filePath;
        this.slot = slot;
        this.callback = callback;
    }

    @Override
    public void run() {
        CloudStorageManager.getInstance().cloudStorageModel.downloadPresign(type, slot,
                new ResultCallback<BCStorageDownloadUrlBean.DataBean>() {
                    @Override
                    public void onSuccess(final BCStorageDownloadUrlBean.DataBean data) {
                        // The transfer blocks on execute(), so it is moved onto a pool thread.
                        RealTimeThreadPool.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                transfer(data);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        // A presign failure ends the call here; no transfer is attempted.
                        callback.onFailure(message, code);
                        callback.onComplete();
                    }

                    // The transfer ends the call, so the presign call's completion is not passed on.
                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void transfer(BCStorageDownloadUrlBean.DataBean data) {
        Request request = new Request.Builder().url(data.getDownload_url()).get().build();
        // UploadTask's client is reused, and try-with-resources closes the response on every path.
        try (Response response = UploadTask.CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                // A non-2xx status is reported with the HTTP code as the failure code, for example
                // 404.
                callback.onFailure("下载存档失败: HTTP " + response.code(), response.code());
            } else {
                File file = new File(filePath);
                // Missing parent folders are created. If that fails, the FileOutputStream below
                // throws an IOException, which is caught as a download failure.
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                try (OutputStream out = new FileOutputStream(file)) {
                    // The whole body is read into memory and then written, replacing any existing
                    // file at the path.
                    out.write(response.body().bytes());
                }
                Bundle bundle = new Bundle();
                bundle.putString("filePath", filePath);
                bundle.putString("archiveDesc", data.getArchive_desc());
                bundle.putLong("archiveSize", data.getArchive_size());
                bundle.putString("archiveMd5", data.getArchive_md5());
                callback.onSuccess(bundle);
            }
        } catch (IOException e) {
            // I/O errors use the storage model's default error code instead of an HTTP status.
            callback.onFailure("下载存档失败: " + e.getMessage(), CloudStorageModel.defaultErrorCode);
        }
        // Runs after either outcome and is the only completion the caller receives.
        callback.onComplete();
    }
}
