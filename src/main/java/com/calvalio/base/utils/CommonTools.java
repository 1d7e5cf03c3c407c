/*
 * Small helpers shared by the request layer and the config: checking that a reply is a JSON
 * object, turning a model into form parameters, reading the application's meta-data, parsing host
 * lists, comparing agreement versions and storing the agreement versions a user accepted; whether
 * the game runs as a cloud game, whether a stored access key has expired, the game's server type.
 */
package com.calvalio.base.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.biligamesdk.cloudgame.message.CloudGameMessage;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

public class CommonTools {
    private static final String AGREEMENT_PREFS = "gsc_agreement";
    private static final String KEY_COOPERATION = "cooperation_";
    private static final String KEY_WIKI = "wiki_";
    private static final String KEY_INITIAL = "initial";
    private static final String KEY_ACCEPTED_UID = "accepted_uid";

    /** True only for a text that parses as a JSON object; empty text, arrays and plain text are not. */
    public static boolean checkIsJSONObject(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        try {
            new JSONObject(text);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * The form parameters of a model: its public instance fields and its public getters without
     * arguments (static ones too, e.g. getGame_id gives "game_id") that hold a string, a number
     * or a boolean; null values are left out.
     */
    public static Map<String, String> params2BodyMap(Object model) {
        Map<String, String> params = new LinkedHashMap<>();
        if (model == null) {
            return params;
        }
        for (Field field : model.getClass().getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                try {
                    putParam(params, field.getName(), field.get(model));
                } catch (Exception e) {
                }
            }
        }
        for (Method method : model.getClass().getMethods()) {
            String name = method.getName();
            if (name.length() > 3 && name.startsWith("get") && method.getParameterTypes().length == 0) {
                try {
                    putParam(params, Character.toLowerCase(name.charAt(3)) + name.substring(4), method.invoke(model));
                } catch (Exception e) {
                }
            }
        }
        return params;
    }

    private static void putParam(Map<String, String> params, String name, Object value) {
        if (value instanceof String || value instanceof Number || value instanceof Boolean) {
            params.put(name, String.valueOf(value));
        }
    }

    /** The text itself, or "" for null. */
    public static String params2Str(String text) {
        return text == null ? "" : text;
    }

    /** A comma-separated host list, e.g. "https://a, https://b", as a list without blanks. */
    public static LinkedList<String> parseUrlList(String list) {
        LinkedList<String> urls = new LinkedList<>();
        if (TextUtils.isEmpty(list)) {
            return urls;
        }
        for (String url : list.split(",")) {
            if (!TextUtils.isEmpty(url.trim())) {
                urls.add(url.trim());
            }
        }
        return urls;
    }

    /**
     * A JSON object as a Bundle: strings, numbers and booleans keep their type, nested objects
     * become Bundles, arrays and anything else their JSON text; JSON null is left out.
     */
    public static Bundle convertJsonToBundle(JSONObject json) {
        Bundle bundle = new Bundle();
        if (json == null) {
            return bundle;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.opt(key);
            if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Number) {
                bundle.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof JSONObject) {
                bundle.putBundle(key, convertJsonToBundle((JSONObject) value));
            } else if (value instanceof JSONArray) {
                bundle.putString(key, value.toString());
            }
        }
        return bundle;
    }

