/*
 * Central table of endpoint paths and base hosts, plus static helpers that send GET or POST calls
 * through HttpClientUtils. Every helper replaces the User-Agent header with a fixed SDK string
 * before sending. The short requestGet and requestPost overloads fill in a -1 timeout, a -1 switch
 * count and no probe path, then delegate to the long overloads. The long overloads check the host
 * or host list, apply only the options that carry a value, and execute with the caller's callback.
 * The deprecated requestBase variants chain every setter unconditionally instead.
 */
package com.calvalio.base.interfaces;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.http.lib.HttpClientUtils;
import com.http.lib.callback.Callback;
import com.http.lib.request.Request;

import java.util.List;
import java.util.Map;

/**
 * Holds only static members. Constants that begin with a scheme are complete base addresses, while
 * the rest are relative paths.
 */
public class CommonInterface {
    /**
     * Paths start with a slash. Several come in versioned pairs such as CAN_PAY and CAN_PAY_V2, or
     * CAPTCHA and CAPTCHA_V3; these are distinct paths and not aliases of one another.
     */
    public static final String ACCT_INFO = "/api/external/user/acct/info/v3";
    public static final String ACTIVATE = "/api/client/activate";
    public static final String ADD_PAY_ORDER = "/api/client/add.pay.order";
    public static final String ADS_CONFIRM_ORDERS = "/callback/custom/confirm/orders";
    public static final String ADS_GET_ORDERS = "/callback/custom/get/orders";
    public static final String ADS_STRATEGY = "/cb/sdk_api/callback_strategy";
    public static final String AGREEMENT_CONFIG = "/api/agreement/config";
    public static final String ANNOUNCEMENT_LOGIN_PATH = "/game-marketing/ac/notice/game/list";
    public static final String ANNOUNCEMENT_PATH = "/game-marketing/notice/game/list";
    public static final String BILI_FRIENDS_AUTH = "/game/sr/authority/grant";
    public static final String BILI_FRIENDS_AUTH_CANCEL = "/game/sr/authority/revoke";
    public static final String BILI_FRIENDS_AUTH_QUERY = "/game/sr/authority/query";
    public static final String BIND_TEL = "/api/external/bind/tel/v3";
    public static final String BLIVE_CARD_LIST = "/api/live/card/list";
    public static final String BLIVE_INIT = "/api/live/init";
    public static final String CAN_PAY = "/api/client/can_pay";
    public static final String CAN_PAY_V2 = "/api/client/v2/can_pay";
    public static final String CAPTCHA = "/api/client/start_captcha";
    public static final String CAPTCHA_V3 = "/api/external/start_captcha/v3";
    /**
     * A full base address with scheme rather than a path.
     */
    public static final String CDN_HOST = "https://static.gamesdk.example";
    public static final String CHECK_SMS = "/api/external/reset/msg/check/v3";
    public static final String CONFIG = "/api/external/config/v3";
    public static final String CONFIRM_AUTH = "/api/client/confirm_auth";
    public static final String COUNTRY_LIST = "/api/client/country.list";
    public static final String CREATE_ROLE = "/api/client/createrole";
    /**
     * The .json paths here and in SDK_HOT_CONFIG name JSON files rather than API routes.
     */
    public static final String DATA_SDK_HOT_CONFIG = "/gamesdk/dataSdkHotConfig.json";
    public static final String EXTERNAL_OPENID = "/api/external/game/openid";
    public static final String FLOATBALL_COOKIES = "/float/user/token_exchange";
    public static final String FLOATING_INIT = "/api/config/init";
    public static final String FREE_CONFIG = "/api/config";
    public static final String GET_FREE_URL = "/api/free_flow/unicom/product/get_free_url";
    /**
     * A full base address rather than a path, so it fits the host argument of the helpers below.
     */
    public static final String HOST_COMMON_BUSINESS = "https://api.gamesdk.example";
    /**
     * Unlike the other hosts, this one uses plain http and already carries a /game path segment.
     */
    public static final String HOST_FLOAT_BALL = "http://line1-game-box-api.gamebox.example/game";
    public static final String ISSUE_CIPHER = "/api/external/issue/cipher/v3";
    public static final String LIVE_CARD_AUTH = "/api/live/auth";
    public static final String LIVE_CARD_FOLLOW = "/api/live/follow";
    /**
     * The same string as BLIVE_INIT, so both names reach one endpoint.
     */
    public static final String LIVE_CARD_INIT = "/api/live/init";
    public static final String LIVE_CARD_REPORT = "/api/live/card/report";
    public static final String LIVE_CARD_SEND = "/api/live/danmaku/send";
    public static final String LIVE_CARD_STATE = "/api/live/card/state";
    public static final String LOCATION_INFO = "/api/location/geocode";
    public static final String LOGIN = "/api/external/login/v3";
    public static final String LOGIN_OPT = "/api/external/login/otp/v3";
    public static final String LOGIN_QRCODE_CHECK = "/api/external/qrcode.login/check/v3";
    public static final String LOGIN_QRCODE_CONFIRM = "/api/external/qrcode.login/confirm/v3";
    public static final String LOGIN_QRCODE_GENERATE = "/api/external/qrcode.login/generate/v3";
    public static final String LOGIN_QRCODE_STATUS = "/api/external/qrcode.login/status/v3";
    public static final String MOBILE_BIND = "/api/external/third/login/mobile/bind/v3";
    public static final String NOTICE = "/api/client/notice.list";
    public static final String NOTIFY_ZONE = "/api/client/notify.zone";
    public static final String ONE_KEY_LOGIN = "/api/external/quick.login/v3";
    public static final String OTP_SEND = "/api/external/otp/send/v3";
    public static final String PATH_DEVICE_INFO_CONFIG = "/sdk-hot-deploy/businessPath/client/config";
    public static final String PATH_DEVICE_INFO_UPDATE = "/api/device/update";
    public static final String PAY_CHANNEL_CONSULT = "/api/client/marketing/channelConsult";
    public static final String PAY_CHANNEL_CONSULT_V2 = "/api/client/v2/channel.marketing.consult";
    public static final String PAY_CONFIG = "/api/client/pay/config";
    public static final String PAY_NATIVE = "/api/client/native/pay";
    public static final String PAY_NATIVE_QUERY_ORDER = "/cashier/queryOrder";
    public static final String PAY_NATIVE_SUBMIT = "/cashier/submitPay";
    public static final String PAY_PAL_VERIFY = "/api/client/paypal_verify";
    public static final String PAY_TRIGGER_V2 = "/api/client/v2/channel.marketing.trigger";
    public static final String PREMIUM_EVENT_UPDATE = "/api/sdk/web/view/event";
    public static final String PREMIUM_QUERY = "/api/group/contact/query";
    public static final String PURCHASE_RESUME = "/api/client/v2/purchase/resume";
    public static final String PWD_MODIFY = "/api/external/pwd/modify/v3";
    public static final String QUERY_PAY_ORDER = "/api/client/query_pay_order";
    public static final String REAL_NAME = "/api/external/real.name/v3";
    public static final String RESET_PWD = "/api/external/reset/pwd/v3";
    public static final String ROUTE_CONFIG = "/sdk-hot-deploy/routerPackage/client/config";
    public static final String SDK_HOT_CONFIG = "/gamesdk/sdkHotConfig.json";
    public static final String SDK_HOT_CONFIG_V2 = "/gamesdk/sdkHotConfig_v2.json";
    public static final String SEAL_BIND = "/api/client/seal.bind";
    public static final String SEND_SMS = "/api/sms/otp/send";
    public static final String SHARE = "/api/client/share";
    public static final String SHARE_THIRD_PARTY = "/api/config/jump";
    /**
     * Not a path: a tag string that sits among the endpoint constants.
     */
    public static final String TAG_HOT_DEPLOY_HTTP_CLIENT = "HotDeployClient";
    public static final String THIRD_BIND_INFO = "/api/external/third/bind/info";
    public static final String THIRD_CONFIG = "/api/external/third.config/v3";
    public static final String THIRD_LOGIN = "/api/external/third/login/v3";
    public static final String THIRD_LOGIN_WECHAT = "/api/external/third.login/v3";
    public static final String THIRD_SEND_OTP = "/api/external/send_otp";
    public static final String THIRD_UNBIND = "/api/external/third/unbind";
    public static final String TIME_CONF = "/app/time/conf";
    public static final String TIME_HEARTBEAT = "/app/v2/time/heartbeat";
    public static final String TOKEN_EXCHANGE = "/api/external/token.exchange/v3";
    public static final String TOKEN_RENEWAL = "/api/external/token.renewal/v3";
    public static final String TOURIST_BIND = "/api/external/tourist/bind/tel.pwd/v3";
    public static final String TOURIST_LOGIN = "/api/external/tourist.login/v3";
    public static final String USER_TOKEN_OAUTH_LOGIN = "/api/external/user.token.oauth.login/v3";
    public static final String VERIFY_SMS = "/api/sms/otp/verify";
    /**
     * Patch hook checked at the top of every non-deprecated helper. When PatchProxy reports a call
     * as supported, the helper returns without building or sending anything.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Two alternative base addresses for device-info calls, matching the overloads that take a
     * host list.
     */
    public static final String[] HOST_DEVICE_INFO = {"https://line1-sdk-app-api.gamesdk.example", "https://line3-sdk-app-api.gamesdk.example"};
    /**
     * Unlike its neighbours, this field is not final, so other code can reassign the path at
     * runtime.
     */
    public static String FORCE_UPDATE = "/api/package/force_update";

