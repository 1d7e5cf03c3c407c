/*
 * Forwards every Callback notification unchanged to realCallback. It is the shared middle link
 * between Base2ModelJsonCallback or Base2ModelBitmapCallback and the caller's own Callback. Each
 * method first consults PatchProxy and skips its body when the proxy reports isSupported. A null
 * realCallback turns every notification into a no-op and makes convertResponse return null.
 */
package com.calvalio.base.mvp;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.callback.Callback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class Base2ModelCallbackWrapper implements Callback {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once in the constructor and never replaced; null is accepted and checked on every call.
     */
    public final Callback realCallback;

    public Base2ModelCallbackWrapper(Callback callback) {
        this.realCallback = callback;
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13960, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (realCallback != null) {
            realCallback.onStart();
        }
    }

    /**
     * result arrives as a plain Object and reaches realCallback unchanged. Whatever type
     * convertResponse produced must therefore be the type realCallback expects here.
     */
    @Override
    public void onSuccess(Request request, Object result) {
        if (PatchProxy.proxy(new Object[]{request, result}, this, changeQuickRedirect, false, 13961, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (realCallback != null) {
            realCallback.onSuccess(request, result);
        }
    }

    @Override
    public void onSuccessAsync(Request request, Object result) {
        if (PatchProxy.proxy(new Object[]{request, result}, this, changeQuickRedirect, false, 13962, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (realCallback != null) {
            realCallback.onSuccessAsync(request, result);
        }
    }

    @Override
    public void onError(Request request, HttpException e) {
        if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 13963, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
            return;
        }
        if (realCallback != null) {
            realCallback.onError(request, e);
        }
    }

    @Override
    public void onFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13964, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (realCallback != null) {
            realCallback.onFinish();
        }
    }

    @Override
    public void uploadProgress(int percent) {
        if (PatchProxy.proxy(new Object[]{new Integer(percent)}, this, changeQuickRedirect, false, 13965, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (realCallback != null) {
            realCallback.uploadProgress(percent);
        }
    }

    @Override
    public void downloadProgress(int totalRead) {
        if (PatchProxy.proxy(new Object[]{new Integer(totalRead)}, this, changeQuickRedirect, false, 13966, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (realCallback != null) {
            realCallback.downloadProgress(totalRead);
        }
    }

    /**
     * Uses a raw List, unlike the List<String> in Base2ModelBitmapCallback, and passes it on
     * without copying or checking element types.
     */
    @Override
    public void switchLines(List hosts, SwitchState switchState) {
        if (PatchProxy.proxy(new Object[]{hosts, switchState}, this, changeQuickRedirect, false, 13967, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
            return;
        }
        if (realCallback != null) {
            realCallback.switchLines(hosts, switchState);
        }
    }

    /**
     * Parsing is left wholly to realCallback, and the wrapper adds no conversion of its own. With
     * no real callback the result is null, not a parsed value, and the adapters above pass that
     * null on.
     */
    @Override
    public Object convertResponse(Response response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 13968, new Class[]{Response.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return realCallback != null ? realCallback.convertResponse(response) : null;
    }
}
