/*
 * Builds the parameter map shared by requests. Each map gets a new random request id, the identity
 * and session values held in static fields of GSUserCenterEmailConfig, and a language code taken
 * from the device locale. The config fields are read at call time, so the map carries whatever
 * they hold at that moment. generateLang is called on every build, so the language follows the
 * current configuration.
 */
package com.gs.general.useremail.utils;

import android.os.Build;

import com.gs.general.useremail.model.GSUserCenterEmailConfig;
import com.http.lib.HttpClientUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CommonRequestParamUtil {
    public static Map<String, Object> mapCommonParams() {
        Map<String, Object> map = new HashMap<>();
        // Each call gets its own random id, so two maps built one after another carry different
        // request_id values.
        String requestId = UUID.randomUUID().toString();
        map.put("request_id", requestId);
        map.put("game_id", GSUserCenterEmailConfig.gameId);
        map.put("merchant_id", GSUserCenterEmailConfig.merchantId);
        map.put("server_id", GSUserCenterEmailConfig.serverId);
        map.put("channel_id", GSUserCenterEmailConfig.channelId);
        map.put("uid", GSUserCenterEmailConfig.userId);
        map.put("access_key", GSUserCenterEmailConfig.accessToken);
        map.put("lang", generateLang());
        return map;
    }

    /**
     * Returns the primary locale's language code, with one change for Chinese: country TW, HK or
     * MO gives "zh", and any other zh country (e.g. zh-CN, or an empty country) gives "cn". Other
     * languages pass through as they are, e.g. en-US gives "en".
     */
    public static String generateLang() {
        String country;
        String lang;

        // From API 24 the configuration holds a locale list, and entry 0 is the primary locale.
        // Older versions expose only the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            lang = HttpClientUtils.getContext().getResources().getConfiguration().getLocales().get(0).getLanguage();
            country = HttpClientUtils.getContext().getResources().getConfiguration().getLocales().get(0).getCountry();
        } else {
            lang = HttpClientUtils.getContext().getResources().getConfiguration().locale.getLanguage();
            country = HttpClientUtils.getContext().getResources().getConfiguration().locale.getCountry();
        }

        // Traditional Chinese regions keep "zh", all other Chinese locales map to "cn"
        if ("zh".equals(lang)) {
            if("TW".equals(country) || "HK".equals(country) || "MO".equals(country)) {
                lang = "zh";
            } else {
                lang = "cn";
            }
        }

        return lang;
    }
}
