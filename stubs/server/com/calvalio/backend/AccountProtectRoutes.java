// Stand-in for the SDK's backend: account info, codes sent to the account's own phone, password change, game SMS verification.
package com.calvalio.backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AccountProtectRoutes {
    public static final String ACCT_INFO = "/api/external/user/acct/info/v3";
    public static final String PWD_MODIFY = "/api/external/pwd/modify/v3";
    public static final String SMS_SEND = "/api/sms/otp/send";
    public static final String SMS_VERIFY = "/api/sms/otp/verify";

    private final Accounts accounts;
    private final OtpStore otps;
    /** verify_tkt issued with each account code, by captcha_key. */
    private final Map<String, String> tickets = new ConcurrentHashMap<>();

    public AccountProtectRoutes(Accounts accounts, OtpStore otps) {
        this.accounts = accounts;
        this.otps = otps;
    }

    /** The channel the game's SMS verification codes of a role go to. */
    public static String smsChannel(String gameId, String roleId) {
        return "game:" + gameId + ":" + roleId;
    }

    public Map<String, Object> acctInfo(Map<String, String> params) {
        Accounts.Account account = accounts.byUid(params.get("uid"));
        if (account == null) {
            return BackendStandIn.fail(-101, "账号不存在");
        }
        Map<String, Object> reply = BackendStandIn.ok();
        reply.put("acct_tel", Accounts.mask(account.tel));
        reply.put("acct_email", "");
        reply.put("acct_pwd", account.password == null ? "" : "1");
        return reply;
    }

    /** A send with uid and no phone goes to that account's phone; any other send goes to other. */
    public BackendStandIn.Route sendOtpOr(BackendStandIn.Route other) {
        return params -> {
            if (params.get("otp_channel_no") != null || params.get("uid") == null) {
                return other.answer(params);
            }
            Accounts.Account account = accounts.byUid(params.get("uid"));
            if (account == null || account.tel.isEmpty()) {
                return BackendStandIn.fail(-101, "账号未绑定手机");
            }
            if (isEmpty(params.get("validate")) && isEmpty(params.get("captcha"))) {
                return BackendStandIn.fail(-105, "请先完成验证");
            }
            String key = otps.issue(account.tel);
            String ticket = UUID.randomUUID().toString().replace("-", "");
            tickets.put(key, ticket);
            Map<String, Object> reply = BackendStandIn.ok();
            reply.put("captcha_key", key);
            reply.put("verify_tkt", ticket);
            return reply;
        };
    }

    /** uid + captcha_key + verify_code + verify_tkt of the account's phone code, and the new pwd. */
    public Map<String, Object> pwdModify(Map<String, String> params) {
        Accounts.Account account = accounts.byUid(params.get("uid"));
        String key = params.get("captcha_key");
        if (account == null || isEmpty(params.get("pwd"))) {
            return BackendStandIn.fail(-400, "参数错误");
        }
        String ticket = key == null ? null : tickets.get(key);
        if (ticket == null || !ticket.equals(params.get("verify_tkt"))
                || !otps.redeem(key, account.tel, params.get("verify_code"))) {
            return BackendStandIn.fail(500013, "验证码错误或已失效");
        }
        tickets.remove(key);
        account.password = params.get("pwd");
        return BackendStandIn.ok();
    }

    public Map<String, Object> smsSend(Map<String, String> params) {
        String key = otps.issue(smsChannel(params.get("game_id"), params.get("role_id")));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("captcha_key", key);
        Map<String, Object> reply = BackendStandIn.ok();
        reply.put("data", data);
        return reply;
    }

    public Map<String, Object> smsVerify(Map<String, String> params) {
        if (!otps.redeem(params.get("captcha_key"), smsChannel(params.get("game_id"), params.get("role_id")), params.get("otp_code"))) {
            return BackendStandIn.fail(500013, "验证码错误或已失效");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("action", params.get("action"));
        data.put("role_id", params.get("role_id"));
        data.put("ext_info", params.get("ext_info"));
        Map<String, Object> reply = BackendStandIn.ok();
        reply.put("data", data);
        return reply;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