    /**
     * Deprecated. Every value is applied unconditionally, with no host or empty-map check and no
     * patch hook, so a null params map or path goes straight to the request builder.
     */
    @Deprecated
    public static void requestBase(Map<String, Object> params, String host, String path, Callback callback) {
        HttpClientUtils.doPost(host).setRequestPath(path).removeHeader("User-Agent").setHeaders("User-Agent", "Mozilla/5.0 BSGameSDK").setParams(params).execute(callback);
    }

    /**
     * The same unconditional chain as requestBase, but as a GET across a host list.
     */
    @Deprecated
    public static void requestBaseGet(Map<String, Object> params, List<String> hosts, String path, Callback<?> callback) {
        HttpClientUtils.doGet(hosts).setRequestPath(path).removeHeader("User-Agent").setHeaders("User-Agent", "Mozilla/5.0 BSGameSDK").setParams(params).execute(callback);
    }

    /**
     * Passes -1, -1 and null so the long overload skips the timeout, switch count and probe path
     * and keeps the request defaults.
     */
    public static void requestGet(Map<String, Object> params, String host, String path, Callback<?> callback) {
        if (PatchProxy.proxy(new Object[]{params, host, path, callback}, null, changeQuickRedirect, true, 13769,
                new Class[]{Map.class, String.class, String.class, Callback.class}, void.class).isSupported) {
            return;
        }
        requestGet(params, host, path, -1L, -1, null, callback);
    }

