// Stand-in for the SDK's backend: sending a one-time code to a phone and signing in with it.
package com.calvalio.backend;

import java.util.Map;

public class LoginRoutes {
    public static final int MISSING_INPUT = 500003;
    public static final int WRONG_OTP = 500002;
    public static final int IN_WAITING_PERIOD = 500101;

    private final Accounts accounts;
    private final OtpStore otps;

    public LoginRoutes(Accounts accounts, OtpStore otps) {
        this.accounts = accounts;
        this.otps = otps;
    }

    /** otp_channel_no is the phone (or mail); the code stays on the server, the reply carries its captcha_key. */
    public Map<String, Object> sendOtp(Map<String, String> params) {
        String channel = params.get("otp_channel_no");
        if (isEmpty(channel)) {
            return BackendStandIn.fail(MISSING_INPUT, "请输入手机号");
        }
        Map<String, Object> reply = BackendStandIn.ok();
        reply.put("captcha_key", otps.issue(channel));
        return reply;
    }

    /** mobile + captcha_key + otp; the phone's account is made on its first sign-in. */
    public Map<String, Object> loginByOtp(Map<String, String> params) {
        String mobile = params.get("mobile");
        String otp = params.get("otp");
        if (isEmpty(mobile) || isEmpty(otp)) {
            return BackendStandIn.fail(MISSING_INPUT, "请输入手机号和验证码");
        }
        if (!otps.redeem(params.get("captcha_key"), mobile, otp)) {
            return BackendStandIn.fail(WRONG_OTP, "验证码错误或已失效");
        }
        Accounts.Account account = accounts.forTel(params.get("country_code"), mobile);
        if (account.closeTime != null) {
            return BackendStandIn.fail(IN_WAITING_PERIOD, "账号已申请注销，将于" + account.closeTime + "删除");
        }
        accounts.signIn(account);
        Map<String, Object> reply = BackendStandIn.ok();
        putUser(reply, account);
        return reply;
    }

    /** The user fields of a sign-in reply. */
    public static void putUser(Map<String, Object> reply, Accounts.Account account) {
        reply.put("uid", account.uid);
        reply.put("access_key", account.accessKey);
        reply.put("uname", account.uname);
        reply.put("username", account.uname);
        reply.put("expires", String.valueOf(account.expires));
        reply.put("renewal_expires", String.valueOf(account.renewalExpires));
        reply.put("login_time", String.valueOf(account.previousLogin));
        reply.put("realname_verified", account.realnameVerified);
        reply.put("is_new", String.valueOf(account.logins == 1));
        reply.put("face", "");
        reply.put("s_face", "");
        reply.put("game_open_id_enable", false);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
