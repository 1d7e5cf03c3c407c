/*
 * Sends POST requests through CommonInterface and turns raw HTTP outcomes into RequestCallback
 * events. postRequest passes the params, the url and every host from GSCBaseConfig to
 * CommonInterface.requestPost, and relays success, error and line-switch events unchanged to a
 * StringCallback. execute is built on postRequest: it accepts only a body that is a JSON object,
 * turns anything else and every HTTP error into onFailure, and ends each response with onComplete.
 * Callers therefore get one outcome followed by onComplete.
 */
package com.jallevan.model;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.cobbler.patch.PatchProxy;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class ConfigModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Relays the three StringCallback events to the caller unchanged.
     */
    public final void postRequest(Map<String, Object> params, final String url, final StringCallback callback) {
        if (PatchProxy.proxy(new Object[]{params, url, callback}, this, changeQuickRedirect, false, 19195,
                new Class[]{Map.class, String.class, StringCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The full host list from GSCBaseConfig is passed, not a single host.
        CommonInterface.requestPost(params, GSCBaseConfig.getInstance().getAllHttpHosts(), url, new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Request request, Object obj) {
                if (!PatchProxy.proxy(new Object[]{request, obj},
                        this, changeQuickRedirect, false, 19202, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    // The overridden Object overload casts the payload to String and forwards it
                    // to the String overload below; a non-String payload throws
                    // ClassCastException.
                    onSuccess(request, (String) obj);
                }
            }

            public void onSuccess(Request request, String response) {
                if (!PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 19199,
                        new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    callback.onSuccess(request, response);
                }
            }

            @Override
            public void onError(Request request, HttpException e) {
                if (!PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 19200,
                        new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    callback.onError(request, e);
                }
            }

            @Override
            public void switchLines(List<String> oldLines, SwitchState switchState) {
                if (!PatchProxy.proxy(new Object[]{oldLines, switchState}, this, changeQuickRedirect, false, 19201,
                        new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    callback.switchLines(oldLines, switchState);
                }
            }
        });
    }

    /**
     * Adapts postRequest's StringCallback to a RequestCallback, so callers see onSuccess or
     * onFailure and then onComplete, and never a raw HTTP exception.
     */
    public void execute(String url, Map<String, Object> params, final RequestCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{url, params, callback}, this, changeQuickRedirect, false, 19194,
                new Class[]{String.class, Map.class, RequestCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        postRequest(params, url, new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Request request, Object obj) {
                if (!PatchProxy.proxy(new Object[]{request, obj},
                        this, changeQuickRedirect, false, 19198, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    onSuccess(request, (String) obj);
                }
            }

            public void onSuccess(Request request, String response) {
                if (!PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 19196,
                        new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    // CommonTools.checkIsJSONObject decides whether the body is accepted; only an
                    // accepted body reaches callback.onSuccess.
                    if (CommonTools.checkIsJSONObject(response)) {
                        callback.onSuccess(response);
                    } else {
                        // a body that is not a JSON object is reported as error -10001
                        callback.onFailure(ErrorMessageHelper.build("", "", String.valueOf(-10001)), -10001);
                    }
                    // onComplete follows both branches, so a caller can rely on it after success
                    // and failure alike.
                    callback.onComplete();
                }
            }

            @Override
            public void onError(Request request, HttpException e) {
                if (!PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 19197,
                        new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    // The message is built from the HttpException, and the numeric code is the
                    // exception's own error code.
                    callback.onFailure(ErrorMessageHelper.fromException(e), e.getErrorCode());
                    callback.onComplete();
                }
            }

            // Line switches stop here, so RequestCallback callers never see them.
            @Override
            public void switchLines(List<String> oldLines, SwitchState switchState) {
            }
        });
    }
}
