/*
 * Sends the SDK's behaviour events to the tracking library as product events. A typed event names
 * a product (the job or screen, e.g. "login"), the event in it (e.g. "finish") and its kind
 * (click, api, view), and goes out with the id "product.event.kind", e.g. "login.finish.api";
 * an untyped event goes out with the event name as it is. init takes the game's identity from
 * UpDataModel, and every event carries it along with its own parameters. The login-type helpers
 * turn the SDK's login codes into the names used in event ids.
 */
package com.calvalio.base.track;

import android.text.TextUtils;

import com.base.trackingdata.Track;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.model.UpDataModel;

import java.util.HashMap;
import java.util.Map;

public class EventTracker {
    private static final Map<String, String> commonParams = new HashMap<>();

    public static synchronized void init() {
        commonParams.put("game_id", UpDataModel.getGame_id());
        commonParams.put("channel_id", UpDataModel.getChannel_id());
        commonParams.put("sdk_ver", UpDataModel.getSdk_ver());
    }

    public static void track(String product, String event, EventType eventType, Map<String, String> params) {
        Track.getInstance().reportProductEvent(product, product + "." + event + "." + eventType.getType(), withCommon(params));
    }

    public static void track(String product, String event, Map<String, String> params) {
        Track.getInstance().reportProductEvent(product, event, withCommon(params));
    }

    private static synchronized Map<String, String> withCommon(Map<String, String> params) {
        Map<String, String> all = new HashMap<>(commonParams);
        if (params != null) {
            all.putAll(params);
        }
        return all;
    }

    /**
     * Name of a saved login_type: 1 account, 2 phone, 3 apple, 4 oauth, 5 tourist, 6 qrcode,
     * 7 operator (carrier one-key), 10 wechat, 11 douyin, 12 taptap; any other code is returned
     * as it is.
     */
    public static String getLoginTypeName(String loginType) {
        if (loginType == null) {
            return "";
        }
        switch (loginType) {
            case "1":
                return "account";
            case "2":
                return "phone";
            case "3":
                return "apple";
            case "4":
                return "oauth";
            case "5":
                return "tourist";
            case "6":
                return "qrcode";
            case "7":
                return "operator";
            case "10":
                return "wechat";
            case "11":
                return "douyin";
            case "12":
                return "taptap";
            default:
                return loginType;
        }
    }

    /**
     * Event id of a login by saved login_type, e.g. "10" gives "wechat_login".
     */
    public static String getLoginEventId(String loginType) {
        return getLoginTypeName(loginType) + "_login";
    }

    /**
     * Event id of a login started from a login-option code of the login screen: 2 account,
     * 4 apple, 8 wechat, 9 douyin, 10 the platform account (oauth), 11 taptap.
     */
    public static String getLoginEventName(String from) {
        if (from == null) {
            return "_login";
        }
        switch (from) {
            case "2":
                return "account_login";
            case "4":
                return "apple_login";
            case "8":
                return "wechat_login";
            case "9":
                return "douyin_login";
            case "10":
                return "oauth_login";
            case "11":
                return "taptap_login";
            default:
                return from + "_login";
        }
    }

    /**
     * Type reported with a finished login: "8" a login right after registration, "9" a login
     * from the cached user, "0" an automatic login, otherwise a saved login_type.
     */
    public static String convertLoginType(String type) {
        if (TextUtils.equals("8", type)) {
            return "register";
        }
        if (TextUtils.equals("9", type)) {
            return "cache";
        }
        if (TextUtils.equals("0", type)) {
            return "auto";
        }
        return getLoginTypeName(type);
    }
}
