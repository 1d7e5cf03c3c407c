/*
 * The SDK configuration reply (the config request, or any reply with code 600000), applied by
 * GSCBaseConfig.applyConfig. Every field is the server's JSON key. Switches are "1" for on and
 * "0" for off; host lists are comma-separated base URLs; login_option is a JSON array of
 * ConfigLoginOptionResModel; config_quick_login is a JSON object read as QuickConfigInfo;
 * third_login_param is a JSON object keyed by login type (DOUYIN, WECHAT, TAP_AUTH), each with
 * app_id and app_token; config_wechat_login is the older single WeChat entry of the same shape.
 */
package com.calvalio.base.model;

public class ConfigResModel extends BaseResModel {
    public String config_waterMark;
    public String config_dns;
    public String config_realname;
    public String config_login_realname;
    public String agreement_status;
    public String game_name;
    public String cp_name;
    public String config_tourist_register;
    public String config_namepwd_register;
    public String config_https;
    public String config_login_android_https;
    public String config_pay_android_https;
    public String config_reg_android_https;
    public String account_phone_mail_bind;
    public String account_security;
    public String config_risk_verify_url;
    public String config_risk_verify_url_pay;
    public String config_geetest_url;
    public String config_img_url;
    public String http_list;
    public String http_lists;
    public String config_login_http;
    public String config_login_https;
    public String config_gameinfoc;
    public String config_pay_http;
    public String config_pay_https;
    public String config_reg_http_list;
    public String config_reg_https_list;
    public String device_fingerprint_scope;
    public String auth_content;
    public String config_apple_login_switch;
    public String gjoa_lasted_version;
    public String idc_pay_host;
    public String idc_pay_host_sh;
    public String idc_pay_host_gz;
    public String login_option;
    public String ad_dy_report_switch;
    public String third_login_param;
    public String config_wechat_login;
    public String limit_login_option;
    public String crule;
    public String crule_ver;
    public String config_quick_login;

    /**
     * Carrier one-key login settings; quick_login_switch must be "true" to enable it, and
     * quick_login_limit caps how often the one-key page is shown a day.
     */
    public static class QuickConfigInfo {
        public String quick_login_switch;
        public String mobile_appid;
        public String mobile_appkey;
        public String telecom_appid;
        public String telecom_appsecret;
        public String unicom_apikey;
        public String quick_login_limit;
    }
}
