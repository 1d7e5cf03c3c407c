/*
 * Mirrors the JSON callback adapter for the library's StringCallback. Each event and the response
 * conversion is passed straight to a BaseToModelCallbackWrapper, the same wrapper type the JSON
 * adapter takes. Every override first calls PatchProxy.proxy and stops when the result reports
 * isSupported. A null wrapper makes the events no-ops, and conversion then uses StringCallback's
 * own implementation.
 */
package com.gs.general.base.mvp;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class BaseToModelStringCallback extends StringCallback {

    /**
     * Final and set only in the constructor; null is accepted, so each method guards it.
     */
    public final BaseToModelCallbackWrapper wrapper;

    public BaseToModelStringCallback(BaseToModelCallbackWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11344, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != wrapper) {
            wrapper.onStart();
        }
    }

    @Override
    public void onSuccess(Request request, String t) {
        if (PatchProxy.proxy(new Object[]{request, t}, this, changeQuickRedirect, false, 11345, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != wrapper) {
            wrapper.onSuccess(request, t);
        }
    }

    @Override
    public void onSuccessAsync(Request request, String t) {
        if (PatchProxy.proxy(new Object[]{request, t}, this, changeQuickRedirect, false, 11346, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != wrapper) {
            wrapper.onSuccessAsync(request, t);
        }
    }

    @Override
    public void onError(Request request, HttpException e) {
        if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 11347, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != wrapper) {
            wrapper.onError(request, e);
        }
    }

    @Override
    public void onFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11348, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != wrapper) {
            wrapper.onFinish();
        }
    }

    @Override
    public void uploadProgress(int percent) {
        // The int is boxed into an Integer to fit the Object array, while Integer.TYPE keeps the
        // primitive signature in the Class array.
        if (PatchProxy.proxy(new Object[]{new Integer(percent)}, this, changeQuickRedirect, false, 11349, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null != wrapper) {
            wrapper.uploadProgress(percent);
        }
    }

    @Override
    public void downloadProgress(int percent) {
        if (PatchProxy.proxy(new Object[]{new Integer(percent)}, this, changeQuickRedirect, false, 11350, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null != wrapper) {
            wrapper.downloadProgress(percent);
        }
    }

    @Override
    public void switchLines(List<String> list, SwitchState switchState) {
        if (PatchProxy.proxy(new Object[]{list, switchState}, this, changeQuickRedirect, false, 11351, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != wrapper) {
            wrapper.switchLines(list, switchState);
        }
    }

    @Override
    public String convertResponse(Response response) {
        // String.class is given as the expected return type, and a supported result is cast to
        // String before returning.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11352, new Class[]{Response.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (null != wrapper) {
            // The wrapper's conversion result is cast to String, so the wrapper must return a
            // String or null for string requests; any other type throws ClassCastException.
            return (String) wrapper.convertResponse(response);
        }
        // Without a wrapper, StringCallback's own conversion produces the body.
        return super.convertResponse(response);
    }


    /**
     * Shared across all instances as the redirect argument for every proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