    /**
     * POST counterpart of the single-host requestGet above, delegating with the same -1, -1 and
     * null defaults.
     */
    public static void requestPost(Map<String, Object> params, String host, String path, Callback<?> callback) {
        if (PatchProxy.proxy(new Object[]{params, host, path, callback}, null, changeQuickRedirect, true, 13773,
                new Class[]{Map.class, String.class, String.class, Callback.class}, void.class).isSupported) {
            return;
        }
        requestPost(params, host, path, -1L, -1, null, callback);
    }

    /**
     * Host-list GET with defaults. A null or empty list reaches the long overload and throws
     * there.
     */
    public static void requestGet(Map<String, Object> params, List<String> hosts, String path, Callback<?> callback) {
        if (PatchProxy.proxy(new Object[]{params, hosts, path, callback}, null, changeQuickRedirect, true, 13770,
                new Class[]{Map.class, List.class, String.class, Callback.class}, void.class).isSupported) {
            return;
        }
        requestGet(params, hosts, path, -1L, -1, null, callback);
    }

    /**
     * Full single-host POST. It fails fast with IllegalArgumentException on a null or empty host,
     * then sets only the options that carry a value.
     */
    public static void requestPost(Map<String, Object> params, String host, String path, long timeout, int maxSwitchTimes, String probePath, Callback<?> callback) {
        if (PatchProxy.proxy(new Object[]{params, host, path, new Long(timeout), new Integer(maxSwitchTimes), probePath, callback}, null,
                changeQuickRedirect, true, 13774,
                new Class[]{Map.class, String.class, String.class, long.class, int.class, String.class, Callback.class}, void.class).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(host)) {
            throw new IllegalArgumentException();
        }
        // The User-Agent is removed and then set to the fixed SDK string, the same pair every
        // helper in this class uses.
        Request request = HttpClientUtils.doPost(host).removeHeader("User-Agent").setHeaders("User-Agent", "Mozilla/5.0 BSGameSDK");
        // A null or empty map is left unset rather than passed on.
        if (params != null && !params.isEmpty()) {
            request.setParams(params);
        }
        // An empty or null path skips setRequestPath.
        if (!TextUtils.isEmpty(path)) {
            request.setRequestPath(path);
        }
        // The timeout is divided by 1000 before it is set: 15000 becomes 15, and any value from 1
        // to 999 becomes 0 through integer division. Zero or negative values, including the -1
        // default, skip the call entirely.
        if (timeout > 0) {
            request.setTimeout(timeout / 1000);
        }
        // Only positive counts are set; the -1 default leaves the builder's own value.
        if (maxSwitchTimes > 0) {
            request.setMaxSwitchTimes(maxSwitchTimes);
        }
        // A probe path is set only when it is non-empty.
        if (!TextUtils.isEmpty(probePath)) {
            request.setProbePath(probePath);
        }
        // Nothing is sent until execute, so every option must be applied above this call.
        request.execute(callback);
    }

