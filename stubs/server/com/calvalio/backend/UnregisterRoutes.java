// Stand-in for the SDK's backend: account unregister: the account's contacts, a code to them, and the applications.
package com.calvalio.backend;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

public class UnregisterRoutes {
    public static final String INIT = "/api/external/account/close/init/v3";
    public static final String SEND_CODE = "/api/external/account/close/otp/send/v3";
    public static final String APPLY = "/api/external/account/close/apply/v3";
    public static final String THIRD_INIT = "/api/external/account/close/third/init/v3";
    public static final String THIRD_APPLY = "/api/external/account/close/third/apply/v3";
    /** Days between an application and the deletion. */
    public static final int WAITING_DAYS = 15;

    private final Accounts accounts;
    private final OtpStore otps;

    public UnregisterRoutes(Accounts accounts, OtpStore otps) {
        this.accounts = accounts;
        this.otps = otps;
    }

    public Map<String, Object> init(Map<String, String> params) {
        Accounts.Account account = accounts.byAccessKey(params.get("access_key"));
        if (account == null) {
            return BackendStandIn.fail(-101, "账号未登录");
        }
        Map<String, Object> userInfo = new LinkedHashMap<>();
        userInfo.put("mobile", account.tel.isEmpty() ? "" : Accounts.mask(account.tel));
        userInfo.put("email", "");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_info", userInfo);
        Map<String, Object> reply = BackendStandIn.ok();
        reply.put("data", data);
        return reply;
    }

    public Map<String, Object> sendCode(Map<String, String> params) {
        Accounts.Account account = accounts.byAccessKey(params.get("access_key"));
        if (account == null || account.tel.isEmpty()) {
            return BackendStandIn.fail(-101, "账号未绑定手机");
        }
        Map<String, Object> reply = BackendStandIn.ok();
        reply.put("captcha_key", otps.issue(account.tel));
        return reply;
    }

    public Map<String, Object> apply(Map<String, String> params) {
        Accounts.Account account = accounts.byAccessKey(params.get("access_key"));
        if (account == null) {
            return BackendStandIn.fail(-101, "账号未登录");
        }
        if (!otps.redeem(params.get("captcha_key"), account.tel, params.get("code"))) {
            return BackendStandIn.fail(500013, "验证码错误或已失效");
        }
        return applied(account);
    }

    public Map<String, Object> thirdInit(Map<String, String> params) {
        if (accounts.byAccessKey(params.get("access_key")) == null) {
            return BackendStandIn.fail(-101, "账号未登录");
        }
        Map<String, Object> reply = BackendStandIn.ok();
        reply.put("need_verify", "true");
        reply.put("coin_a_desc", "");
        reply.put("coin_b_desc", "");
        reply.put("role_id_desc", "");
        return reply;
    }

    public Map<String, Object> thirdApply(Map<String, String> params) {
        Accounts.Account account = accounts.byAccessKey(params.get("access_key"));
        if (account == null) {
            return BackendStandIn.fail(-101, "账号未登录");
        }
        return applied(account);
    }

    /** The account is deleted after the waiting period; until then its sign-ins answer 500101. */
    private static Map<String, Object> applied(Accounts.Account account) {
        account.closeTime = LocalDate.now().plusDays(WAITING_DAYS).toString();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("close_time", account.closeTime);
        Map<String, Object> reply = BackendStandIn.ok();
        reply.put("data", data);
        return reply;
    }
}
