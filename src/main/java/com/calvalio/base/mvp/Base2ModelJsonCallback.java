/*
 * Adapts a Base2ModelCallbackWrapper to the JsonCallback type so JSON requests report through the
 * same wrapper as bitmap requests. Every method runs the PatchProxy check, then passes its
 * arguments to the wrapper if one is set, and does nothing otherwise. convertResponse is the only
 * method whose null-wrapper path still does work, using JsonCallback's own conversion.
 */
package com.calvalio.base.mvp;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.callback.JsonCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class Base2ModelJsonCallback extends JsonCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Nullable and final. What each notification finally does depends on the wrapper's
     * realCallback, not on this class.
     */
    public final Base2ModelCallbackWrapper wrapper;

    public Base2ModelJsonCallback(Base2ModelCallbackWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13969, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (wrapper != null) {
            wrapper.onStart();
        }
    }

    /**
     * result is whatever convertResponse returned earlier, untyped, and it is handed on without
     * any check.
     */
    @Override
    public void onSuccess(Request request, Object result) {
        if (PatchProxy.proxy(new Object[]{request, result}, this, changeQuickRedirect, false, 13970, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (wrapper != null) {
            wrapper.onSuccess(request, result);
        }
    }

    @Override
    public void onSuccessAsync(Request request, Object result) {
        if (PatchProxy.proxy(new Object[]{request, result}, this, changeQuickRedirect, false, 13971, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (wrapper != null) {
            wrapper.onSuccessAsync(request, result);
        }
    }

    @Override
    public void onError(Request request, HttpException exception) {
        if (PatchProxy.proxy(new Object[]{request, exception}, this, changeQuickRedirect, false, 13972, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
            return;
        }
        if (wrapper != null) {
            wrapper.onError(request, exception);
        }
    }

    /**
     * Forwarded as-is; no cleanup happens here, so any finishing work belongs to the real
     * callback.
     */
    @Override
    public void onFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13973, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (wrapper != null) {
            wrapper.onFinish();
        }
    }

    @Override
    public void uploadProgress(int percent) {
        if (PatchProxy.proxy(new Object[]{new Integer(percent)}, this, changeQuickRedirect, false, 13974, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (wrapper != null) {
            wrapper.uploadProgress(percent);
        }
    }

    @Override
    public void downloadProgress(int totalRead) {
        if (PatchProxy.proxy(new Object[]{new Integer(totalRead)}, this, changeQuickRedirect, false, 13975, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (wrapper != null) {
            wrapper.downloadProgress(totalRead);
        }
    }

    @Override
    public void switchLines(List hosts, SwitchState switchState) {
        if (PatchProxy.proxy(new Object[]{hosts, switchState}, this, changeQuickRedirect, false, 13976, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
            return;
        }
        if (wrapper != null) {
            wrapper.switchLines(hosts, switchState);
        }
    }

    /**
     * There are three outcomes. With no wrapper, JsonCallback's own convertResponse runs. With a
     * wrapper that holds a real callback, that callback's conversion is used. With a wrapper whose
     * real callback is null, the result is null, because the wrapper returns null instead of
     * falling back. No cast is needed, unlike the bitmap adapter, since the return type is Object.
     */
    @Override
    public Object convertResponse(Response response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 13977, new Class[]{Response.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return wrapper != null ? wrapper.convertResponse(response) : super.convertResponse(response);
    }
}
