/*
 * Adapts a BaseToModelCallbackWrapper to the JsonCallback type the HTTP library expects. Every
 * lifecycle event is forwarded to the wrapper unchanged: start, success on both the direct and
 * async paths, error, finish, upload and download progress, and line switching. Response
 * conversion is forwarded the same way. Each override first calls PatchProxy.proxy and returns
 * early when its result reports isSupported, so the wrapper sees the event only when that check is
 * false. A null wrapper turns every event into a no-op, while conversion then falls back to
 * JsonCallback's own.
 */
package com.gs.general.base.mvp;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.callback.JsonCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class BaseToModelJsonCallback extends JsonCallback {

    /**
     * Final and assigned once by the constructor, but it may be null, which is why every method
     * checks it before forwarding.
     */
    public final BaseToModelCallbackWrapper wrapper;

    public BaseToModelJsonCallback(BaseToModelCallbackWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11335, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != wrapper) {
            wrapper.onStart();
        }
    }

    @Override
    public void onSuccess(Request request, Object t) {
        if (PatchProxy.proxy(new Object[]{request, t}, this, changeQuickRedirect, false, 11336, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != wrapper) {
            wrapper.onSuccess(request, t);
        }
    }

    @Override
    public void onSuccessAsync(Request request, Object result) {
        if (PatchProxy.proxy(new Object[]{request, result}, this, changeQuickRedirect, false, 11337, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != wrapper) {
            wrapper.onSuccessAsync(request, result);
        }
    }

    @Override
    public void onError(Request request, HttpException e) {
        if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 11338, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != wrapper) {
            wrapper.onError(request, e);
        }
    }

    @Override
    public void onFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11339, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != wrapper) {
            wrapper.onFinish();
        }
    }

    @Override
    public void uploadProgress(int percent) {
        // The percent is boxed because the proxy takes its arguments as an Object array, while the
        // Class array still records the primitive int type.
        if (PatchProxy.proxy(new Object[]{new Integer(percent)}, this, changeQuickRedirect, false, 11340, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null != wrapper) {
            wrapper.uploadProgress(percent);
        }
    }

    @Override
    public void downloadProgress(int percent) {
        if (PatchProxy.proxy(new Object[]{new Integer(percent)}, this, changeQuickRedirect, false, 11341, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null != wrapper) {
            wrapper.downloadProgress(percent);
        }
    }

    @Override
    public void switchLines(List lines, SwitchState state) {
        if (PatchProxy.proxy(new Object[]{lines, state}, this, changeQuickRedirect, false, 11342, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != wrapper) {
            wrapper.switchLines(lines, state);
        }
    }

    @Override
    public Object convertResponse(Response response) {
        // This method must yield a value, so the PatchProxyResult is kept instead of only reading
        // its flag. When isSupported is true, result.result becomes the converted body and neither
        // the wrapper nor the superclass runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11343, new Class[]{Response.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        if (null != wrapper) {
            return wrapper.convertResponse(response);
        }
        // With no wrapper, the response goes to JsonCallback's own conversion.
        return super.convertResponse(response);
    }


    /**
     * Static, so one value is shared by every instance and passed into each PatchProxy.proxy call
     * in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
