// Stand-in for the QR library: encodes text into a QR-code bitmap, and plays the camera for a scan by handing back the text shown to it with showToCamera.
package com.base.qrcodewrapper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.base.qrcodeinterface.IResultCallback;
import com.base.qrcodeinterface.ITrackData;
import com.base.qrcodeinterface.QrCodeInterceptor;
import com.base.qrcodeinterface.QrConfig;
import com.base.qrcodeinterface.QrException;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;

/**
 * Encoding draws the zxing matrix as black-on-white ARGB pixels, saves a PNG in the temp directory
 * and reports its path, yet still returns the bitmap when saving fails; an encoding error reports
 * failure and returns null. A scan asks the interceptor about permission and, once granted,
 * becomes the single waiting scan, cancelling any earlier one. Texts queued by showToCamera go to
 * the waiting scan first in, first out; each scan finishes only once, with results posted on the
 * main thread.
 */
public class QrWrapper {
    private static final String TAG = "QrWrapper";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Deque<String> SHOWN = new ArrayDeque<>();
    private static Scan waiting;

    public static Bitmap encodeQRCode(String text, int size, IResultCallback callback) {
        BitMatrix modules;
        try {
            modules = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        } catch (WriterException | IllegalArgumentException e) {
            callback.onFailed(new QrException(QrException.CODE_ENCODE_FAILED, "cannot encode a QR code of size " + size));
            return null;
        }
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                pixels[y * size + x] = modules.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        try {
            File file = new File(System.getProperty("java.io.tmpdir"), "qrcode.png");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            callback.onSuccess(file.getAbsolutePath());
        } catch (IOException e) {
            callback.onFailed(new QrException(QrException.CODE_ENCODE_FAILED, "cannot save the QR code: " + e.getMessage()));
        }
        return bitmap;
    }

    public static void scanQRCode(Activity activity, QrConfig config, QrCodeInterceptor interceptor,
                                  IResultCallback callback, ITrackData trackData) {
        final Scan scan = new Scan(callback, trackData);
        Log.i(TAG, "scanner opened on " + activity.getClass().getSimpleName() + ", gallery "
                + (config.disabledGallery ? "off" : "on") + ", decode plus " + interceptor.enableDecodePlus());
        trackData.scanTrackData("page", Collections.<String, String>emptyMap());
        QrCodeInterceptor.PermissionHandler handler = new QrCodeInterceptor.PermissionHandler() {
            @Override
            public void askPermission() {
                // The camera permission is granted: the scan waits for a code in front of the camera.
                synchronized (QrWrapper.class) {
                    if (waiting != null) {
                        waiting.finish(null);
                    }
                    waiting = scan;
                    deliverShown();
                }
            }

            @Override
            public void quit() {
                synchronized (QrWrapper.class) {
                    if (waiting == scan) {
                        waiting = null;
                    }
                }
                scan.finish(null);
            }
        };
        if (!interceptor.askPermissionBefore(handler)) {
            handler.askPermission();
        }
    }

    /** Puts a QR code carrying text in front of the camera: the open scan, or the next one, reads it. */
    public static synchronized void showToCamera(String text) {
        SHOWN.add(text);
        deliverShown();
    }

    private static void deliverShown() {
        if (waiting != null && !SHOWN.isEmpty()) {
            Scan scan = waiting;
            waiting = null;
            scan.finish(SHOWN.poll());
        }
    }

    private static final class Scan {
        private final IResultCallback callback;
        private final ITrackData trackData;
        private boolean done;

        Scan(IResultCallback callback, ITrackData trackData) {
            this.callback = callback;
            this.trackData = trackData;
        }

        /** Ends the scan with the text read, or as cancelled when text is null. */
        synchronized void finish(final String text) {
            if (done) {
                return;
            }
            done = true;
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    trackData.scanTrackData("finish", Collections.singletonMap("result", text != null ? "1" : "0"));
                    if (text != null) {
                        callback.onSuccess(text);
                    } else {
                        callback.onFailed(new QrException(QrException.CODE_CANCELLED, "scan cancelled"));
                    }
                }
            });
        }
    }
}
