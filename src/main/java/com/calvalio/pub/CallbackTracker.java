/*
 * Wraps an SDK login or order callback so that every outcome is written to the log service and
 * then handed on to the wrapped listener. Each constructor stores the method name and start time,
 * then logs a "called" event. Each callback first forwards to the wrapped listener. It then calls
 * logCallbackEvent with result "0" for success, "-1" for failure or "-2" for error; that record
 * carries the elapsed time and any extras. For "login" and "loginByQRCode", a success also
 * triggers a collector report, and a failure or error also tracks a login "finish" event with
 * result "0".
 */
package com.calvalio.pub;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.device.DeviceUtil;
import com.base.rc.CollectorManager;
import com.base.router.launcher.Router;
import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.bsgamesdk.android.callbacklistener.OrderCallbackListener;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.service.ILogService;
import com.calvalio.base.track.EventTracker;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 接口回调日志追踪器
 * 负责记录回调事件（成功、失败、错误）并转发给原回调
 */
public class CallbackTracker implements CallbackListener, OrderCallbackListener {

    /**
     * Static hook passed to each PatchProxy.proxy call in this class; when the returned result
     * reports isSupported, the method returns early and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Selects the login-specific behaviour: "login" and "loginByQRCode" get the QR platform field,
     * the collector report and the finish event, while only "login" gets the device fields in the
     * log.
     */
    public final String methodName;
    /**
     * Wall-clock base for the "duration" log field; e.g. built at 1000 ms and completed at 1350 ms
     * gives "350".
     */
    public final long startTime;
    /**
     * Copied into every log record before the fixed keys, so an extra named "result", "methodName"
     * or "duration" is overwritten by the fixed value.
     */
    public final Map<String, String> extras = new HashMap<>();
    /**
     * At most one of the two listeners is set by any constructor; with neither set, the callbacks
     * only log.
     */
    public CallbackListener callbackListener;
    public OrderCallbackListener orderCallbackListener;

    public CallbackTracker(String methodName) {
        this.methodName = methodName;
        this.startTime = System.currentTimeMillis();

        // Because the result is "called", this record gets no duration or "called" flag.
        logCallbackEvent("called", "", null);
    }

    public CallbackTracker(String methodName, Map<String, String> extras, CallbackListener listener) {
        this.methodName = methodName;
        this.callbackListener = listener;
        this.startTime = System.currentTimeMillis();

        // Null or empty extras are skipped; otherwise the entries are copied, so later changes to
        // the caller's map do not reach the log.
        if (extras != null && !extras.isEmpty()) {
            this.extras.putAll(extras);
        }

        // Logged after the copy so the "called" record already includes the extras.
        logCallbackEvent("called", "", null);
    }

    // OrderCallbackListener 构造函数
    public CallbackTracker(String methodName, OrderCallbackListener listener) {
        this.methodName = methodName;
        this.orderCallbackListener = listener;
        this.startTime = System.currentTimeMillis();

        logCallbackEvent("called", "", null);
    }

    public CallbackTracker(String methodName, CallbackListener listener) {
        this(methodName, null, listener);
    }

    @Override
    public void onSuccess(Bundle data) {
        // Delegates are notified before logging, so an exception thrown by the wrapped listener
        // propagates and skips the report and the log record.
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 17242, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        if (callbackListener != null) {
            // The listener receives the same Bundle, possibly with the QR platform field added in
            // place.
            callbackListener.onSuccess(addQrcodePlatform(data));
        }

        if ("login".equals(methodName) || "loginByQRCode".equals(methodName)) {
            CollectorManager.getInstance().report(CommonUtils.getApplication());
        }

        logCallbackEvent("0", "", null);
    }

