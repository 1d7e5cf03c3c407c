/*
 * Reports what happened to the user's requests and sign-in steps to the tracking library: a
 * step's result with the user it concerns, a failed request, an exception caught in a flow, or a
 * plain event. Also answers who is logged in (from UserDatabase's login state), what a saved
 * login type means, and tells the game that the login was closed or the SDK went offline.
 */
package com.calvalio.base.utils;

import android.content.Context;
import android.widget.ImageView;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.commonlib.callback.CallbackManager;
import com.base.imageloader.ImageLoader;
import com.base.router.launcher.Router;
import com.base.trackingdata.Track;
import com.base.trackingdata.constants.LogLevel;
import com.calvalio.base.LoginFlowManager;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.pub.GSCPub;

import java.util.HashMap;
import java.util.Map;

public class UserInfoUtils {
    /**
     * One step of a flow: lib and action name it, status is "1" for success and "0" for failure;
     * user may be null.
     */
    public static void logData(String lib, String action, String status, UserInfoModel user, String code, String message) {
        Map<String, String> params = new HashMap<>();
        params.put("status", status);
        params.put("uid", user == null ? "" : CommonTools.params2Str(user.uid));
        params.put("code", CommonTools.params2Str(code));
        params.put("message", CommonTools.params2Str(message));
        Track.getInstance().reportCustomEvent(false, lib, action, null, LogLevel.normal.getLevel(), params);
    }

    /** A request that failed with this error code and message. */
    public static void logData(String code, String message) {
        logData("http", "request_error", "0", null, code, message);
    }

    /** An exception caught in the flow named by tag. */
    public static void logExData(String tag, Throwable throwable) {
        logData(tag, "exception", "0", null, throwable == null ? "" : throwable.getClass().getName(),
                throwable == null ? "" : throwable.getMessage());
    }

    /** A plain SDK event, e.g. "sdk_offline". */
    public static void trackData(String event) {
        Track.getInstance().reportCustomEvent(false, "sdk", event, null, LogLevel.normal.getLevel(), null);
    }

    /**
     * The logged-in user, or null when nobody is logged in: the current user of the user-info
     * service when it is the stored account with the login state, else that stored account.
     */
    public static UserInfoModel isLogin() {
        UserInfoModel stored = UserDatabase.getInstance().getLoginUser();
        if (stored == null) {
            return null;
        }
        UserInfoService service = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
        UserInfoModel current = service == null ? null : service.getUserInfo();
        return current != null && TextUtils.equals(current.uid, stored.uid) ? current : stored;
    }

    /** True when a stored account still has the login state (not logged out). */
    public static boolean hasLoginState() {
        return UserDatabase.getInstance().getLoginUser() != null;
    }

    /** The cached copy of uid's account marked as a cache login, or null when there is none. */
    public static UserInfoModel getCacheUserInfo(Context context, String uid) {
        UserInfoModel cache = UserDatabase.getInstance().getUserCache(uid);
        if (cache != null) {
            cache.isCacheLogin = "true";
        }
        return cache;
    }

    /**
     * A login reply of a paid-download game whose user has not bought this package: the paid
     * screen opens (it can only exit the game) and the caller must stop. False otherwise.
     */
    public static boolean paid(UserInfoModel model, Context context) {
        if (model == null || !"1".equals(model.h5_paid_download) || "1".equals(model.h5_paid_download_sameSign)) {
            return false;
        }
        Router.getInstance().build("/gsc_paid_library/PaidActivity").navigation(context);
        return true;
    }

    /** Ends the running login: the game's login callback fails with code and msg. */
    public static void callback2GameClose(String code, String msg) {
        LoginFlowManager.getInstance().close(code, msg);
    }

    /**
     * The SDK goes offline: the exit listener the game gave init is told through the keyed callback
     * "key_exit", the one it gave exit through GSCPub.
     */
    public static void callback2GameExit() {
        CallbackManager.getInstance().getCallback().callback("key_exit", new Bundle());
        GSCPub.getInstance().notifyExit();
    }

    /** Saved login types: 5 tourist, 10 WeChat, 11 DouYin, 12 TapTap. */
    public static boolean isTourist(String loginType) {
        return "5".equals(loginType);
    }

    public static boolean isNoTourist(String loginType) {
        return !isTourist(loginType);
    }

    public static boolean isWechatLogin(String loginType) {
        return "10".equals(loginType);
    }

    public static boolean isDouYinLogin(String loginType) {
        return "11".equals(loginType);
    }

    /** Shows the user's avatar in view, or the default head when it has none or fails to load. */
    public static void setImage(ImageView view, UserInfoModel user, Context context) {
        int defaultHead = ResourceUtil.getDrawableId(context, "gsc_default_head");
        if (TextUtils.isEmpty(user.face)) {
            view.setImageResource(defaultHead);
        } else {
            ImageLoader.getInstance(context).load(user.face).errorHolder(defaultHead).into(view);
        }
    }

    public static boolean isTapTapLogin(String loginType) {
        return "12".equals(loginType);
    }
}
