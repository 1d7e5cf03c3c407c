// Stand-in for the HTTP client library: a callback that receives the response body decoded as a Bitmap
package com.http.lib.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public abstract class BitmapCallback implements Callback<Bitmap> {

    public void onStart() {
    }

    public void onSuccess(Request request, Bitmap bitmap) {
    }

    public void onSuccessAsync(Request request, Bitmap bitmap) {
    }

    public void onError(Request request, HttpException e) {
    }

    public void onFinish() {
    }

    public void uploadProgress(int percent) {
    }

    public void downloadProgress(int percent) {
    }

    public void switchLines(List<String> lines, SwitchState state) {
    }

    /** A body that is not an image fails the request with ERROR_UNKNOWN. */
    public Bitmap convertResponse(Response response) {
        Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
        if (bitmap == null) {
            throw new IllegalStateException("response body is not an image");
        }
        return bitmap;
    }
}
