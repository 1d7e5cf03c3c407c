/*
 * Reads feature flag values as text from FeatureFlagsAPI and converts them to the requested type.
 * The typed getters all pass through getT, which looks the key up with UN_SUPPORT_VALUE as the
 * default, returns the caller's default when that sentinel comes back or when anything throws, and
 * otherwise hands the text to wrapper for conversion. getTCache adds the process-wide map
 * onceDataHolder, so the first value resolved for a key is returned on every later call. Each
 * method first consults PatchProxy.proxy and returns its result when supported.
 */
package com.calvalio.base.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.featureflag.FeatureFlagsAPI;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeatureFlagWrapper {
    /**
     * Sentinel passed as the lookup default; getting an equal string back means the key had no
     * value, so getT returns the caller's default instead.
     */
    public static final String UN_SUPPORT_VALUE = "01234567890_0xff_False_123456.7890";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keyed by flag key only, not by type, so a later getTCache call for the same key with another
     * class still receives the first stored value.
     */
    public static Map<String, Object> onceDataHolder = new HashMap<>();

    public static int getInt(String key, int defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Integer(defaultValue)}, null, changeQuickRedirect, true, 14362, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return getT(key, Integer.TYPE, Integer.valueOf(defaultValue)).intValue();
    }

    public static double getDouble(String key, double defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Double(defaultValue)}, null, changeQuickRedirect, true, 14364, new Class[]{String.class, Double.TYPE}, Double.TYPE);
        if (result.isSupported) {
            return ((Double) result.result).doubleValue();
        }
        return getT(key, Double.TYPE, Double.valueOf(defaultValue)).doubleValue();
    }

    public static String getString(String key, String defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, defaultValue}, null, changeQuickRedirect, true, 14363, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getT(key, String.class, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        // The boolean default is handed to the proxy boxed as a Byte, 1 for true and 0 for false.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 14365, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return getT(key, Boolean.TYPE, Boolean.valueOf(defaultValue)).booleanValue();
    }

    public static JSONArray getJSONArray(String key, JSONArray defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, defaultValue}, null, changeQuickRedirect, true, 14366, new Class[]{String.class, JSONArray.class}, JSONArray.class);
        if (result.isSupported) {
            return (JSONArray) result.result;
        }
        return getT(key, JSONArray.class, defaultValue);
    }

    public static JSONObject getJSONObject(String key, JSONObject defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, defaultValue}, null, changeQuickRedirect, true, 14367, new Class[]{String.class, JSONObject.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        return getT(key, JSONObject.class, defaultValue);
    }

    public static <T> T getJson(String key, Class<T> cls, T defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, cls, defaultValue}, null, changeQuickRedirect, true, 14368, new Class[]{String.class, Class.class, Object.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        return getT(key, cls, defaultValue);
    }

    public static <T> T getT(String key, Class<T> cls, T defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, cls, defaultValue}, null, changeQuickRedirect, true, 14370, new Class[]{String.class, Class.class, Object.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        T t = defaultValue;
        try {
            // Conversion errors, for example Integer.valueOf("abc") throwing
            // NumberFormatException, and any failure raised by FeatureFlagsAPI land in the catch
            // below and yield defaultValue.
            String featureFlag = FeatureFlagsAPI.getInstance().getFeatureFlagByKey(key, UN_SUPPORT_VALUE);
            return UN_SUPPORT_VALUE.equals(featureFlag) ? t : wrapper(featureFlag, cls);
        } catch (Throwable th) {
            th.printStackTrace();
            return t;
        }
    }

    public static <T> T getTCache(String key, Class<T> cls, T defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, cls, defaultValue}, null, changeQuickRedirect, true, 14369, new Class[]{String.class, Class.class, Object.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // What gets stored is whatever getT resolved, default included, so a lookup that fell back
        // once keeps returning that default until the process ends; a null result is stored too,
        // since containsKey is the test.
        if (!onceDataHolder.containsKey(key)) {
            onceDataHolder.put(key, getT(key, cls, defaultValue));
        }
        try {
            return (T) onceDataHolder.get(key);
        } catch (Throwable th) {
            return defaultValue;
        }
    }

    /**
     * The checks run in order, and isAssignableFrom on a primitive class matches only that same
     * primitive, so callers must pass Integer.TYPE, Double.TYPE or Boolean.TYPE to hit those
     * branches; Integer.class, for instance, falls through to the Gson parse at the end.
     */
    public static <T> T wrapper(String str, Class<T> cls) throws JSONException, JsonSyntaxException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, cls}, null, changeQuickRedirect, true, 14371, new Class[]{String.class, Class.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        if (cls.isAssignableFrom(Integer.TYPE)) {
            return (T) Integer.valueOf(str);
        }
        if (cls.isAssignableFrom(Double.TYPE)) {
            return (T) Double.valueOf(str);
        }
        // This also matches Object.class or CharSequence.class, since String is assignable to
        // them, so such a request returns the raw text.
        if (cls.isAssignableFrom(String.class)) {
            return (T) str;
        }
        if (cls.isAssignableFrom(Boolean.TYPE)) {
            // Boolean.valueOf gives true only for "true" ignoring case; "1" or "yes" give false
            // without throwing.
            return (T) Boolean.valueOf(str);
        }
        if (cls.isAssignableFrom(JSONArray.class)) {
            return (T) new JSONArray(str);
        }
        if (cls.isAssignableFrom(JSONObject.class)) {
            return (T) new JSONObject(str);
        }
        // Any other class is parsed as JSON by a new Gson instance; malformed text throws
        // JsonSyntaxException, which getT catches.
        return new Gson().fromJson(str, cls);
    }
}
