/*
 * Prepares and sends a Douyin authorization request for DyLoginAssistActivity. The constructor
 * stores the activity, app id and listener and configures the SDK. login builds a request with a
 * scope, a fresh random state and the local entry activity that should receive the callback. The
 * state is kept in the static sAuthState, where BaseDYEntryActivity checks and clears it. Failures
 * at each step go to the listener and are not thrown, and release drops the activity and listener
 * references.
 */
package com.calvalio.thirdparty_login;

import android.app.Activity;

import com.base.autopathbase.ChangeQuickRedirect;
import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.init.DouYinOpenSDKConfig;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.utils.GameExtraInfo;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Map;

public class DyLoginHandler {
    public static ChangeQuickRedirect changeQuickRedirect;


    public static final String DEFAULT_PATH_DY_ENTRY = "com.calvalio.thirdparty_login.BaseDYEntryActivity";

    /**
     * Shared with BaseDYEntryActivity, which accepts a response only when its state equals this
     * value; volatile makes a write here visible to reads on other threads.
     */
    static volatile String sAuthState;

    private static final SecureRandom STATE_RANDOM = new SecureRandom();


    public ILoginListener mListener;
    public Activity mContext;
    public String mAppId;
    public DouYinOpenApi douyinOpenApi;

    public DyLoginHandler(Activity context, String appId, ILoginListener listener) {
        this.mContext = context;
        this.mAppId = appId;
        this.mListener = listener;
        // init runs after the fields are set because it reads mContext and mAppId, and its failure
        // path reports through mListener.
        init();
    }

    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18416, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            DouYinOpenApiFactory.initConfig(new DouYinOpenSDKConfig.Builder().context(mContext).clientKey(mAppId)
                    .autoStartTracker(false).build());
        } catch (Throwable e) {
            onFailureToListener("初始化抖音客户端异常");
        }
    }

    private String getScope() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18421, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            Map<String, String> map = GameExtraInfo.getExtraInfo();
            // A game-supplied douyin_cp_scope replaces the default; if the key is absent or
            // reading the extra info throws, the scope is user_info.
            if (map.containsKey("douyin_cp_scope")) {
                return map.get("douyin_cp_scope");
            }
        } catch (Throwable e) {
        }
        return "user_info";
    }

    public String getEntryActivityPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18418, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // A host class named <package>.douyinapi.DouYinEntryActivity takes priority when it
            // can be loaded; for package x.y that is x.y.douyinapi.DouYinEntryActivity. Otherwise
            // BaseDYEntryActivity receives the callback.
            final String className = mContext.getPackageName() + ".douyinapi.DouYinEntryActivity";
            Class.forName(className);
            return className;
        } catch (Throwable e) {
        }
        return DEFAULT_PATH_DY_ENTRY;
    }

    public boolean isSupportDouYin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18420, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            // Any exception from the installed check yields false instead of propagating.
            return douyinOpenApi.isAppInstalled();
        } catch (Exception e) {
        }
        return false;
    }

    public void login() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18417, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            douyinOpenApi = DouYinOpenApiFactory.create(mContext);
            Authorization.Request authRequest = new Authorization.Request();
            authRequest.scope = getScope();
            String state = newState();
            // The state is stored before authorize is called, so it is already in place when the
            // callback activity compares it.
            sAuthState = state;
            authRequest.state = state;
            authRequest.callerLocalEntry = getEntryActivityPath();
            boolean authorize = douyinOpenApi.authorize(authRequest);
            ThirdpartyLoginServiceImpl.track(getMedia(),
                    "send_req",
                    EventType.API,
                    new TrackParams.Builder()
                            .put("result", (authorize ? "1" : "0"))
                            .build());
            // A false return from authorize is tracked as result 0 above and also reported to the
            // listener as a failure.
            if (!authorize) {
                onFailureToListener("请求抖音客户端失败");
            }
        } catch (Throwable e) {
            onFailureToListener("请求抖音客户端异常");
        }
    }

    public void onFailureToListener(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 18419, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mListener != null) {
            mListener.onFailure(getMedia(), message);
        }
    }

    private static String newState() {
        // A uniform value from 0 to 2^128 - 1 written in base 32, so at most 26 digits; smaller
        // values give shorter strings because no leading zeros are written.
        return new BigInteger(128, STATE_RANDOM).toString(32);
    }

    public void release() {
        // After release, onFailureToListener has no listener to call and reports nothing.
        mContext = null;
        mListener = null;
    }

    public String getMedia() {
        return "douyin_login";
    }


}
