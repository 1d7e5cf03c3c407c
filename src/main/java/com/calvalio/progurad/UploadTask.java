/*
 * Uploads one big archive: asks the storage for a presigned URL for the file's type and slot
 * (with its description, size and MD5), then PUTs the file there. A failed transfer cancels the
 * pending upload. The caller gets onSuccess with the archive's type, slot, size and MD5, or
 * onFailure, then onComplete.
 */
package com.calvalio.progurad;

import android.os.Bundle;

import com.base.commonlib.utils.RealTimeThreadPool;
import com.gs.general.cloudstoragebig.model.BCStorageResponseBean;
import com.gs.general.cloudstoragebig.model.BCStorageUploadUrlBean;
import com.gs.general.cloudstoragebig.mvp.CloudStorageModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadTask implements Runnable {
    /** Shared by the upload and download transfers. */
    public static final OkHttpClient CLIENT = new OkHttpClient();

    public final String type;
    public final String slot;
    public final String filePath;
    public final String desc;
    /**
     * Must not be null: finish calls it without a check, so a null callback throws
     * NullPointerException when the first outcome arrives.
     */
    public final ResultCallback<Bundle> callback;

    public UploadTask(String type, String slot, String filePath, String desc, ResultCallback<Bundle> callback) {
        this.type = type;
        this.slot = slot;
        this.filePath = filePath;
        this.desc = desc;
        this.callback = callback;
    }

    @Override
    public void run() {
        final File file = new File(filePath);
        final String md5;
        try {
            md5 = md5(file);
        } catch (IOException e) {
            // An unreadable or missing file ends the task here: no presigned URL is requested, so
            // there is nothing to cancel.
            finish(null, "读取存档文件失败: " + e.getMessage(), CloudStorageModel.defaultErrorCode);
            return;
        }
        final CloudStorageModel model = CloudStorageManager.getInstance().cloudStorageModel;
        // The size is sent as a decimal string of file.length(); the success Bundle reads the
        // length again after the PUT.
        model.updatePresign(type, slot, desc, String.valueOf(file.length()), md5,
                new ResultCallback<BCStorageUploadUrlBean.DataBean>() {
                    @Override
                    public void onSuccess(final BCStorageUploadUrlBean.DataBean data) {
                        // The PUT in transfer blocks on execute(), so it is moved off the presign
                        // callback's thread onto the pool.
                        RealTimeThreadPool.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                transfer(model, data.getUpload_url(), file, md5);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        finish(null, message, code);
                    }

                    // The presign's own onComplete is ignored; the caller's single onComplete
                    // comes from finish on each path that reaches it.
                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void transfer(CloudStorageModel model, String url, File file, String md5) {
        Request request = new Request.Builder().url(url)
                .put(RequestBody.create(MediaType.parse("application/octet-stream"), file)).build();
        // The default error code covers an IOException, which has no HTTP status; an HTTP error
        // replaces it, e.g. a 403 reply gives code 403 and the message ending "HTTP 403".
        int code = CloudStorageModel.defaultErrorCode;
        String message;
        // try-with-resources closes the response on every path, including the early return after
        // success.
        try (Response response = CLIENT.newCall(request).execute()) {
            if (response.isSuccessful()) {
                Bundle bundle = new Bundle();
                bundle.putString("archiveType", type);
                bundle.putString("archiveSlot", slot);
                bundle.putLong("archiveSize", file.length());
                bundle.putString("archiveMd5", md5);
                finish(bundle, null, 0);
                return;
            }
            code = response.code();
            message = "上传存档失败: HTTP " + code;
        } catch (IOException e) {
            message = "上传存档失败: " + e.getMessage();
        }
        // The cancel request is sent without waiting: its result is discarded and the failure is
        // reported right away.
        model.cancelPresign(type, slot, new ResultCallback<BCStorageResponseBean>() {
            @Override
            public void onSuccess(BCStorageResponseBean result) {
            }

            @Override
            public void onFailure(String message, int code) {
            }

            @Override
            public void onComplete() {
            }
        });
        finish(null, message, code);
    }

    /**
     * Runs on whichever thread reached it: the caller's, the presign callback's or a pool thread.
     */
    private void finish(Bundle result, String message, int code) {
        if (result != null) {
            callback.onSuccess(result);
        } else {
            callback.onFailure(message, code);
        }
        callback.onComplete();
    }

    static String md5(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, which ends the loop; each chunk is hashed only up
            // to the n bytes actually read.
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                digest.update(buffer, 0, n);
            }
            // BigInteger(1, …) makes the digest positive, so there is no minus sign, and %032x
            // pads with leading zeros, e.g. a digest starting 0x0f gives "0f…" rather than "f…".
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this is turned into an unchecked
            // exception instead of a declared one.
            throw new IllegalStateException(e);
        }
    }
}
