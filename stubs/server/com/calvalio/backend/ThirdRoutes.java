// Stand-in for the SDK's backend: sign-in with another app (companion-app token, WeChat, DouYin, TapTap, Apple), the phone bind a TapTap sign-in needs, the TapTap unbind, and the Apple sign-in page.
package com.calvalio.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;

public class ThirdRoutes {
    public static final int USED_CODE = 500104;
    public static final int NEEDS_BIND = 500065;
    public static final String APPLE_AUTHORIZE = "/apple/auth/authorize";
    public static final String APPLE_CALLBACK = "/apple/auth/callback";

    private final Accounts accounts;
    private final OtpStore otps;
    private final Supplier<String> url;
    private long nextUid = 300000001L;
    /** Authorisation codes and tokens already redeemed: each signs in once. */
    private final Set<String> usedCodes = new HashSet<>();
    /** platform + ":" + the identity it vouches for -> the account it signs in. */
    private final Map<String, Accounts.Account> byIdentity = new HashMap<>();
    /** open_id of a TapTap sign-in waiting for its phone bind -> its identity. */
    private final Map<String, String> pendingBinds = new HashMap<>();
    /** Apple id_tokens issued by the sign-in page -> the Apple subject. */
    private final Map<String, String> appleTokens = new HashMap<>();

    public ThirdRoutes(Accounts accounts, OtpStore otps, Supplier<String> url) {
        this.accounts = accounts;
        this.otps = otps;
        this.url = url;
    }

    /** token.exchange: access_key is the token the companion app granted. */
    public synchronized Map<String, Object> tokenExchange(Map<String, String> params) {
        String token = params.get("access_key");
        if (!redeem(token)) {
            return BackendStandIn.fail(USED_CODE, "授权已失效，请重新授权");
        }
        return signedIn(forIdentity("oauth:" + token));
    }

    /** third/login: WeChat and DouYin send authorization_code; TapTap and Apple send id_token. */
    public synchronized Map<String, Object> login(Map<String, String> params) {
        String platform = params.get("platform");
        if ("apple".equals(platform)) {
            String subject = appleTokens.remove(params.get("id_token"));
            return subject == null ? BackendStandIn.fail(USED_CODE, "Apple授权已失效")
                    : signedIn(forIdentity("apple:" + subject));
        }
        if ("taptap".equals(platform)) {
            String token = params.get("id_token");
            if (!redeem(token)) {
                return BackendStandIn.fail(USED_CODE, "授权已失效，请重新授权");
            }
            String openId = UUID.randomUUID().toString().replace("-", "");
            pendingBinds.put(openId, "taptap:" + token);
            Map<String, Object> reply = BackendStandIn.fail(NEEDS_BIND, "请绑定手机号");
            reply.put("openId", openId);
            return reply;
        }
        if (!"wechat_sdk".equals(platform) && !"douyin_sdk".equals(platform)) {
            return BackendStandIn.fail(LoginRoutes.MISSING_INPUT, "不支持的登录方式");
        }
        String code = params.get("authorization_code");
        if (!redeem(code)) {
            return BackendStandIn.fail(USED_CODE, "授权已失效，请重新授权");
        }
        return signedIn(forIdentity(platform + ":" + code));
    }

    /** third/login/mobile/bind: the phone (proven by its code) takes the pending sign-in's identity. */
    public synchronized Map<String, Object> mobileBind(Map<String, String> params) {
        String identity = pendingBinds.get(params.get("open_id"));
        if (identity == null) {
            return BackendStandIn.fail(USED_CODE, "授权已失效，请重新授权");
        }
        String mobile = params.get("mobile");
        if (mobile == null || !otps.redeem(params.get("captcha_key"), mobile, params.get("otp"))) {
            return BackendStandIn.fail(LoginRoutes.WRONG_OTP, "验证码错误或已失效");
        }
        pendingBinds.remove(params.get("open_id"));
        Accounts.Account account = accounts.forTel(params.get("country_code"), mobile);
        byIdentity.put(identity, account);
        return signedIn(account);
    }

