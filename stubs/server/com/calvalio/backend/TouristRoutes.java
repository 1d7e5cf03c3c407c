// Stand-in for the SDK's backend: guest sign-in, and binding a phone to a guest account with a one-time code.
package com.calvalio.backend;

import java.util.Map;

public class TouristRoutes {
    public static final String TOURIST_LOGIN = "/api/external/tourist.login/v3";
    public static final String TOURIST_BIND_TEL = "/api/external/tourist/bind/tel.pwd/v3";
    public static final int SIGN_IN_EXPIRED = -101;
    public static final int TEL_TAKEN = 500006;

    private final Accounts accounts;
    private final OtpStore otps;

    public TouristRoutes(Accounts accounts, OtpStore otps) {
        this.accounts = accounts;
        this.otps = otps;
    }

    /** Every call makes a new guest account and signs it in. */
    public Map<String, Object> login(Map<String, String> params) {
        Accounts.Account account = accounts.newTourist();
        accounts.signIn(account);
        Map<String, Object> reply = BackendStandIn.ok();
        LoginRoutes.putUser(reply, account);
        return reply;
    }

    /** access_key of the guest, tel + country_id, and the code sent to tel (captcha_key + otp). */
    public Map<String, Object> bindTel(Map<String, String> params) {
        Accounts.Account account = accounts.byAccessKey(params.get("access_key"));
        if (account == null) {
            return BackendStandIn.fail(SIGN_IN_EXPIRED, "登录已失效，请重新登录");
        }
        String tel = params.get("tel");
        if (tel == null || !otps.redeem(params.get("captcha_key"), tel, params.get("otp"))) {
            return BackendStandIn.fail(LoginRoutes.WRONG_OTP, "验证码错误或已失效");
        }
        if (!accounts.bindTel(account, params.get("country_id"), tel)) {
            return BackendStandIn.fail(TEL_TAKEN, "该手机号已绑定其他账号");
        }
        Map<String, Object> reply = BackendStandIn.ok();
        LoginRoutes.putUser(reply, account);
        return reply;
    }
}
