/*
 * The game's and the current user's data that requests and tracking read: the ids the game passes
 * to init (merchant, game, app key), the SDK's version and type, the channel, the logged-in user
 * (set from the login reply) and the device ids. Everything is static: one game and one user per
 * process. The field names are the server's parameter names.
 */
package com.calvalio.base.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.base.ibasetask.TaskLoader;

import java.util.UUID;

public class UpDataModel {
    public static final String SDK_VER = "1.0";
    public static final String SDK_TYPE = "1";
    public static final String DEFAULT_CHANNEL_ID = "1";

    public static String appKey;
    public static String wxappid;

    private static Context context;
    private static String merchant_id;
    private static String game_id;
    private static String channel_id = DEFAULT_CHANNEL_ID;
    private static String server_id;
    private static String cp_server_id;
    private static String role_id;
    private static String ad_info = "{}";
    private static String cloudgame_platform;
    private static String uid;
    private static String access_key;
    private static String game_open_id;

    /**
     * Called from the SDK's init with the keys the game was given: merchantId, gameId and
     * appKey. apiHost is handed to the HTTP client by the caller and not kept here.
     */
    public static void init(Context ctx, String merchantId, String gameId, String key, String apiHost) {
        context = ctx.getApplicationContext();
        merchant_id = merchantId;
        game_id = gameId;
        appKey = key;
        String adChannelInfo = TaskLoader.instance.getSecondaryChannel(context);
        ad_info = adChannelInfo == null || adChannelInfo.isEmpty() ? "{}" : adChannelInfo;
    }

    /**
     * Keeps the identity of the user who just logged in (or paid): uid, access_key and
     * game_open_id.
     */
    public static void setInfo(UserInfoModel model) {
        if (model == null) {
            return;
        }
        uid = model.uid;
        access_key = model.access_key;
        game_open_id = model.game_open_id;
    }

    public static String getMerchant_id() {
        return merchant_id;
    }

    /** The zone and role the game reported (notifyZone): the zone is the server id and the game's server id. */
    public static void setZone(String zoneId, String roleId) {
        server_id = zoneId;
        cp_server_id = zoneId;
        role_id = roleId;
    }

    public static String getGame_id() {
        return game_id;
    }

    /**
     * The game's id on the platform, the same value as game_id.
     */
    public static String getApp_id() {
        return game_id;
    }

    public static String getChannel_id() {
        return channel_id;
    }

    public static String getSdk_ver() {
        return SDK_VER;
    }

    /**
     * Version of the SDK as a whole, which this build ships as one piece with the same version.
     */
    public static String getOne_sdk_ver() {
        return SDK_VER;
    }

    public static String getSdk_type() {
        return SDK_TYPE;
    }

    public static String getServer_id() {
        return server_id;
    }

    public static String getCpServerId() {
        return cp_server_id;
    }

    public static String getRoleId() {
        return role_id;
    }

    /**
     * Ad attribution of this package as a JSON object (track_ad_channel_id, media_channel,
     * track_ad_f), as the ad SDK of an ad-channel build reads it at init; "{}" for a package
     * without one.
     */
    public static String getAd_info() {
        return ad_info;
    }

    public static void setCloudgame_platform(String platform) {
        cloudgame_platform = platform;
    }

    public static String getUid() {
        return uid;
    }

    public static String getAccess_key() {
        return access_key;
    }

    public static String getGame_open_id() {
        return game_open_id;
    }

    /**
     * The device's Android id, or "" before init.
     */
    public static String udid() {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    /**
     * Random id of this installation, made on first use and kept in the SDK's rpc_info preferences,
     * where the event reporting reads it before init.
     */
    public static synchronized String curBuvid() {
        return installationId("buvid");
    }

    /**
     * Random id of this installation for the backend's device records, kept like curBuvid.
     */
    public static synchronized String bdid() {
        return installationId("bdid");
    }

    private static String installationId(String key) {
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences("rpc_info", Context.MODE_PRIVATE);
        String id = prefs.getString(key, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, id).apply();
        }
        return id;
    }
}