    /**
     * GET twin of the single-host requestPost: the same empty-host check, the same header swap and
     * the same rules for optional fields.
     */
    public static void requestGet(Map<String, Object> params, String host, String path, long timeout, int maxSwitchTimes, String probePath, Callback<?> callback) {
        if (PatchProxy.proxy(new Object[]{params, host, path, new Long(timeout), new Integer(maxSwitchTimes), probePath, callback}, null,
                changeQuickRedirect, true, 13771,
                new Class[]{Map.class, String.class, String.class, long.class, int.class, String.class, Callback.class}, void.class).isSupported) {
            return;
        }
        // A null or empty host throws before any request is built.
        if (TextUtils.isEmpty(host)) {
            throw new IllegalArgumentException();
        }
        Request request = HttpClientUtils.doGet(host).removeHeader("User-Agent").setHeaders("User-Agent", "Mozilla/5.0 BSGameSDK");
        if (params != null && !params.isEmpty()) {
            request.setParams(params);
        }
        if (!TextUtils.isEmpty(path)) {
            request.setRequestPath(path);
        }
        if (timeout > 0) {
            request.setTimeout(timeout / 1000);
        }
        if (maxSwitchTimes > 0) {
            request.setMaxSwitchTimes(maxSwitchTimes);
        }
        if (!TextUtils.isEmpty(probePath)) {
            request.setProbePath(probePath);
        }
        request.execute(callback);
    }

    /**
     * Like the first requestBase, but it also sets the probe path even when it is null or empty.
     */
    @Deprecated
    public static void requestBase(Map<String, Object> params, String host, String path, String probePath, Callback callback) {
        HttpClientUtils.doPost(host).setRequestPath(path).removeHeader("User-Agent").setHeaders("User-Agent", "Mozilla/5.0 BSGameSDK").setProbePath(probePath).setParams(params).execute(callback);
    }

    /**
     * Deprecated host-list POST with no option checks and no patch hook.
     */
    @Deprecated
    public static void requestBase(Map<String, Object> params, List<String> hosts, String path, Callback callback) {
        HttpClientUtils.doPost(hosts).setRequestPath(path).removeHeader("User-Agent").setHeaders("User-Agent", "Mozilla/5.0 BSGameSDK").setParams(params).execute(callback);
    }

    /**
     * Host-list POST with defaults, delegating to the long list overload below.
     */
    public static void requestPost(Map<String, Object> params, List<String> hosts, String path, Callback<?> callback) {
        if (PatchProxy.proxy(new Object[]{params, hosts, path, callback}, null, changeQuickRedirect, true, 13775,
                new Class[]{Map.class, List.class, String.class, Callback.class}, void.class).isSupported) {
            return;
        }
        requestPost(params, hosts, path, -1L, -1, null, callback);
    }

