// Stand-in for the SDK's backend: the game's agreement settings and the phone bind of an account that has none (triple-no).
package com.calvalio.backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public class GateRoutes {
    public static final String BIND_TEL = "/api/external/bind/tel/v3";
    public static final String AGREEMENT_PAGE = "/h5/agreement";
    public static final int TEL_TAKEN = 500021;

    private final Accounts accounts;
    private final OtpStore otps;
    private final Supplier<String> url;

    /** The game's agreement settings, sent as they are (the link points at this server's page). */
    public final Map<String, Object> agreement = new LinkedHashMap<>();

    public GateRoutes(Accounts accounts, OtpStore otps, Supplier<String> url) {
        this.accounts = accounts;
        this.otps = otps;
        this.url = url;
        agreement.put("cooperation_mode", "0");
        agreement.put("agreement_switch", "1");
        agreement.put("agreement_version", "1");
    }

    public Map<String, Object> agreementConfig(Map<String, String> params) {
        Map<String, Object> reply = BackendStandIn.ok();
        reply.putAll(agreement);
        reply.put("agreement_link", url.get() + AGREEMENT_PAGE);
        return reply;
    }

    /** uid + access_key of the signed-in account, mobile + captcha_key + otp: binds the phone and answers the user. */
    public Map<String, Object> bindTel(Map<String, String> params) {
        Accounts.Account account = accounts.byKey(params.get("uid"), params.get("access_key"));
        if (account == null) {
            return BackendStandIn.fail(StepRoutes.NOT_LOGGED_IN, "登录已失效");
        }
        String mobile = params.get("mobile");
        if (!otps.redeem(params.get("captcha_key"), mobile, params.get("otp"))) {
            return BackendStandIn.fail(LoginRoutes.WRONG_OTP, "验证码错误或已失效");
        }
        if (!accounts.bindTel(account, params.get("country_code"), mobile)) {
            return BackendStandIn.fail(TEL_TAKEN, "该手机号已绑定其他账号");
        }
        Map<String, Object> reply = BackendStandIn.ok();
        LoginRoutes.putUser(reply, account);
        return reply;
    }
}
