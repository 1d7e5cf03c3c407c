// Stand-in for the SDK's backend: one-key login, which asks the carrier for the number behind a quick token and signs in that number's account, and the quick-login switch of the config reply.
package com.calvalio.backend;

import com.operator.onekey.CarrierAuth;

import java.util.Map;

public class QuickLoginRoutes {
    /** Country id of mainland China in the country list: the carriers' one-key numbers are mainland numbers. */
    public static final String MAINLAND = "1";
    public static final int INVALID_TOKEN = 500104;

    private final Accounts accounts;
    private final ConfigRoute config;

    public QuickLoginRoutes(Accounts accounts, ConfigRoute config) {
        this.accounts = accounts;
        this.config = config;
    }

    /** Turns one-key login on in the config reply, with the game's app ids at the three carriers. */
    public void switchOn() {
        config.settings.put("config_quick_login", "{\"quick_login_switch\":\"true\",\"mobile_appid\":\"cm-app\","
                + "\"mobile_appkey\":\"cm-key\",\"telecom_appid\":\"ct-app\",\"telecom_appsecret\":\"ct-secret\","
                + "\"unicom_apikey\":\"cu-key\",\"quick_login_limit\":\"5\"}");
    }

    /** quick.login: the carrier vouches for the number behind quick_token + auth_code, once. */
    public Map<String, Object> login(Map<String, String> params) {
        String number = CarrierAuth.verify(params.get("quick_token"), params.get("auth_code"));
        if (number == null) {
            return BackendStandIn.fail(INVALID_TOKEN, "本机号码认证已失效，请重试");
        }
        Accounts.Account account = accounts.forTel(MAINLAND, number);
        accounts.signIn(account);
        Map<String, Object> reply = BackendStandIn.ok();
        LoginRoutes.putUser(reply, account);
        return reply;
    }
}
