/*
 * SDK settings the remote feature flags can change, each with its default: the HTTP client's
 * timeouts (milliseconds) and retry switch, read when the client is built, and the login options
 * (OAuth with an authorization code instead of an access key, also on the phone screen, the
 * protocol pages of the login screens, whether a failed auto login may use the cached user).
 * Values are read on each call, so a flag loaded later takes effect from then on.
 */
package com.calvalio.base;

import com.calvalio.base.utils.FeatureFlagWrapper;

public class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    public int getConnectTimeout() {
        return FeatureFlagWrapper.getInt("http_connect_timeout", 10000);
    }

    public int getReadTimeout() {
        return FeatureFlagWrapper.getInt("http_read_timeout", 10000);
    }

    /** Time allowed for the probe request that checks a host before it is used. */
    public int getHeadRequestTimeout() {
        return FeatureFlagWrapper.getInt("http_head_request_timeout", 3000);
    }

    /** 1 when a failed connection is retried on the same host, 0 otherwise. */
    public int getRetry() {
        return FeatureFlagWrapper.getInt("http_retry", 1);
    }

    public boolean isAuthCodeLogin() {
        return FeatureFlagWrapper.getBoolean("oauth_auth_code_login", false);
    }

    /** The phone screen's OAuth key type follows the same flag as the OAuth screen's. */
    public boolean isAlternateStyle() {
        return isAuthCodeLogin();
    }

    public String getFirstProtocolUrl() {
        return FeatureFlagWrapper.getString("oauth_first_protocol_url", "https://game.videoportal.example/protocol/user_agreement.html");
    }

    public String getSecondProtocolUrl() {
        return FeatureFlagWrapper.getString("oauth_second_protocol_url", "https://game.videoportal.example/protocol/privacy_policy.html");
    }

    public String getInfoSharingUrl() {
        return FeatureFlagWrapper.getString("info_sharing_url", "https://game.videoportal.example/protocol/info_sharing.html");
    }

    public String getPersonalInfoListUrl() {
        return FeatureFlagWrapper.getString("personal_info_list_url", "https://game.videoportal.example/protocol/personal_info_list.html");
    }

    /** When the server cannot be reached, an auto login may go on with the user cached on this device. */
    public boolean isCacheLoginEnabled() {
        return FeatureFlagWrapper.getBoolean("cache_login_enabled", true);
    }
}
