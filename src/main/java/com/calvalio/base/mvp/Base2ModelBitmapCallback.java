/*
 * Adapts a Base2ModelCallbackWrapper to the BitmapCallback type so a bitmap request can report
 * through it. Each method first asks PatchProxy whether to skip its body, then forwards the same
 * arguments to the wrapper, which passes them on to its own real callback. With a null wrapper
 * every notification is dropped. Only convertResponse has a fallback of its own, using
 * BitmapCallback's conversion when there is no wrapper.
 */
package com.calvalio.base.mvp;

import android.graphics.Bitmap;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.callback.BitmapCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class Base2ModelBitmapCallback extends BitmapCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * May be null, and every method checks it before use. Being final, it is fixed at
     * construction.
     */
    public final Base2ModelCallbackWrapper wrapper;

    public Base2ModelBitmapCallback(Base2ModelCallbackWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13948, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (wrapper != null) {
            wrapper.onStart();
        }
    }

    @Override
    public void onSuccess(Request request, Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{request, bitmap}, this, changeQuickRedirect, false, 13949, new Class[]{Request.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (wrapper != null) {
            wrapper.onSuccess(request, bitmap);
        }
    }

    @Override
    public void onSuccessAsync(Request request, Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{request, bitmap}, this, changeQuickRedirect, false, 13950, new Class[]{Request.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (wrapper != null) {
            wrapper.onSuccessAsync(request, bitmap);
        }
    }

    @Override
    public void onError(Request request, HttpException exception) {
        if (PatchProxy.proxy(new Object[]{request, exception}, this, changeQuickRedirect, false, 13951, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
            return;
        }
        if (wrapper != null) {
            wrapper.onError(request, exception);
        }
    }

    @Override
    public void onFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13952, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (wrapper != null) {
            wrapper.onFinish();
        }
    }

    /**
     * totalRead is passed through untouched; no scaling or clamping happens here.
     */
    @Override
    public void downloadProgress(int totalRead) {
        if (PatchProxy.proxy(new Object[]{new Integer(totalRead)}, this, changeQuickRedirect, false, 13954, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (wrapper != null) {
            wrapper.downloadProgress(totalRead);
        }
    }

    @Override
    public void uploadProgress(int percent) {
        if (PatchProxy.proxy(new Object[]{new Integer(percent)}, this, changeQuickRedirect, false, 13953, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (wrapper != null) {
            wrapper.uploadProgress(percent);
        }
    }

    /**
     * The hosts list is handed on by reference, not copied, so the wrapper sees any later change
     * to it.
     */
    @Override
    public void switchLines(List<String> hosts, SwitchState switchState) {
        if (PatchProxy.proxy(new Object[]{hosts, switchState}, this, changeQuickRedirect, false, 13955, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
            return;
        }
        if (wrapper != null) {
            wrapper.switchLines(hosts, switchState);
        }
    }

    /**
     * With a wrapper, the wrapper's result replaces BitmapCallback's own conversion and is cast to
     * Bitmap. It must therefore be a Bitmap or null, or a ClassCastException is thrown. Example: a
     * wrapper whose real callback is null returns null, so this method returns null rather than an
     * image decoded from the response.
     */
    @Override
    public Bitmap convertResponse(Response response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 13956, new Class[]{Response.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        if (wrapper != null) {
            Object result2 = wrapper.convertResponse(response);
            return (Bitmap) result2;
        } else {
            return super.convertResponse(response);
        }
    }
}
