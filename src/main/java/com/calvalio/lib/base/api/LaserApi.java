/*
 * Log upload. A request's files are packed, on a worker thread, into one zip in the application's
 * cache directory "laser", named after the request's source, task type and time. No upload
 * endpoint is configured, so the zip stays there and its path is logged. Entries that are not
 * plain files are left out.
 */
package com.calvalio.lib.base.api;

import android.app.Application;
import android.util.Log;

import com.calvalio.base.utils.CommonUtils;
import com.calvalio.lib.base.laser.LaserUploadLogRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class LaserApi {
    private static final String TAG = "LaserApi";

    public static void triggerBLogContentUpload(final LaserUploadLogRequest request) {
        final Application application = CommonUtils.getApplication();
        if (application == null || request.getAttaches().isEmpty()) {
            Log.i(TAG, "nothing to upload");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = new File(application.getCacheDir(), "laser");
                dir.mkdirs();
                File zip = new File(dir, request.getTaskFrom() + "_" + request.getTaskType() + "_" + System.currentTimeMillis() + ".zip");
                try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
                    byte[] buffer = new byte[8192];
                    int index = 0;
                    for (File file : request.getAttaches()) {
                        if (!file.isFile()) {
                            continue;
                        }
                        // Numbered, since files from different folders may share a name.
                        out.putNextEntry(new ZipEntry((index++) + "_" + file.getName()));
                        try (InputStream in = new FileInputStream(file)) {
                            int n;
                            while ((n = in.read(buffer)) > 0) {
                                out.write(buffer, 0, n);
                            }
                        }
                        out.closeEntry();
                    }
                    Log.i(TAG, "packed " + request.getAttaches().size() + " files into " + zip.getPath());
                } catch (IOException e) {
                    Log.e(TAG, "packing the logs failed", e);
                }
            }
        }, "laser-upload").start();
    }
}
