/*
 * Holds remote configuration in a shared instance from getInstance: endpoint host lists, feature
 * switches, agreement versions, login options and third-party login credentials. applyConfig takes
 * a parsed ConfigResModel and copies its switches and URLs. It merges each comma-separated host
 * string into the matching list through prependHosts, so hosts sent by the server go first, then
 * parses login options before deriving filteredLoginOptions from them. Host getters choose the
 * https or http list by comparing a switch string with "1", while moveToBack, reorderList and
 * buildUrls reorder or read host lists under lock. agreementVersion stays null until
 * applyAgreementModel runs, and gjoaLastedVersion stays "0" until applyConfig runs. Most methods
 * first offer the call to PatchProxy and return its result when it reports isSupported.
 */
package com.calvalio.base;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.ConfigAgreementResModel;
import com.calvalio.base.model.ConfigFreeResModel;
import com.calvalio.base.model.ConfigLoginOptionResModel;
import com.calvalio.base.model.ConfigResModel;
import com.calvalio.base.model.ConfigResThirdpartyModel;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.OAuthUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class GSCBaseConfig {
    /**
     * Passed to each PatchProxy.proxy call in this class; when the returned result reports
     * isSupported, that result is returned in place of the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Default host tables that the instance lists below are filled from. Every http table starts
     * empty, so an http list stays empty until the server sends hosts for it. Entries here carry
     * their own scheme, unlike the idc pay lists, which buildUrls prefixes.
     */
    public static String[] defaultHttpHosts = {};
    public static String[] defaultHttpsHosts = {
            "https://p.gamesdk.example",
            "https://line3-sdk-center-login-sh.gamesdk-net.example",
            "https://line3-sdkcenter-login.gamesdk-alt.example"
    };
    public static String[] defaultLoginHttpHosts = {};
    public static String[] defaultLoginHttpsHosts = {
            "https://line3-sdk-center-login-sh.gamesdk-net.example",
            "https://line3-sdkcenter-login.gamesdk-alt.example",
            "https://p.gamesdk.example"
    };
    public static String[] defaultPayHttpHosts = {};
    public static String[] defaultPayHttpsHosts = {
            "https://line3-sdk-pay-sh.gamesdk-net.example",
            "https://line3-sdk-svr-pay.gamesdk-net.example",
            "https://line3-pay.gamesdk-net.example",
    };
    public static String[] defaultRegHttpHosts = {};
    public static String[] defaultRegHttpsHosts = {
            "https://p.gamesdk.example",
            "https://pinterface.gamesdk-net.example"
    };

    public static String[] defaultFreeFlowHttpHosts = {
    };
    public static String[] defaultFreeFlowHttpsHosts = {
            "https://line1-sdk-app-api.gamesdk-net.example",
            "https://line3-sdk-app-api.gamesdk-net.example"
    };

    public static String[] defaultGameInfoHosts = {
            "https://gameinfoc.gamesdk-net.example"
    };

    public static final String[] cloudStorageHosts = {
            "https://api.gamesdk-net.example/cloud-storage"
    };
    /**
     * Built with an initializer block inside an anonymous ArrayList subclass, so each list starts
     * with the hosts added here and can still be changed afterwards.
     */
    public static List<String> apiHosts = new ArrayList<String>() {
        {
            add("https://api.gamesdk-net.example");
        }
    };
    public static List<String> sdkAppApiHosts = new ArrayList<String>() {
        {
            add("https://line1-sdk-app-api.gamesdk-net.example");
            add("https://line3-sdk-app-api.gamesdk-net.example");
        }
    };
    /**
     * Starts with the same two entries as sdkAppApiHosts but is a separate list object, so
     * changing one leaves the other as it is.
     */
    public static List<String> sdkAppApiBackupHosts = new ArrayList<String>() {
        {
            add("https://line1-sdk-app-api.gamesdk-net.example");
            add("https://line3-sdk-app-api.gamesdk-net.example");
        }
    };
    public static List<String> gpApiHosts = new ArrayList<String>() {
        {
            add("https://gpapi.gamesdk-net.example/sdk-app-api");
        }
    };
    public static List<String> gameDataApiHosts = new ArrayList<String>() {
        {
            add("https://game-data-api.gamesdk.example");
        }
    };

    /**
     * Held for the remove-and-insert steps in prependHosts, the reordering in moveToBack and the
     * lookup in buildUrls.
     */
    public final Object lock = new Object();
    /**
     * Created on the first getInstance call and reused after that; isLoginTypeAvailable reads
     * credentials through getInstance rather than through this.
     */
    public static GSCBaseConfig instance;
    /**
     * Each list is a new LinkedList filled from its static default, so reordering it leaves the
     * default array as it is. Field initializers run before the constructor body, which is why
     * loginOptions exists when the constructor calls resetLoginOptions.
     */
    public LinkedList<String> httpHosts = toNonEmptyList(defaultHttpHosts);
    public LinkedList<String> httpsHosts = toNonEmptyList(defaultHttpsHosts);
    public LinkedList<String> loginHttpHosts = toNonEmptyList(defaultLoginHttpHosts);
    public LinkedList<String> loginHttpsHosts = toNonEmptyList(defaultLoginHttpsHosts);
    public LinkedList<String> payHttpHosts = toNonEmptyList(defaultPayHttpHosts);
    public LinkedList<String> payHttpsHosts = toNonEmptyList(defaultPayHttpsHosts);
    public LinkedList<String> regHttpHosts = toNonEmptyList(defaultRegHttpHosts);
    public LinkedList<String> regHttpsHosts = toNonEmptyList(defaultRegHttpsHosts);
    public LinkedList<String> freeFlowHttpHosts = toNonEmptyList(defaultFreeFlowHttpHosts);
    public LinkedList<String> freeFlowHttpsHosts = toNonEmptyList(defaultFreeFlowHttpsHosts);
    public LinkedList<String> gameInfoHosts = toNonEmptyList(defaultGameInfoHosts);
    /**
     * The idc pay lists start empty and are replaced outright by setIdcPayHosts; buildUrls
     * searches them in the order idcPayHosts, idcPayHostsSh, idcPayHostsGz.
     */
    public LinkedList<String> idcPayHostsSh = new LinkedList<>();
    public LinkedList<String> idcPayHosts = new LinkedList<>();
    public LinkedList<String> idcPayHostsGz = new LinkedList<>();
    /**
     * Only applyAgreementModel sets these fields, and they are null before it runs. Until then
     * isUpdateTipsOn, isPrivacyTipsOn, isAgreementSwitchOn, hasUpdateTipsLink, hasAgreementLink
     * and both cooperation-mode checks return false.
     */
    public String cooperationMode;
    public String agreementSwitch;
    public String updateTipsLink;
    public String updateTipsSwitch;
    public String agreementVersion;
    public String agreementLink;
    public String privacyTipsSwitch;
    public String cpUserTermsLink; // 游戏方用户注册协议
    // 游戏方隐私协议
    public String cpPrivacyLink;

    /**
     * Starts as "0" and is overwritten from crule_ver by applyConfig, even when that value is
     * null.
     */
    public String cruleVersion = "0";

    public String getCruleVersion() {
        return cruleVersion;
    }

    /**
     * Each protocol switch selects the https list of its group only when it equals "1". Any other
     * value, null included, selects the http list, which starts empty in every group. applyConfig
     * copies these values as received, so a response without them turns the switch to http.
     */
    public String httpsSwitch = "1";
    public String loginHttpsSwitch = "1";
    public String payHttpsSwitch = "1";
    public String regHttpsSwitch = "1";
    /**
     * Compared with, and saved next to, the accepted wiki agreement version; applyConfig replaces
     * the "0" default.
     */
    public String gjoaLastedVersion = "0"; // wiki 用户协议最新版本号
    /**
     * applyConfig replaces this text with auth_content, even when that value is null.
     */
    public String authContent = "根据国家规定，未实名账号的游戏体验时长不得超过60分钟，且不可进行游戏内充值。请尽快完成实名认证，获得完整游戏体验。";
    public String watermarkSwitch = "0";

    public String loginRealnameSwitch = "1"; // 登录时候实名流程开关 取值： 1(开) ，0（关）
    public String agreementStatus = "0"; // 同意协议弹窗全局开关

    /**
     * applyConfig replaces these four URLs without checking them, so a response missing one leaves
     * its getter returning null instead of the default shown here.
     */
    public String riskVerifyUrl = "https://game.videoportal.example/sdk/geetest/"; // 风控极验页面地址
    public String riskVerifyUrlPay = "https://game.videoportal.example/sdk/gamepay";// 风控极验页面地址
    public String geetestUrl = "https://game.videoportal.example/sdk/geetest_v2/";
    public String imgUrl = "https://api.videoportal.example/x/recaptcha/img"; // 验证码图片

    /**
     * Milliseconds by which the local clock runs ahead of the server, as set by
     * setServerTimeOffset. It is 0 before any sync, so getTimeSinceSync then returns plain local
     * time.
     */
    public long serverTimeOffset = 0;

    /**
     * Set by applyFreeFlowConfig, not by applyConfig, and read by getFreeFlowHosts.
     */
    public String freeFlowHttpsSwitch = "1";

    /**
     * Full server list of login options. It holds the single default entry from resetLoginOptions
     * until parseLoginOptions accepts a non-empty list.
     */
    public List<ConfigLoginOptionResModel> loginOptions = new LinkedList<>();
    /**
     * Comma-separated list, matched piece by piece in isDeviceFingerprintEnabled.
     */
    public String deviceFingerprintScope;
    public String adDyReportSwitch = "0";
    public String limitLoginOption;
    public String crule;


    /**
     * Null until applyConfig parses a non-empty config_quick_login.
     */
    public ConfigResModel.QuickConfigInfo quickLoginConfig;

    /**
     * Filled by applyThirdpartyLoginConfig. The getters below hand one out only when its required
     * fields are non-empty.
     */
    public ConfigResThirdpartyModel douyinLoginConfig;
    public ConfigResThirdpartyModel wechatLoginConfig;
    public ConfigResThirdpartyModel tapLoginConfig;

    /**
     * filteredLoginOptions stays null until applyThirdpartyLoginConfig runs with a non-empty
     * loginOptions, and getLoginOptions reads it for any non-zero type. qrCodeLoginOptions is
     * built on the first getQrCodeLoginOptions call and kept from then on.
     */
    public List<ConfigLoginOptionResModel> filteredLoginOptions;
    public List<ConfigLoginOptionResModel> qrCodeLoginOptions;


    public static GSCBaseConfig getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 13211,
                new Class[]{}, GSCBaseConfig.class);
        if (proxyResult.isSupported) {
            return (GSCBaseConfig) proxyResult.result;
        }
        // Created lazily on first use; later calls get the same object.
        if (instance == null) {
            instance = new GSCBaseConfig();
        }
        return instance;
    }

    public GSCBaseConfig() {
        // Fills the empty loginOptions list with the default entry, so the list is non-empty
        // before any config arrives.
        resetLoginOptions();
    }

    public void applyConfig(ConfigResModel configResModel) {
        if (PatchProxy.proxy(new Object[]{configResModel}, this, changeQuickRedirect, false, 13212,
                new Class[]{ConfigResModel.class}, void.class).isSupported) {
            return;
        }
        // A null model leaves every field as it was.
        if (configResModel == null) {
            return;
        }
        // Switches and URLs below are copied as received, so a null in the model overwrites the
        // current value, including the defaults declared on the fields.
        watermarkSwitch = configResModel.config_waterMark;
        String dns = configResModel.config_dns;
        String loginRealname = configResModel.config_realname;
        loginRealnameSwitch = configResModel.config_login_realname;
        agreementStatus = configResModel.agreement_status;


        String gameName = configResModel.game_name;
        String cpName = configResModel.cp_name;
        String touristRegister = configResModel.config_tourist_register;
        String namepwdRegister = configResModel.config_namepwd_register;
        httpsSwitch = configResModel.config_https;
        loginHttpsSwitch = configResModel.config_login_android_https;
        payHttpsSwitch = configResModel.config_pay_android_https;
        regHttpsSwitch = configResModel.config_reg_android_https;
        String phoneMailBind = configResModel.account_phone_mail_bind;
        String accountSecurity = configResModel.account_security;

        riskVerifyUrl = configResModel.config_risk_verify_url;
        riskVerifyUrlPay = configResModel.config_risk_verify_url_pay;
        geetestUrl = configResModel.config_geetest_url;
        imgUrl = configResModel.config_img_url;

        String httpList = configResModel.http_list;
        String httpsList = configResModel.http_lists;
        String loginHttpList = configResModel.config_login_http;
        String loginHttpsList = configResModel.config_login_https;
        String gameinfocList = configResModel.config_gameinfoc;
        String payHttpList = configResModel.config_pay_http;
        String payHttpsList = configResModel.config_pay_https;
        String regHttpList = configResModel.config_reg_http_list;
        String regHttpsList = configResModel.config_reg_https_list;

        deviceFingerprintScope = configResModel.device_fingerprint_scope;
        authContent = configResModel.auth_content;

        String appleLogin = configResModel.config_apple_login_switch;

        gjoaLastedVersion = configResModel.gjoa_lasted_version;

        String idcPayHost = configResModel.idc_pay_host;
        String idcPayHostSh = configResModel.idc_pay_host_sh;
        String idcPayHostGz = configResModel.idc_pay_host_gz;

        String timestamp = configResModel.timestamp;
        String loginOption = configResModel.login_option;
        adDyReportSwitch = configResModel.ad_dy_report_switch;

        // These calls merge each comma-separated string in front of the current list rather than
        // replacing it. setIdcPayHosts is the exception: it replaces the idc lists outright.
        setHttpHosts(httpList, httpsList);
        setLoginHosts(loginHttpList, loginHttpsList);
        setPayHosts(payHttpList, payHttpsList);
        setRegHosts(regHttpList, regHttpsList);
        setGameInfoHosts(gameinfocList);
        setIdcPayHosts(idcPayHost, idcPayHostSh, idcPayHostGz);
        // The offset is measured when this line runs, so any delay between the server stamping
        // timestamp and this call is counted into it.
        setServerTimeOffset(timestamp);
        // parseLoginOptions has to run before applyThirdpartyLoginConfig, because the latter
        // copies loginOptions into filteredLoginOptions once the third-party credentials are set.
        parseLoginOptions(loginOption);
        applyThirdpartyLoginConfig(configResModel);
        limitLoginOption = configResModel.limit_login_option;
        crule = configResModel.crule;
        cruleVersion = configResModel.crule_ver;
        // quickLoginConfig is replaced only when the string is non-empty and parses; an empty
        // string or a parse failure keeps the previous value.
        if (!TextUtils.isEmpty(configResModel.config_quick_login)) {
            try {
                quickLoginConfig = new Gson().fromJson(configResModel.config_quick_login, ConfigResModel.QuickConfigInfo.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Splits each string on commas, drops empty pieces without trimming the rest, and moves the
     * hosts to the front of the login lists in their given order. A null or empty string leaves
     * its list alone. Example: "a,,b" gives [a, b], and a login https list [x, a] becomes [a, b,
     * x].
     */
    public final void setLoginHosts(String httpList, String httpsList) {
        if (PatchProxy.proxy(new Object[]{httpList, httpsList}, this, changeQuickRedirect, false, 13222,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(httpList)) {
            LinkedList<String> httpHosts = toNonEmptyList(httpList.split(","));
            if (httpHosts != null && httpHosts.size() > 0) {
                prependHosts(httpHosts, loginHttpHosts);
            }
        }
        if (!TextUtils.isEmpty(httpsList)) {
            LinkedList<String> loginHostsLists = toNonEmptyList(httpsList.split(","));
            if (loginHostsLists != null && loginHostsLists.size() > 0) {
                prependHosts(loginHostsLists, loginHttpsHosts);
            }
        }
    }

    /**
     * Same merge as setLoginHosts, applied to the two pay lists that getPayHosts chooses between.
     */
    public final void setPayHosts(String httpList, String httpsList) {
        if (PatchProxy.proxy(new Object[]{httpList, httpsList}, this, changeQuickRedirect, false, 13223,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(httpList)) {
            LinkedList<String> httpHosts = toNonEmptyList(httpList.split(","));
            if (httpHosts != null && httpHosts.size() > 0) {
                prependHosts(httpHosts, payHttpHosts);
            }
        }
        if (!TextUtils.isEmpty(httpsList)) {
            LinkedList<String> httpsHosts = toNonEmptyList(httpsList.split(","));
            if (httpsHosts != null && httpsHosts.size() > 0) {
                prependHosts(httpsHosts, payHttpsHosts);
            }
        }
    }

    /**
     * Same merge as setLoginHosts, applied to the two registration lists that getRegHosts chooses
     * between.
     */
    public final void setRegHosts(String httpList, String httpsList) {
        if (PatchProxy.proxy(new Object[]{httpList, httpsList}, this, changeQuickRedirect, false, 13224,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(httpList)) {
            LinkedList<String> httpHosts = toNonEmptyList(httpList.split(","));
            if (httpHosts != null && httpHosts.size() > 0) {
                prependHosts(httpHosts, regHttpHosts);
            }
        }
        if (!TextUtils.isEmpty(httpsList)) {
            LinkedList<String> httpsHosts = toNonEmptyList(httpsList.split(","));
            if (httpsHosts != null && httpsHosts.size() > 0) {
                prependHosts(httpsHosts, regHttpsHosts);
            }
        }
    }

    /**
     * Returns the field's own list, not a copy, so a caller that edits it changes what later
     * callers see; moveToBack can reorder such a list in place.
     */
    public LinkedList<String> getPayHosts() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13233,
                new Class[]{}, LinkedList.class);
        if (proxyResult.isSupported) {
            return (LinkedList) proxyResult.result;
        }
        // Only the exact string "1" selects https; a null switch left by applyConfig selects the
        // http pay list.
        if (TextUtils.equals(payHttpsSwitch, "1")) {
            return payHttpsHosts;
        } else {
            return payHttpHosts;
        }
    }


    public LinkedList<String> getRegHosts() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13234,
                new Class[]{}, LinkedList.class);
        if (proxyResult.isSupported) {
            return (LinkedList) proxyResult.result;
        }
        if (TextUtils.equals(regHttpsSwitch, "1")) {
            return regHttpsHosts;
        } else {
            return regHttpHosts;
        }
    }

    /**
     * Unlike the set...Hosts methods, builds a new list instead of merging. Null or empty input
     * yields an empty list, and pieces are not trimmed, so "a, b" gives "a" and " b".
     */
    public final LinkedList<String> parseHostList(String list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 13229,
                new Class[]{String.class}, LinkedList.class);
        if (proxyResult.isSupported) {
            return (LinkedList) proxyResult.result;
        }
        LinkedList<String> result = new LinkedList<>();
        if (!TextUtils.isEmpty(list)) {
            result = toNonEmptyList(list.split(","));
        }
        return result;
    }

    public final void setGameInfoHosts(String list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 13225,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // The parsed hosts go in front of gameInfoHosts, and the default entry stays after them
        // unless the server list repeats it.
        if (!TextUtils.isEmpty(list)) {
            LinkedList<String> loginHostsLists = toNonEmptyList(list.split(","));
            if (loginHostsLists != null && loginHostsLists.size() > 0) {
                prependHosts(loginHostsLists, gameInfoHosts);
            }
        }
    }

    /**
     * 服务器时间与系统时间的差值，serverTimeOffset = systemTime - serverTime
     * 当需要知道服务器时间C = 当前系统时间M，服务器时间的差值为T，则有：
     * M = C + T => C = M - T
     */
    public final void setServerTimeOffset(String timestamp) {
        if (PatchProxy.proxy(new Object[]{timestamp}, this, changeQuickRedirect, false, 13219,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Worked example: with local time 1,000,500 and timestamp "1000000" in the same
        // millisecond units, the offset becomes 500, and getTimeSinceSync later returns local time
        // minus 500. A null or non-numeric timestamp makes parseLong throw, and the catch keeps
        // the previous offset.
        try {
            long time = Long.parseLong(timestamp);
            long systemTime = System.currentTimeMillis();
            serverTimeOffset = systemTime - time;
        } catch (Throwable e) {
        }
    }

    public final void parseLoginOptions(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 13216,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // An empty string keeps the current options. A parsed list that is null or empty also
        // keeps them, while malformed JSON falls back to the single default entry.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            List<ConfigLoginOptionResModel> loginOptions = (List<ConfigLoginOptionResModel>) new Gson().fromJson(data,
                    new TypeToken<List<ConfigLoginOptionResModel>>() {
                    }.getType());
            if (loginOptions != null && loginOptions.size() > 0) {
                // Cleared and refilled in place instead of reassigned, so code already holding
                // this list object sees the new options.
                this.loginOptions.clear();
                this.loginOptions.addAll(loginOptions);
            }
        } catch (Throwable e) {
            resetLoginOptions();
        }
    }

    public final void resetLoginOptions() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13215,
                new Class[]{}, void.class).isSupported) {
            return;
        }
        // Leaves exactly one entry, built from the fixed values shown.
        this.loginOptions.clear();
        this.loginOptions.add(new ConfigLoginOptionResModel("账号密码", "1", "ACCT"));
    }

    public List<ConfigLoginOptionResModel> getLoginOptions(int type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect,
                false, 13217, new Class[]{int.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Type 0 reads the full loginOptions and any other value reads filteredLoginOptions, which
        // may still be null; filterLoginOptions then returns an empty list. The filter builds a
        // new list, so the sort below leaves the stored options in their order.
        List<ConfigLoginOptionResModel> list = filterLoginOptions(
                type == 0 ? loginOptions : filteredLoginOptions);
        // 按 level 数值升序排列
        Collections.sort(list, new Comparator<ConfigLoginOptionResModel>() {
            @Override
            public int compare(ConfigLoginOptionResModel o1, ConfigLoginOptionResModel o2) {
                // Collections.sort is stable, so options with equal levels keep the order the
                // filter produced, which is the order in the source list.
                return Integer.valueOf(o1.level).compareTo(Integer.valueOf(o2.level));
            }
        });
        return list;
    }

    /**
     * Keeps the first option of each loginType and drops any type outside the nine accepted below.
     * Example: types [ACCT, WECHAT, ACCT, FOO] give [ACCT, WECHAT]. Only type names are checked
     * here; whether a type is usable is decided in applyThirdpartyLoginConfig.
     */
    public final List<ConfigLoginOptionResModel> filterLoginOptions(List<ConfigLoginOptionResModel> optionModels) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{optionModels}, this, changeQuickRedirect, false,
                13218, new Class[]{List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<ConfigLoginOptionResModel> outList = new LinkedList<>(); // 过滤登录方式的输出
        if (optionModels == null || optionModels.isEmpty()) {
            return outList;
        }
        for (ConfigLoginOptionResModel model : optionModels) {
            // Despite its name, containsLoginType is true while the type is not yet in outList.
            // The inner loop scans the whole output for each model, so the work grows with the
            // square of the list size.
            boolean containsLoginType = true;
            for (ConfigLoginOptionResModel tmp : outList) {
                if (TextUtils.equals(tmp.loginType, model.loginType)) {
                    containsLoginType = false;
                }
            }
            if (containsLoginType) {
                boolean appleEnabled = TextUtils.equals(model.loginType, "APPLE");
                boolean accountEnabled = TextUtils.equals(model.loginType, "ACCT");
                boolean weChatEnabled = TextUtils.equals(model.loginType, "WECHAT");
                boolean douYinEnabled = TextUtils.equals(model.loginType, "DOUYIN");
                boolean biliAuthEnabled = TextUtils.equals(model.loginType, "BILI_AUTH");
                boolean taptapEnabled = TextUtils.equals(model.loginType, "TAP_AUTH");
                boolean visitorEnabled = TextUtils.equals(model.loginType, "VISITOR");
                boolean qrCodeGameAppEnabled = TextUtils.equals(model.loginType, "QRCODE_GAME_APP");
                boolean qrCodePinkAppEnabled = TextUtils.equals(model.loginType, "QRCODE_PINK_APP");
                if (appleEnabled || accountEnabled
                        || weChatEnabled
                        || douYinEnabled
                        || biliAuthEnabled
                        || taptapEnabled
                        || visitorEnabled
                        || qrCodeGameAppEnabled
                        || qrCodePinkAppEnabled
                ) {
                    outList.add(model);
                }
            }
        }
        return outList;
    }

    /**
     * Requires both app_id and app_token, while the two getters below need only app_id. Returning
     * null here is what makes isLoginTypeAvailable report "TAP_AUTH" as unavailable when
     * CommonTools.isADChannelGame is false.
     */
    public ConfigResThirdpartyModel getTapLoginConfig() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13263,
                new Class[]{}, ConfigResThirdpartyModel.class);
        if (proxyResult.isSupported) {
            return (ConfigResThirdpartyModel) proxyResult.result;
        }
        if (tapLoginConfig != null && !TextUtils.isEmpty(tapLoginConfig.app_id)
                && !TextUtils.isEmpty(tapLoginConfig.app_token)) {
            return tapLoginConfig;
        }
        return null;
    }

    public ConfigResThirdpartyModel getDouyinLoginConfig() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13262,
                new Class[]{}, ConfigResThirdpartyModel.class);
        if (proxyResult.isSupported) {
            return (ConfigResThirdpartyModel) proxyResult.result;
        }
        if (douyinLoginConfig != null && !TextUtils.isEmpty(douyinLoginConfig.app_id)) {
            return douyinLoginConfig;
        }
        return null;
    }

    public ConfigResThirdpartyModel getWechatLoginConfig() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13261,
                new Class[]{}, ConfigResThirdpartyModel.class);
        if (proxyResult.isSupported) {
            return (ConfigResThirdpartyModel) proxyResult.result;
        }
        if (wechatLoginConfig != null && !TextUtils.isEmpty(wechatLoginConfig.app_id)) {
            return wechatLoginConfig;
        }
        return null;
    }

    /**
     * Returns a model in every case, so the three configs set from it are non-null even when a key
     * is absent. For a missing key, optJSONObject returns null and the next call throws; the catch
     * swallows it, and both fields keep the model's defaults. A null config or blank key skips
     * parsing altogether.
     */
    public final ConfigResThirdpartyModel parseThirdpartyConfig(JSONObject config, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{config, key}, this, changeQuickRedirect, false,
                13213, new Class[]{JSONObject.class, String.class}, ConfigResThirdpartyModel.class);
        if (proxyResult.isSupported) {
            return (ConfigResThirdpartyModel) proxyResult.result;
        }
        ConfigResThirdpartyModel result = new ConfigResThirdpartyModel();
        if (config != null && key != null && !key.trim().isEmpty()) {
            try {
                JSONObject thirdpartyConfig = config.optJSONObject(key);
                String appId = thirdpartyConfig.optString("app_id", null);
                String appToken = thirdpartyConfig.optString("app_token", null);
                result.app_id = appId;
                result.app_token = appToken;
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Checks for null rather than emptiness, but an empty string splits into a single empty piece
     * that toNonEmptyList drops, so the list is left unchanged either way.
     */
    public final void setHttpHosts(String httpList, String httpsList) {
        if (PatchProxy.proxy(new Object[]{httpList, httpsList}, this, changeQuickRedirect, false, 13221,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (httpList != null) {
            LinkedList<String> httpHosts = toNonEmptyList(httpList.split(","));
            if (httpHosts != null && httpHosts.size() > 0) {
                prependHosts(httpHosts, this.httpHosts);
            }
        }

        if (httpsList != null) {
            LinkedList<String> httpsHosts = toNonEmptyList(httpsList.split(","));
            if (httpsHosts != null && httpsHosts.size() > 0) {
                prependHosts(httpsHosts, this.httpsHosts);
            }
        }
    }

    /**
     * Replaces all three lists with new ones, so a null or empty value clears that list, and
     * buildUrls then falls back to the given url alone.
     */
    public final void setIdcPayHosts(String idcPayHost, String idcPayHostSh, String idcPayHostGz) {
        if (PatchProxy.proxy(new Object[]{idcPayHost, idcPayHostSh, idcPayHostGz}, this, changeQuickRedirect, false,
                13226, new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        idcPayHosts = parseHostList(idcPayHost);
        idcPayHostsSh = parseHostList(idcPayHostSh);
        idcPayHostsGz = parseHostList(idcPayHostGz);
    }


    /**
     * Walks source from its last element back to the first, removing each from target and
     * inserting it at index 0, so source ends up at the front in its original order. Example:
     * target [A, B, C] and source [C, D]: D gives [D, A, B, C], then C gives [C, D, A, B]. The
     * lock is taken for each element separately, so a buildUrls or moveToBack call can run between
     * two insertions.
     */
    public final void prependHosts(LinkedList<String> source, LinkedList<String> target) {
        if (PatchProxy.proxy(new Object[]{source, target}, this, changeQuickRedirect, false, 13227,
                new Class[]{LinkedList.class, LinkedList.class}, void.class).isSupported) {
            return;
        }
        if (source != null && source.size() > 0) {
            for (int index = source.size() - 1; index >= 0; index--) {
                String item = source.get(index);
                if (!TextUtils.isEmpty(item)) {
                    synchronized (lock) {
                        target.remove(item);   // remove
                        target.add(0, item);  // prepend
                    }
                }
            }
        }
    }

    /**
     * Called from applyFreeFlowConfig; merges the free-flow lists the same way setHttpHosts merges
     * the main ones.
     */
    public final void setFreeFlowHosts(String httpList, String httpsList) {
        if (PatchProxy.proxy(new Object[]{httpList, httpsList}, this, changeQuickRedirect, false, 13220,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (httpList != null) {
            LinkedList<String> httpHosts = toNonEmptyList(httpList.split(","));
            if (httpHosts != null && httpHosts.size() > 0) {
                prependHosts(httpHosts, freeFlowHttpHosts);
            }
        }

        if (httpsList != null) {
            LinkedList<String> httpsHosts = toNonEmptyList(httpsList.split(","));
            if (httpsHosts != null && httpsHosts.size() > 0) {
                prependHosts(httpsHosts, freeFlowHttpsHosts);
            }
        }
    }

    /**
     * Copies the non-null, non-empty strings in order, without trimming, so " " is kept. Null or
     * empty input gives an empty list rather than null.
     */
    public final LinkedList<String> toNonEmptyList(String[] input) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input}, this, changeQuickRedirect, false, 13228,
                new Class[]{String[].class}, LinkedList.class);
        if (proxyResult.isSupported) {
            return (LinkedList) proxyResult.result;
        }
        LinkedList<String> output = new LinkedList<>();
        if (input != null && input.length > 0) {
            for (String item : input) {
                if (item != null && item.length() > 0) {
                    output.add(item);
                }
            }
        }
        return output;
    }

    /**
     * 将idc、sh、gz的链接进行替换
     */
    public LinkedList<String> buildUrls(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 13236,
                new Class[]{String.class}, LinkedList.class);
        if (proxyResult.isSupported) {
            return (LinkedList) proxyResult.result;
        }
        synchronized (lock) {
            LinkedList<String> resultHost = new LinkedList<>();
            if (TextUtils.isEmpty(url)) {
                return resultHost;
            }
            if (idcPayHosts.contains(url)) {
                resultHost = idcPayHosts;
            } else if (idcPayHostsSh.contains(url)) {
                resultHost = idcPayHostsSh;
            } else if (idcPayHostsGz.contains(url)) {
                resultHost = idcPayHostsGz;
            } else {
                resultHost.add(url);
            }
            LinkedList<String> resultUrl = new LinkedList<>();
            // The scheme follows payHttpsSwitch, not httpsSwitch, and is added to every host, so
            // the idc lists hold hosts without a scheme.
            String schema = TextUtils.equals(payHttpsSwitch, "1") ? "https://" : "http://";
            for (String host : resultHost) {
                resultUrl.add(schema + host);
            }
            return resultUrl;
        }
    }

    public LinkedList<String> getHttpHosts() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13231,
                new Class[]{}, LinkedList.class);
        if (proxyResult.isSupported) {
            return (LinkedList) proxyResult.result;
        }
        // Chosen by httpsSwitch. This is the live list, so merges done later by setHttpHosts show
        // up in a list a caller already holds.
        if (TextUtils.equals(httpsSwitch, "1")) {
            return httpsHosts;
        } else {
            return httpHosts;
        }
    }

    /**
     * Returns a new list with every https host ahead of every http host, whatever httpsSwitch
     * says; a host present in both lists appears twice.
     */
    public LinkedList<String> getAllHttpHosts() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13235,
                new Class[]{}, LinkedList.class);
        if (proxyResult.isSupported) {
            return (LinkedList) proxyResult.result;
        }
        final LinkedList<String> outHosts = new LinkedList<>();
        if (httpsHosts != null && httpsHosts.size() > 0) {
            outHosts.addAll(httpsHosts);
        }
        if (httpHosts != null && httpHosts.size() > 0) {
            outHosts.addAll(httpHosts);
        }
        return outHosts;
    }

    /**
     * Chosen by loginHttpsSwitch, which applyConfig copies from config_login_android_https.
     */
    public LinkedList<String> getLoginHosts() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13232,
                new Class[]{}, LinkedList.class);
        if (proxyResult.isSupported) {
            return (LinkedList) proxyResult.result;
        }
        if (TextUtils.equals(loginHttpsSwitch, "1")) {
            return loginHttpsHosts;
        } else {
            return loginHttpHosts;
        }
    }

    /**
     * Chosen by freeFlowHttpsSwitch, which only applyFreeFlowConfig changes.
     */
    public LinkedList<String> getFreeFlowHosts() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13230,
                new Class[]{}, LinkedList.class);
        if (proxyResult.isSupported) {
            return (LinkedList) proxyResult.result;
        }
        if (TextUtils.equals(freeFlowHttpsSwitch, "1")) {
            return freeFlowHttpsHosts;
        } else {
            return freeFlowHttpHosts;
        }
    }

    /**
     * These three flags match "ON" in any letter case, unlike the watermark, realname and
     * agreement-status flags, which need the exact string "1".
     */
    public boolean isUpdateTipsOn() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13251,
                new Class[]{}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return "ON".equalsIgnoreCase(updateTipsSwitch);
    }

    public boolean isPrivacyTipsOn() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13252,
                new Class[]{}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return "ON".equalsIgnoreCase(privacyTipsSwitch);
    }

    public boolean isAgreementSwitchOn() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13247,
                new Class[]{}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return "ON".equalsIgnoreCase(agreementSwitch);
    }

    public boolean isWatermarkOn() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13253,
                new Class[]{}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return TextUtils.equals("1", watermarkSwitch);
    }

    public boolean isLoginRealnameOn() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13255,
                new Class[]{}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return TextUtils.equals("1", loginRealnameSwitch);
    }

    /**
     * Mode "1" or "2" counts as enabled, and "0" or "3" to "6" as standard. Null or any other
     * value makes both checks false.
     */
    public boolean isCooperationModeEnabled() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13248,
                new Class[]{}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return TextUtils.equals("1", cooperationMode) || TextUtils.equals("2", cooperationMode);
    }

    public boolean isCooperationModeStandard() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13246,
                new Class[]{}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return "0".equals(cooperationMode) || "3".equals(cooperationMode) ||
                "4".equals(cooperationMode) || "5".equals(cooperationMode) || "6".equals(cooperationMode);
    }

    public String getUpdateTipsLink() {
        return updateTipsLink;
    }

    public String getAgreementLink() {
        return agreementLink;
    }

    public String getCpUserTermsLink() {
        return cpUserTermsLink;
    }

    /**
     * 游戏方隐私协议
     */
    public String getCpPrivacyLink() {
        return cpPrivacyLink;
    }

    /**
     * Copies every agreement field as received, so a null field in the model clears the stored
     * value. This method is not routed through PatchProxy.
     */
    public void applyAgreementModel(ConfigAgreementResModel agreementModel) {
        if (agreementModel == null) {
            return;
        }
        cooperationMode = agreementModel.cooperation_mode;
        agreementSwitch = agreementModel.agreement_switch;
        agreementVersion = agreementModel.agreement_version;
        agreementLink = agreementModel.agreement_link;
        updateTipsLink = agreementModel.update_tips_link;
        updateTipsSwitch = agreementModel.update_tips_switch;
        privacyTipsSwitch = agreementModel.privacy_tips_switch;
        cpUserTermsLink = agreementModel.cp_user_terms_link;
        cpPrivacyLink = agreementModel.cp_privacy_link;
    }

    /**
     * An empty gameId counts as accepted, and so does any stored accepted version, whatever its
     * value. A failure while reading the store returns false.
     */
    public boolean hasCooperationAgreement(String gameId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{gameId}, this, changeQuickRedirect, false, 13241,
                new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (TextUtils.isEmpty(gameId)) {
            return true;
        }
        try {
            String userAgreementUid = CommonTools.getCooperationGameAgreementAcceptedVersion(gameId);
            if (!TextUtils.isEmpty(userAgreementUid)) {
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * An empty gameId never needs the agreement. Otherwise the answer is what
     * CommonTools.compareVersion reports for the stored version against agreementVersion, and an
     * exception yields false.
     */
    public boolean needsCooperationAgreement(String gameId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{gameId}, this, changeQuickRedirect, false, 13244,
                new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (TextUtils.isEmpty(gameId)) {
            return false;
        }
        try {
            String userAgreementUid = CommonTools.getCooperationGameAgreementAcceptedVersion(gameId);
            if (CommonTools.compareVersion(userAgreementUid, agreementVersion)) {
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Stores uid together with the agreementVersion held at the time of the call; before
     * applyAgreementModel runs, that version is null.
     */
    public void saveCooperationAgreementUid(String uid) {
        if (PatchProxy.proxy(new Object[]{uid}, this, changeQuickRedirect, false, 13238,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        CommonTools.putCooperationGameAgreementUidWithVersion(uid, agreementVersion);
    }

    /**
     * Records the current agreementVersion as accepted, with no empty check, so a null version is
     * passed on to CommonTools.
     */
    public void saveInitialAgreementVersion() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13237,
                new Class[]{}, void.class).isSupported) {
            return;
        }
        CommonTools.putInitialAgreementVersion(agreementVersion);
    }

    /**
     * Same comparison as needsCooperationAgreement, but against the app-wide accepted version with
     * no game id. The local variable shadows the field, hence the this. prefix.
     */
    public boolean needsInitialAgreement() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13243,
                new Class[]{}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        try {
            String agreementVersion = CommonTools.getInitialAgreementAcceptedVersion();
            if (CommonTools.compareVersion(agreementVersion, this.agreementVersion)) {
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Works like hasCooperationAgreement on the wiki store, except that an empty gameId returns
     * false here instead of true.
     */
    public boolean hasWikiAgreementAccepted(String gameId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{gameId}, this, changeQuickRedirect, false, 13240,
                new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (TextUtils.isEmpty(gameId)) {
            return false;
        }
        try {
            String userAgreementUid = CommonTools.getWikiGameUserAgreementAcceptedVersion(gameId);
            if (!TextUtils.isEmpty(userAgreementUid)) {
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Works like needsCooperationAgreement, but the comparison target is gjoaLastedVersion rather
     * than agreementVersion.
     */
    public boolean needsWikiAgreement(String gameId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{gameId}, this, changeQuickRedirect, false, 13245,
                new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (TextUtils.isEmpty(gameId)) {
            return false;
        }
        try {
            String userAgreementUid = CommonTools.getWikiGameUserAgreementAcceptedVersion(gameId);
            if (CommonTools.compareVersion(userAgreementUid, gjoaLastedVersion)) {
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Pairs uid with gjoaLastedVersion, which applyConfig sets.
     */
    public void saveWikiAgreementUid(String uid) {
        if (PatchProxy.proxy(new Object[]{uid}, this, changeQuickRedirect, false, 13239,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        CommonTools.putWikiGameAgreementUidWithVersion(uid, gjoaLastedVersion);
    }

    /**
     * Builds a copy with host moved to the end and hands it to reorderList. When host is in
     * target, the copy has the same size, so reorderList takes its full-replace branch: [A, B, C]
     * with host A becomes [B, C, A]. When host is absent, the copy holds an element target lacks,
     * so reorderList returns and target is unchanged.
     */
    public void moveToBack(LinkedList<String> target, String host) {
        if (PatchProxy.proxy(new Object[]{target, host}, this, changeQuickRedirect, false, 13259,
                new Class[]{LinkedList.class, String.class}, void.class).isSupported) {
            return;
        }
        synchronized (lock) {
            LinkedList<String> temp = new LinkedList<String>(target);
            temp.remove(host);
            temp.add(host);
            reorderList(target, temp);
        }
    }

    /**
     * Does nothing unless every element of source is already in target. Equal sizes replace
     * target's contents with source, and a one-element source moves that element to the front.
     * Otherwise, each slot of target holding a source element receives the next source element in
     * order, and other slots stay where they are.
     */
    public void reorderList(LinkedList<String> target, LinkedList<String> source) {
        if (PatchProxy.proxy(new Object[]{target, source}, this, changeQuickRedirect, false, 13260,
                new Class[]{LinkedList.class, LinkedList.class}, void.class).isSupported) {
            return;
        }
        if (source == null || source.size() == 0 || target == null) {
            return;
        }
        for (String temp : source) {
            if (!target.contains(temp)) {
                return;
            }
        }
        int size = target.size();
        int sourceSize = source.size();
        boolean same = sourceSize == size;
        if (same) {
            target.clear();
            target.addAll(source);
        } else if (sourceSize == 1) {
            // Example: target [A, B, C] and source [C]: index is 2, inserting at 0 gives [C, A, B,
            // C], and removing index 3 gives [C, A, B]. The +1 accounts for the shift caused by
            // the insert.
            String host = source.get(0);
            int index = target.indexOf(host);
            // 移到首位
            target.add(0, host);
            target.remove(index + 1);
        } else {
            // Example: target [A, B, C, D] and source [C, A]: slot 0 holds A and receives C, slot
            // 2 holds C and receives A, giving [C, B, A, D]. Inserting at i and removing i + 1
            // replaces slot i without changing the size, so the loop bound stays valid.
            int sourceIndex = 0;
            for (int i = 0; i < size; i++) {
                String host = target.get(i);
                if (source.contains(host) && sourceIndex < sourceSize) {
                    String temp = source.get(sourceIndex);
                    target.add(i, temp);
                    target.remove(i + 1);
                    sourceIndex++;
                }
            }
        }
    }

    /**
     * Only the exact string "1" turns this on; applyConfig copies the value from agreement_status.
     */
    public boolean isAgreementStatusOn() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13257,
                new Class[]{}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return TextUtils.equals("1", agreementStatus);
    }

    public boolean hasUpdateTipsLink() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13250,
                new Class[]{}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // The literal text "null", in any letter case, counts as no link, as do null and the empty
        // string; hasAgreementLink applies the same rule.
        return !TextUtils.isEmpty(getUpdateTipsLink()) && !"null".equalsIgnoreCase(getUpdateTipsLink());
    }

    public boolean hasAgreementLink() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13249,
                new Class[]{}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return !TextUtils.isEmpty(getAgreementLink()) && !"null".equalsIgnoreCase(getAgreementLink());
    }

    public String getRiskVerifyUrl() {
        return riskVerifyUrl;
    }

    public String getRiskVerifyUrlPay() {
        return riskVerifyUrlPay;
    }

    public String getGeetestUrl() {
        return geetestUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getAuthContent() {
        return authContent;
    }

    /**
     * The switch and host strings live on the nested data object, cast to the same model type. The
     * switch is copied as received, so a null switch selects the http free-flow list.
     */
    public void applyFreeFlowConfig(ConfigFreeResModel configFreeResModel) {
        if (PatchProxy.proxy(new Object[]{configFreeResModel}, this, changeQuickRedirect, false, 13214,
                new Class[]{ConfigFreeResModel.class}, void.class).isSupported) {
            return;
        }
        if (configFreeResModel == null) {
            return;
        }
        // A missing data object leaves the free-flow switch and lists as they were.
        if (configFreeResModel.data == null) {
            return;
        }
        ConfigFreeResModel freeConfigResModel = (ConfigFreeResModel) configFreeResModel.data;
        freeFlowHttpsSwitch = freeConfigResModel.free_flow_android_https;
        setFreeFlowHosts(freeConfigResModel.free_flow_http_list, freeConfigResModel.free_flow_https_list);
    }

    /**
     * Returns local time minus serverTimeOffset, which is the estimated current server time in
     * milliseconds, not an elapsed duration.
     */
    public long getTimeSinceSync() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13258,
                new Class[]{}, long.class);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        return System.currentTimeMillis() - serverTimeOffset;
    }

    /**
     * Each comma-separated piece must match exactly, with no trimming: with scope "a,b", "b"
     * matches, but with "a, b" it does not. A null scope throws inside the try, and the method
     * returns false.
     */
    public boolean isDeviceFingerprintEnabled(String s) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 13256,
                new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result = false;
        try {
            String[] scope = deviceFingerprintScope.split(",");
            for (String item : scope) {
                if (TextUtils.equals(item, s)) {
                    result = true;
                    break;
                }
            }
        } catch (Throwable e) {
        }
        return result;
    }

    public List<ConfigLoginOptionResModel> getQrCodeLoginOptions() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13266,
                new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Built once from getLoginOptions(0), so the list keeps level order and holds only the two
        // QR types. Later applyConfig calls do not rebuild it, because the field is no longer
        // null.
        if (qrCodeLoginOptions == null) {
            qrCodeLoginOptions = new LinkedList<>();
            List<ConfigLoginOptionResModel> items = getLoginOptions(0);
            // An empty source still leaves the new empty list in place, so later calls return it
            // without looking again.
            if (items == null || items.isEmpty()) {
                return qrCodeLoginOptions;
            }
            for (int i = 0; i < items.size(); i++) {
                ConfigLoginOptionResModel model = items.get(i);
                if (TextUtils.equals("QRCODE_GAME_APP", model.loginType) || TextUtils.equals
                        ("QRCODE_PINK_APP", model.loginType)) {
                    qrCodeLoginOptions.add(model);
                }
            }
        }
        return qrCodeLoginOptions;
    }

    public ConfigResModel.QuickConfigInfo getQuickLoginConfig() {
        return quickLoginConfig;
    }

    /**
     * Only "DOUYIN", "WECHAT" and "TAP_AUTH" can be reported available, and every other type
     * returns false. When CommonTools.isADChannelGame is true, the answer comes from a metadata
     * value read through CommonTools.getMetaDataValue instead of the server credentials.
     */
    public boolean isLoginTypeAvailable(String type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 13265,
                new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean isAvailable = false;
        if (TextUtils.equals("DOUYIN", type)) {
            if (CommonTools.isADChannelGame()) {
                isAvailable = !TextUtils.isEmpty(CommonTools.getMetaDataValue("dy_client_id"));
            } else {
                isAvailable = getInstance().getDouyinLoginConfig() != null;
            }
        } else if (TextUtils.equals("WECHAT", type)) {
            if(CommonTools.isADChannelGame()){
                isAvailable = !TextUtils.isEmpty(CommonTools.getMetaDataValue("wx_client_id"));
            }else {
                isAvailable = getInstance().getWechatLoginConfig() != null;
            }
        } else if (TextUtils.equals("TAP_AUTH", type)) {
            if (CommonTools.isADChannelGame()) {
                isAvailable = !TextUtils.isEmpty(CommonTools.getMetaDataValue("tat_client_id"));
            } else {
                isAvailable = getInstance().getTapLoginConfig() != null;
            }
        }
        return isAvailable;
    }

    public void applyThirdpartyLoginConfig(ConfigResModel configResModel) {
        if (PatchProxy.proxy(new Object[]{configResModel}, this, changeQuickRedirect, false, 13264,
                new Class[]{ConfigResModel.class}, void.class).isSupported) {
            return;
        }
        // configResModel must be non-null, which applyConfig checks before calling. If
        // third_login_param is not valid JSON, the constructor throws before any assignment, so
        // the three configs keep their previous values.
        if (!TextUtils.isEmpty(configResModel.third_login_param)) {
            try {
                JSONObject thirdLoginParam = new JSONObject(configResModel.third_login_param);
                douyinLoginConfig = parseThirdpartyConfig(thirdLoginParam, "DOUYIN");
                wechatLoginConfig = parseThirdpartyConfig(thirdLoginParam, "WECHAT");
                tapLoginConfig = parseThirdpartyConfig(thirdLoginParam, "TAP_AUTH");
            } catch (Throwable e) {
            }
        } else {
            douyinLoginConfig = null;
            wechatLoginConfig = null;
            tapLoginConfig = null;
        }
        // 旧版微信登录配置
        if (wechatLoginConfig == null) {
            if (!TextUtils.isEmpty(configResModel.config_wechat_login)) {
                try {
                    wechatLoginConfig = new Gson().fromJson(configResModel.config_wechat_login, ConfigResThirdpartyModel.class);
                } catch (Throwable e) {
                }
            } else {
                wechatLoginConfig = null;
            }
        }
        // 去掉当前不可用的登录方式
        if (loginOptions != null && !loginOptions.isEmpty()) {
            filteredLoginOptions = new LinkedList<>(loginOptions);
            Iterator<ConfigLoginOptionResModel> iterator = filteredLoginOptions.iterator();
            while (iterator.hasNext()) {
                ConfigLoginOptionResModel option = iterator.next();
                if (TextUtils.equals("DOUYIN", option.loginType) || TextUtils.equals("WECHAT", option.loginType)
                        || TextUtils.equals("TAP_AUTH", option.loginType)) {
                    if (!isLoginTypeAvailable(option.loginType)) {
                        iterator.remove();
                    }
                } else if (TextUtils.equals("BILI_AUTH", option.loginType)) {
                    // "BILI_AUTH" stays only while OAuthUtils.isLogin returns true for the package
                    // name passed here.
                    if (!OAuthUtils.isLogin("tv.danmaku.bili")) {
                        iterator.remove();
                    }
                } else if (TextUtils.equals("QRCODE_GAME_APP", option.loginType)
                        || TextUtils.equals("QRCODE_PINK_APP", option.loginType)) {
                    iterator.remove();
                }
            }
        }
    }

    public String getAdDyReportSwitch() {
        return adDyReportSwitch;
    }

    public String getLimitLoginOption() {
        return limitLoginOption;
    }


    public String getCrule() {
        return crule;
    }
}
