// Stand-in for the SDK's backend: the SDK config reply, game settings plus every host list and page URL pointing back at this server.
package com.calvalio.backend;

import com.google.gson.Gson;

import java.net.URI;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConfigRoute {
    public static final String RISK_VERIFY_PAGE = "/sdk/geetest/";
    public static final String RISK_VERIFY_PAY_PAGE = "/sdk/gamepay";
    public static final String GEETEST_PAGE = "/sdk/geetest_v2/";
    public static final String CAPTCHA_IMAGE = "/x/recaptcha/img";

    private static final List<String> HOST_LISTS = Arrays.asList("http_list", "http_lists", "config_login_http",
            "config_login_https", "config_gameinfoc", "config_pay_http", "config_pay_https", "config_reg_http_list",
            "config_reg_https_list");

    /** The game's settings, sent as they are; change them to change what the SDK is told. */
    public final Map<String, Object> settings = new LinkedHashMap<>();

    public ConfigRoute() {
        settings.put("game_name", "Example Game");
        settings.put("cp_name", "Example Studio");
        settings.put("config_waterMark", "0");
        settings.put("config_dns", "0");
        settings.put("config_realname", "1");
        settings.put("config_login_realname", "1");
        settings.put("agreement_status", "0");
        settings.put("config_tourist_register", "1");
        settings.put("config_namepwd_register", "1");
        settings.put("account_phone_mail_bind", "1");
        settings.put("account_security", "1");
        settings.put("config_apple_login_switch", "0");
        // The server speaks plain HTTP, so every switch selects the HTTP lists.
        settings.put("config_https", "0");
        settings.put("config_login_android_https", "0");
        settings.put("config_pay_android_https", "0");
        settings.put("config_reg_android_https", "0");
        settings.put("device_fingerprint_scope", "");
        settings.put("auth_content", "根据国家规定，未实名账号的游戏体验时长不得超过60分钟，且不可进行游戏内充值。请尽快完成实名认证，获得完整游戏体验。");
        settings.put("gjoa_lasted_version", "0");
        settings.put("ad_dy_report_switch", "0");
        settings.put("third_login_param", "");
        settings.put("config_wechat_login", "");
        settings.put("limit_login_option", "3");
        settings.put("crule", "");
        settings.put("crule_ver", "0");
        settings.put("config_quick_login", "{\"quick_login_switch\":\"false\"}");
        settings.put("login_option", new Gson().toJson(Arrays.asList(option("ACCT", "1"), option("VISITOR", "2"))));
    }

    private static Map<String, String> option(String loginType, String level) {
        Map<String, String> option = new LinkedHashMap<>();
        option.put("loginType", loginType);
        option.put("level", level);
        return option;
    }

    /** The release a build must update to; empty while the game needs no forced update. */
    public final Map<String, Object> forceUpdate = new LinkedHashMap<>();

    /** Whether a build with this version code must update: only when a newer release is set. */
    public Map<String, Object> forceUpdate(Map<String, String> params) {
        Map<String, Object> reply = BackendStandIn.ok();
        Object latest = forceUpdate.get("android_game_version");
        boolean must = latest != null && Long.parseLong(String.valueOf(latest)) > Long.parseLong(params.getOrDefault("version_code", "0"));
        reply.put("force_update", must ? "1" : "0");
        if (must) {
            reply.putAll(forceUpdate);
        }
        return reply;
    }

    /** The game's announcements; none unless a test adds some. */
    public final List<Map<String, Object>> notices = new java.util.ArrayList<>();

    public Map<String, Object> announcements() {
        Map<String, Object> reply = BackendStandIn.ok();
        reply.put("data", java.util.Collections.singletonMap("notices", notices));
        return reply;
    }

    /** The SDK's hot config file on the CDN: the settings that the game may change without a release. */
    public Map<String, Object> hotConfig() {
        Map<String, Object> reply = BackendStandIn.ok();
        reply.put("hot_config", new LinkedHashMap<>(settings));
        return reply;
    }

    /** The config reply for a server at baseUrl, with the given reply code. */
    public Map<String, Object> answer(String baseUrl, String code) {
        Map<String, Object> reply = BackendStandIn.ok();
        reply.put("code", code);
        reply.putAll(settings);
        for (String list : HOST_LISTS) {
            reply.put(list, baseUrl);
        }
        reply.put("config_risk_verify_url", baseUrl + RISK_VERIFY_PAGE);
        reply.put("config_risk_verify_url_pay", baseUrl + RISK_VERIFY_PAY_PAGE);
        reply.put("config_geetest_url", baseUrl + GEETEST_PAGE);
        reply.put("config_img_url", baseUrl + CAPTCHA_IMAGE);
        // Pay URLs are built as scheme + host, so these lists hold host:port only.
        reply.put("idc_pay_host", URI.create(baseUrl).getAuthority());
        reply.put("idc_pay_host_sh", "");
        reply.put("idc_pay_host_gz", "");
        return reply;
    }
}