    public Map<String, Object> config(Map<String, String> params) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("apple_auth_url", url.get() + APPLE_AUTHORIZE);
        data.put("apple_redirect_uri", url.get() + APPLE_CALLBACK);
        Map<String, Object> reply = BackendStandIn.ok();
        reply.put("data", data);
        return reply;
    }

    /** The Apple sign-in page: the user signs in and is sent to the redirect address with an id_token. */
    public synchronized Map<String, Object> appleAuthorize(Map<String, String> params) {
        String token = UUID.randomUUID().toString().replace("-", "");
        appleTokens.put(token, UUID.randomUUID().toString());
        Map<String, Object> reply = BackendStandIn.ok();
        reply.put("location", url.get() + APPLE_CALLBACK + "?id_token=" + token);
        return reply;
    }

    /** send_otp: a code to the phone of the signed-in account, once the captcha is passed. */
    public synchronized Map<String, Object> sendOtp(Map<String, String> params) {
        Accounts.Account account = byAccessKey(params.get("access_key"));
        if (account == null) {
            return BackendStandIn.fail(-101, "登录已失效");
        }
        if (isEmpty(params.get("ctoken")) && isEmpty(params.get("validate"))) {
            return BackendStandIn.fail(LoginRoutes.MISSING_INPUT, "请先完成验证");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("captcha_key", otps.issue(account.tel));
        Map<String, Object> reply = BackendStandIn.ok();
        reply.put("data", data);
        return reply;
    }

    /** third/unbind: removes the platform's sign-in from the account, proven by the code on its phone. */
    public synchronized Map<String, Object> unbind(Map<String, String> params) {
        Accounts.Account account = byAccessKey(params.get("access_key"));
        if (account == null) {
            return BackendStandIn.fail(-101, "登录已失效");
        }
        if (!otps.redeem(params.get("captcha_key"), account.tel, params.get("otp"))) {
            return BackendStandIn.fail(LoginRoutes.WRONG_OTP, "验证码错误或已失效");
        }
        byIdentity.values().removeIf(bound -> bound == account);
        return BackendStandIn.ok();
    }

    /** third/bind/info: for each asked platform, whether the account has a sign-in of it. */
    public synchronized Map<String, Object> bindInfo(Map<String, String> params) {
        Accounts.Account account = byAccessKey(params.get("access_key"));
        if (account == null) {
            return BackendStandIn.fail(-101, "登录已失效");
        }
        List<Map<String, Object>> infos = new ArrayList<>();
        for (String platform : String.valueOf(params.get("platforms")).split(",")) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("platform", platform);
            info.put("is_bound", isBound(platform, account));
            infos.add(info);
        }
        Map<String, Object> reply = BackendStandIn.ok();
        reply.put("infos", infos);
        return reply;
    }

    private boolean isBound(String platform, Accounts.Account account) {
        for (Map.Entry<String, Accounts.Account> entry : byIdentity.entrySet()) {
            if (entry.getValue() == account && entry.getKey().startsWith(platform + ":")) {
                return true;
            }
        }
        return false;
    }

    private boolean redeem(String code) {
        return !isEmpty(code) && usedCodes.add(code);
    }

    private Accounts.Account forIdentity(String identity) {
        Accounts.Account account = byIdentity.get(identity);
        if (account == null) {
            account = new Accounts.Account(String.valueOf(nextUid++), "", "");
            account.uname = identity.substring(0, identity.indexOf(':')) + "_" + account.uid;
            byIdentity.put(identity, account);
            accounts.add(account);
        }
        return account;
    }

    private Accounts.Account byAccessKey(String accessKey) {
        for (Accounts.Account account : byIdentity.values()) {
            if (accessKey != null && accessKey.equals(account.accessKey) && account.expires > System.currentTimeMillis()) {
                return account;
            }
        }
        return null;
    }

    private Map<String, Object> signedIn(Accounts.Account account) {
        accounts.signIn(account);
        Map<String, Object> reply = BackendStandIn.ok();
        LoginRoutes.putUser(reply, account);
        return reply;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