    /**
     * Returns the same Bundle it was given (null stays null); for a login method with login_type
     * "6" it adds login_qrcode_platform from the "loginByQRCode" preferences, or "-1" when none is
     * stored.
     */
    public final Bundle addQrcodePlatform(Bundle data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 17249, new Class[]{Bundle.class}, Bundle.class);
        if (proxyResult.isSupported) {
            return (Bundle) proxyResult.result;
        }
        if (("login".equals(methodName) || "loginByQRCode".equals(methodName)) && data != null) {
            String loginType = data.getString("login_type");
            if (!TextUtils.isEmpty(loginType) && loginType.equals("6")) {
                SharedPreferences sp = CommonUtils.getApplication().getSharedPreferences("loginByQRCode", Context.MODE_PRIVATE);
                String platform = sp.getString("login_qrcode_platform", "-1");
                data.putString("login_qrcode_platform", platform);
            }
        }
        return data;
    }

    @Override
    public void onFailed(BSGameSdkError error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 17243, new Class[]{BSGameSdkError.class}, Void.TYPE).isSupported) {
            return;
        }

        if (callbackListener != null) {
            callbackListener.onFailed(error);
        }

        // A null error leaves code and message null, and logCallbackEvent then omits both keys.
        logCallbackEvent("-1", 
            error != null ? String.valueOf(error.getErrorCode()) : null,
            error != null ? error.getErrorMessage() : null);

        // 上报登录失败事件（result=0 表示失败）
        if ("login".equals(methodName) || "loginByQRCode".equals(methodName)) {
            // Builds the login "finish" event on top of the feature-flag map; the message falls
            // back to "unknown error" when the error is null.
            HashMap<String, String> params = GSCPub.buildFeatureFlagMap();
            params.put("quick_login_switch", GSCPub.getQuickLoginSwitch());
            params.put("result", "0");
            params.put("message", error != null ? error.getErrorMessage() : "unknown error");
            EventTracker.track("login", "finish", EventType.API, params);
        }
    }

    @Override
    public void onError(BSGameSdkError error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 17244, new Class[]{BSGameSdkError.class}, Void.TYPE).isSupported) {
            return;
        }

        if (callbackListener != null) {
            callbackListener.onError(error);
        }

        // Same as onFailed except for the "-2" result code; the login finish event still reports
        // result "0".
        logCallbackEvent("-2", 
            error != null ? String.valueOf(error.getErrorCode()) : null,
            error != null ? error.getErrorMessage() : null);

        // 上报登录失败事件（result=0 表示失败）
        if ("login".equals(methodName) || "loginByQRCode".equals(methodName)) {
            HashMap<String, String> params = GSCPub.buildFeatureFlagMap();
            params.put("quick_login_switch", GSCPub.getQuickLoginSwitch());
            params.put("result", "0");
            params.put("message", error != null ? error.getErrorMessage() : "unknown error");
            EventTracker.track("login", "finish", EventType.API, params);
        }
    }

    // OrderCallbackListener 方法实现

    @Override
    public void onSuccess(String orderNo, String extInfo) {
        // Order callbacks use only orderCallbackListener; orderNo and extInfo are forwarded but
        // not logged.
        if (PatchProxy.proxy(new Object[]{orderNo, extInfo}, this, changeQuickRedirect, false, 17246, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        
        if (orderCallbackListener != null) {
            orderCallbackListener.onSuccess(orderNo, extInfo);
        }
        
        logCallbackEvent("0", "", null);
    }

    @Override
    public void onFailed(String orderNo, BSGameSdkError error) {
        if (PatchProxy.proxy(new Object[]{orderNo, error}, this, changeQuickRedirect, false, 17247, new Class[]{String.class, BSGameSdkError.class}, Void.TYPE).isSupported) {
            return;
        }
        
        if (orderCallbackListener != null) {
            orderCallbackListener.onFailed(orderNo, error);
        }
        
        logCallbackEvent("-1", 
            error != null ? String.valueOf(error.getErrorCode()) : null,
            error != null ? error.getErrorMessage() : null);
    }

    @Override
    public void onError(String orderNo, BSGameSdkError error) {
        if (PatchProxy.proxy(new Object[]{orderNo, error}, this, changeQuickRedirect, false, 17248, new Class[]{String.class, BSGameSdkError.class}, Void.TYPE).isSupported) {
            return;
        }
        
        if (orderCallbackListener != null) {
            orderCallbackListener.onError(orderNo, error);
        }
        
        logCallbackEvent("-2", 
            error != null ? String.valueOf(error.getErrorCode()) : null,
            error != null ? error.getErrorMessage() : null);
    }

    /**
     * 记录回调事件
     */
    public final void logCallbackEvent(String result, String errorCode, String errorMessage) {
        // Assembles one "callback_event" record in this order: extras, timing, login device
        // fields, then methodName, result, code and message. Later keys win on clashes. For
        // example, onFailed with code 4001 and message "x" logs result "-1", code "4001" and
        // message "x". Any Throwable is swallowed, including one from a null logger, so logging
        // can never break a callback.
        if (PatchProxy.proxy(new Object[]{result, errorCode, errorMessage}, this, changeQuickRedirect, false, 17245, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            ILogService logger = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();

            HashMap<String, String> logData = new HashMap<>();
            if (!extras.isEmpty()) {
                logData.putAll(extras);
            }

            // Only completion records carry timing; "called" is the marker used by the
            // constructors.
            if (!TextUtils.equals("called", result)) {
                long duration = System.currentTimeMillis() - startTime;
                logData.put("duration", String.valueOf(duration));
                logData.put("called", "true");
            }

            // Add package and HarmonyOS information for login method
            if ("login".equals(methodName)) {
                // "p" is "1" when DeviceUtil reports the package named by this constant string as
                // installed, else "0"; "hv" is added only when "h" is "1".
                logData.put("p", DeviceUtil.getInstance().isPackageInstalled("dHYuZGFubWFrdS5iaWxp") ? "1" : "0");
                boolean isHarmonyOs = DeviceUtil.getInstance().isHarmonyOs();
                logData.put("h", isHarmonyOs ? "1" : "0");
                if (isHarmonyOs) {
                    String harmonyVersion = DeviceUtil.getInstance().getHarmonyVersion();
                    logData.put("hv", harmonyVersion);
                }
            }

            // Add callback result information
            logData.put("methodName", methodName);
            logData.put("result", result);
            if (!TextUtils.isEmpty(errorCode)) {
                logData.put("code", errorCode);
            }
            if (!TextUtils.isEmpty(errorMessage)) {
                logData.put("message", errorMessage);
            }

            // Non-empty code and message were added above; empty or null ones are left out of the
            // record.
            logger.logData("callback_event", "", "2", logData);

        } catch (Throwable e) {
            // Ignore logging errors
        }
    }

}
