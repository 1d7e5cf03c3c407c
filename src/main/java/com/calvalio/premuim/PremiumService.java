/*
 * Implements IPremiumService for the premium contact query and the web-view event report. Each
 * method builds the request's parameter map and converts the model's JSON string into a Bundle for
 * the caller. The map always holds the access key from UpDataModel, the request path repeated as
 * "req_method", and a fresh random UUID as "request_id". A new model instance then runs with an
 * adapter ModelCallback that forwards onFailure and onComplete unchanged and routes onSuccess
 * through handleSuccess. Every forward checks the caller's callback for null, so passing null
 * still sends the request but ignores its outcome.
 */
package com.calvalio.premuim;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.mvp.ModelCallback;
import com.calvalio.base.service.IPremiumService;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

public class PremiumService implements IPremiumService {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * init is empty; this class reads no state set up here, only the access key held by
     * UpDataModel at call time.
     */
    @Override
    public void init(Context context) {
    }

    @Override // com.calvalio.base.service.IPremiumService
    public void contactQuery(final ModelCallback<Bundle> callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 16748, new Class[]{ModelCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap hashMap = new HashMap();
        // The group type is fixed, so this method only ever queries the PREMIUM_CUSTOMER group.
        hashMap.put("group_type", "PREMIUM_CUSTOMER");
        hashMap.put("access_key", UpDataModel.getAccess_key());
        hashMap.put("req_method", "/api/group/contact/query");
        // A new UUID is generated per call, so each query carries its own request_id even when
        // every other field matches.
        hashMap.put("request_id", UUID.randomUUID().toString());
        // A fresh PremiumQueryModel is created per call, so no model state carries over between
        // queries.
        new PremiumQueryModel().execute(hashMap, new ModelCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Receives the text of the response's data object, since PremiumQueryModel has already
            // unwrapped the envelope. Both the JSONObject parse and the Bundle conversion can
            // throw, and either throw is caught below.
            public void handleSuccess(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16750, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    ModelCallback listener = callback;
                    if (listener != null) {
                        listener.onSuccess(CommonTools.convertJsonToBundle(new JSONObject(response)));
                    }
                } catch (Throwable e) {
                    ModelCallback listener = callback;
                    if (listener != null) {
                        // Integer.parseInt("2001") yields 2001, so conversion errors get code 2001
                        // with the exception's message, kept apart from the model's negative
                        // codes. A throw from the caller's own onSuccess is also caught here and
                        // becomes this failure.
                        listener.onFailure(e.getMessage(), Integer.parseInt("2001"));
                    }
                }
            }

            // Pure forwarding. The model calls this after either outcome, so the caller's
            // onComplete follows its onSuccess or onFailure.
            @Override // com.calvalio.base.mvp.ModelCallback
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16752, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ModelCallback listener = callback;
                if (listener != null) {
                    listener.onComplete();
                }
            }

            // Forwards the model's message and code unchanged, including the HTTP code and the
            // -10001 and -10002 codes.
            @Override // com.calvalio.base.mvp.ModelCallback
            public void onFailure(String message, int i) {
                if (PatchProxy.proxy(new Object[]{message, new Integer(i)}, this, changeQuickRedirect, false, 16751, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                ModelCallback listener = callback;
                if (listener != null) {
                    listener.onFailure(message, i);
                }
            }

            // Delegates to handleSuccess so the String-to-Bundle conversion lives in one place.
            @Override // com.calvalio.base.mvp.ModelCallback
            public void onSuccess(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16753, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleSuccess(response);
            }
        });
    }

    /**
     * Reports a web-view event for the given container URL and delivers the server's JSON response
     * to the caller as a Bundle.
     */
    @Override // com.calvalio.base.service.IPremiumService
    public void sdkEvent(String eventType, String containerLoadUrl, final ModelCallback<Bundle> callback) {
        if (PatchProxy.proxy(new Object[]{eventType, containerLoadUrl, callback}, this, changeQuickRedirect, false, 16749, new Class[]{String.class, String.class, ModelCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap hashMap = new HashMap();
        // A null or empty event type is left out of the map entirely rather than sent blank.
        if (!TextUtils.isEmpty(eventType)) {
            hashMap.put("event_type", eventType);
        }
        hashMap.put("access_key", UpDataModel.getAccess_key());
        // The load URL is put unconditionally, so a null URL still enters the map as a null value.
        hashMap.put("container_load_url", containerLoadUrl);
        hashMap.put("req_method", "/api/sdk/web/view/event");
        hashMap.put("request_id", UUID.randomUUID().toString());
        // Uses the same adapter pattern as contactQuery. PremiumEventUpdateModel passes the whole
        // JSON body through, so the Bundle here holds the top-level response fields, whereas
        // contactQuery's Bundle holds the fields of the data object.
        new PremiumEventUpdateModel().execute(hashMap, new ModelCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void handleSuccess(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16754, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    ModelCallback listener = callback;
                    if (listener != null) {
                        listener.onSuccess(CommonTools.convertJsonToBundle(new JSONObject(response)));
                    }
                } catch (Throwable e) {
                    ModelCallback listener = callback;
                    if (listener != null) {
                        // Same 2001 mapping as in contactQuery, covering a body that JSONObject or
                        // the Bundle conversion rejects.
                        listener.onFailure(e.getMessage(), Integer.parseInt("2001"));
                    }
                }
            }

            @Override // com.calvalio.base.mvp.ModelCallback
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16756, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ModelCallback listener = callback;
                if (listener != null) {
                    listener.onComplete();
                }
            }

            @Override // com.calvalio.base.mvp.ModelCallback
            public void onFailure(String message, int i) {
                if (PatchProxy.proxy(new Object[]{message, new Integer(i)}, this, changeQuickRedirect, false, 16755, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                ModelCallback listener = callback;
                if (listener != null) {
                    listener.onFailure(message, i);
                }
            }

            @Override // com.calvalio.base.mvp.ModelCallback
            public void onSuccess(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16757, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleSuccess(response);
            }
        });
    }
}