    /** A meta-data value of the application's manifest, or null when it is absent. */
    public static Object readApplicationMeta(Context context, String key) {
        if (context == null) {
            return null;
        }
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return meta == null ? null : meta.get(key);
        } catch (Throwable e) {
            return null;
        }
    }

    /** A meta-data value of the host application as text; "" when it is absent. */
    public static String getMetaDataValue(String key) {
        Object value = readApplicationMeta(CommonUtils.getApplication(), key);
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * True for a game installed through an ad channel, i.e. one whose ad info names a
     * track_ad_channel_id. Such packages carry their own third-party client ids in meta-data.
     */
    public static boolean isADChannelGame() {
        try {
            return !TextUtils.isEmpty(new JSONObject(UpDataModel.getAd_info()).optString("track_ad_channel_id"));
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * True when latest is a newer version than accepted, compared part by part as numbers ("1.10"
     * is newer than "1.9"). False when either is empty or not numeric: nothing accepted yet is
     * not an update.
     */
    public static boolean compareVersion(String accepted, String latest) {
        if (TextUtils.isEmpty(accepted) || TextUtils.isEmpty(latest)) {
            return false;
        }
        try {
            String[] old = accepted.trim().split("\\.");
            String[] now = latest.trim().split("\\.");
            for (int i = 0; i < Math.max(old.length, now.length); i++) {
                long a = i < old.length ? Long.parseLong(old[i]) : 0;
                long b = i < now.length ? Long.parseLong(now[i]) : 0;
                if (a != b) {
                    return b > a;
                }
            }
        } catch (NumberFormatException e) {
        }
        return false;
    }

    /** The cooperation-agreement version this user accepted; "" when none. */
    public static String getCooperationGameAgreementAcceptedVersion(String uid) {
        return agreementPrefs().getString(KEY_COOPERATION + uid, "");
    }

    public static void putCooperationGameAgreementUidWithVersion(String uid, String version) {
        agreementPrefs().edit().putString(KEY_COOPERATION + uid, version).apply();
    }

    /** The wiki user-agreement version this user accepted; "" when none. */
    public static String getWikiGameUserAgreementAcceptedVersion(String uid) {
        return agreementPrefs().getString(KEY_WIKI + uid, "");
    }

    public static void putWikiGameAgreementUidWithVersion(String uid, String version) {
        agreementPrefs().edit().putString(KEY_WIKI + uid, version).apply();
    }

    /** The agreement version accepted on the first start, for the device; "" when none. */
    public static String getInitialAgreementAcceptedVersion() {
        return agreementPrefs().getString(KEY_INITIAL, "");
    }

    public static void putInitialAgreementVersion(String version) {
        agreementPrefs().edit().putString(KEY_INITIAL, version).apply();
    }

    /** True until some user has accepted the agreement on this device. */
    public static boolean isAgreementAcceptedEmpty() {
        return TextUtils.isEmpty(agreementPrefs().getString(KEY_ACCEPTED_UID, ""));
    }

    public static void setAgreementAccepted(String uid) {
        agreementPrefs().edit().putString(KEY_ACCEPTED_UID, uid).apply();
    }

    /** The text of an asset file of the app, trimmed; "" when there is none. */
    public static String getAssets(Context context, String name) {
        try (java.io.InputStream in = context.getAssets().open(name)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8").trim();
        } catch (java.io.IOException e) {
            return "";
        }
    }

    /** True when the game runs on a cloud-game host (the host reports its platform). */
    public static boolean isCloudGame() {
        return CloudGameMessage.getCloudGamePlatform(CommonUtils.getApplication()) != CloudGameMessage.PLATFORM_NONE;
    }

    /** True for a package built for cloud play: the application meta-data "gsc_cloud_game" is true. */
    public static boolean isCloudGameEnv() {
        return Boolean.TRUE.equals(readApplicationMeta(CommonUtils.getApplication(), "gsc_cloud_game"));
    }

    /** True when the user's access key has expired (its expires time has passed). */
    public static boolean checkLoginStatusForRenewal2(UserInfoModel user) {
        return user != null && isPast(user.expires);
    }

    /** True when the user's access key can no longer be renewed (its renewal_expires time has passed). */
    public static boolean checkLoginStatusForRenewal3(UserInfoModel user) {
        return user != null && isPast(user.renewal_expires);
    }

    /** A time in epoch milliseconds (or seconds) that lies in the past; an empty or bad value is not. */
    private static boolean isPast(String time) {
        try {
            long value = Long.parseLong(time);
            return (value < 100000000000L ? value * 1000 : value) < System.currentTimeMillis();
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The game server the package talks to, from the application meta-data "gsc_server_type"; "" when unset. */
    public static String getGameServerType(Context context) {
        Object value = readApplicationMeta(context, "gsc_server_type");
        return value == null ? "" : String.valueOf(value);
    }

    /** A server text for Html.fromHtml: line breaks become <br>; null gives "". */
    public static String str2Html(String text) {
        return text == null ? "" : text.replace("\r\n", "<br>").replace("\n", "<br>");
    }

    private static SharedPreferences agreementPrefs() {
        Application application = CommonUtils.getApplication();
        return application.getSharedPreferences(AGREEMENT_PREFS, Context.MODE_PRIVATE);
    }
}