    /**
     * Host-list GET. The list must hold at least one entry, or IllegalArgumentException is thrown.
     * Options follow the same positive-only and non-empty rules as the single-host overloads.
     */
    public static void requestGet(Map<String, Object> params, List<String> hosts, String path, long timeout, int maxSwitchTimes, String probePath, Callback<?> callback) {
        if (PatchProxy.proxy(new Object[]{params, hosts, path, new Long(timeout), new Integer(maxSwitchTimes), probePath, callback}, null,
                changeQuickRedirect, true, 13772,
                new Class[]{Map.class, List.class, String.class, long.class, int.class, String.class, Callback.class}, void.class).isSupported) {
            return;
        }
        if (hosts == null || hosts.isEmpty()) {
            throw new IllegalArgumentException();
        }
        // The whole list is handed to doGet, and the options below apply to that single request.
        Request request = HttpClientUtils.doGet(hosts).removeHeader("User-Agent").setHeaders("User-Agent", "Mozilla/5.0 BSGameSDK");
        if (params != null && !params.isEmpty()) {
            request.setParams(params);
        }
        if (!TextUtils.isEmpty(path)) {
            request.setRequestPath(path);
        }
        if (timeout > 0) {
            request.setTimeout(timeout / 1000);
        }
        if (maxSwitchTimes > 0) {
            request.setMaxSwitchTimes(maxSwitchTimes);
        }
        if (!TextUtils.isEmpty(probePath)) {
            request.setProbePath(probePath);
        }
        request.execute(callback);
    }

    /**
     * Host-list POST, the target of the short list overload of requestPost, with the same checks
     * and option rules as the list version of requestGet.
     */
    public static void requestPost(Map<String, Object> params, List<String> hosts, String path, long timeout, int maxSwitchTimes, String probePath, Callback<?> callback) {
        if (PatchProxy.proxy(new Object[]{params, hosts, path, new Long(timeout), new Integer(maxSwitchTimes), probePath, callback}, null,
                changeQuickRedirect, true, 13776,
                new Class[]{Map.class, List.class, String.class, long.class, int.class, String.class, Callback.class}, void.class).isSupported) {
            return;
        }
        if (hosts == null || hosts.isEmpty()) {
            throw new IllegalArgumentException();
        }
        Request request = HttpClientUtils.doPost(hosts).removeHeader("User-Agent").setHeaders("User-Agent", "Mozilla/5.0 BSGameSDK");
        if (params != null && !params.isEmpty()) {
            request.setParams(params);
        }
        if (!TextUtils.isEmpty(path)) {
            request.setRequestPath(path);
        }
        // For example, 30000 passes 30 to setTimeout, while the -1 default from the short overload
        // skips it.
        if (timeout > 0) {
            request.setTimeout(timeout / 1000);
        }
        if (maxSwitchTimes > 0) {
            request.setMaxSwitchTimes(maxSwitchTimes);
        }
        if (!TextUtils.isEmpty(probePath)) {
            request.setProbePath(probePath);
        }
        request.execute(callback);
    }

    /**
     * Adds an unconditional probe path to the host-list variant, set after the params.
     */
    @Deprecated
    public static void requestBase(Map<String, Object> params, List<String> hosts, String path, String probePath, Callback callback) {
        HttpClientUtils.doPost(hosts).setRequestPath(path).removeHeader("User-Agent").setHeaders("User-Agent", "Mozilla/5.0 BSGameSDK").setParams(params).setProbePath(probePath).execute(callback);
    }

    /**
     * Always sets timeout / 1000 and maxSwitchTimes, so a -1 timeout becomes 0 and a -1 count is
     * passed on unchanged.
     */
    @Deprecated
    public static void requestBase(Map<String, Object> params, List<String> hosts, String path, long timeout, int maxSwitchTimes, Callback callback) {
        HttpClientUtils.doPost(hosts).setRequestPath(path).removeHeader("User-Agent").setHeaders("User-Agent", "Mozilla/5.0 BSGameSDK").setParams(params).setTimeout(timeout / 1000).setMaxSwitchTimes(maxSwitchTimes).execute(callback);
    }

    /**
     * Sets the timeout, probe path and switch count without checks. For example, a timeout of 5000
     * gives 5 and a timeout of 500 gives 0.
     */
    @Deprecated
    public static void requestBase(Map<String, Object> params, List<String> hosts, String path, long timeout, int maxSwitchTimes, String probePath, Callback callback) {
        HttpClientUtils.doPost(hosts).setRequestPath(path).removeHeader("User-Agent").setHeaders("User-Agent", "Mozilla/5.0 BSGameSDK").setParams(params).setTimeout(timeout / 1000).setProbePath(probePath).setMaxSwitchTimes(maxSwitchTimes).execute(callback);
    }
}
