/*
 * Forwards every Callback event to the callback it was built with and does nothing when that
 * callback is null, so a subclass can override single events and call super to keep the
 * forwarding. Each method first calls PatchProxy.proxy and skips forwarding when the result is
 * supported. BaseToModel.wrap subclasses it to add timing and tracking around onStart, onError and
 * onSuccess.
 */
package com.gs.general.base.mvp;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.callback.Callback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class BaseToModelCallbackWrapper implements Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null. Every method checks it before forwarding, and in that case convertResponse
     * returns null.
     */
    public final Callback realCallback;

    public BaseToModelCallbackWrapper(Callback callback) {
        this.realCallback = callback;
    }

    @Override
    public void onStart() {
        // Forwarding needs both conditions: a supported proxy result or a null realCallback makes
        // onStart do nothing.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11326, new Class[0], Void.TYPE).isSupported && this.realCallback != null) {
            this.realCallback.onStart();
        }
    }

    @Override
    public void onError(Request request, HttpException e) {
        if (!PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 11329, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported && this.realCallback != null) {
            this.realCallback.onError(request, e);
        }
    }

    @Override
    public void onSuccess(Request request, Object jsonStr) {
        if (!PatchProxy.proxy(new Object[]{request, jsonStr}, this, changeQuickRedirect, false, 11327, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported && this.realCallback != null) {
            this.realCallback.onSuccess(request, jsonStr);
        }
    }

    @Override
    public void onSuccessAsync(Request request, Object jsonStr) {
        // Forwarded separately from onSuccess. The tracing subclass in BaseToModel overrides only
        // onSuccess, so results delivered here get no timing or JSON check.
        if (!PatchProxy.proxy(new Object[]{request, jsonStr}, this, changeQuickRedirect, false, 11328, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported && this.realCallback != null) {
            this.realCallback.onSuccessAsync(request, jsonStr);
        }
    }

    @Override
    public void onFinish() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11330, new Class[0], Void.TYPE).isSupported && this.realCallback != null) {
            this.realCallback.onFinish();
        }
    }

    @Override
    public void downloadProgress(int progress) {
        if (!PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 11332, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && this.realCallback != null) {
            this.realCallback.downloadProgress(progress);
        }
    }

    @Override
    public void uploadProgress(int progress) {
        if (!PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 11331, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && this.realCallback != null) {
            this.realCallback.uploadProgress(progress);
        }
    }

    @Override
    public void switchLines(List list, SwitchState event) {
        if (!PatchProxy.proxy(new Object[]{list, event}, this, changeQuickRedirect, false, 11333, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported && this.realCallback != null) {
            this.realCallback.switchLines(list, event);
        }
    }

    @Override
    public Object convertResponse(Response response) {
        // Unlike the void methods, this one must return a value: the proxy's result when
        // supported, otherwise the real callback's conversion, otherwise null.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11334, new Class[]{Response.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        } else if (this.realCallback != null) {
            return this.realCallback.convertResponse(response);
        } else {
            return null;
        }
    }
}
