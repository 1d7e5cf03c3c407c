// Stand-in for the SDK's backend: the RSA key it issues, sign-in with an account and password, and the password reset by SMS code.
package com.calvalio.backend;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;

public class AccountRoutes {
    public static final int WRONG_PASSWORD = 500002;

    private final Accounts accounts;
    private final OtpStore otps;
    private final KeyPair keys;
    private final String hash = UUID.randomUUID().toString().replace("-", "").substring(0, 16);

    public AccountRoutes(Accounts accounts, OtpStore otps) {
        this.accounts = accounts;
        this.otps = otps;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            keys = generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The public key (PEM) and the hash the client puts in front of the secret. */
    public Map<String, Object> issueCipher(Map<String, String> params) {
        Map<String, Object> reply = BackendStandIn.ok();
        reply.put("hash", hash);
        reply.put("cipher_key", "-----BEGIN PUBLIC KEY-----\n"
                + Base64.getMimeEncoder().encodeToString(keys.getPublic().getEncoded())
                + "\n-----END PUBLIC KEY-----");
        return reply;
    }

    /** user_id (uid or phone) + pwd (URL-encoded Base64 of RSA(hash + password)). */
    public Map<String, Object> login(Map<String, String> params) {
        Accounts.Account account = accounts.byUserId(params.get("user_id"));
        String password = decrypt(params.get("pwd"));
        if (account == null || account.password == null || !account.password.equals(password)) {
            return BackendStandIn.fail(WRONG_PASSWORD, "账号或密码错误");
        }
        accounts.signIn(account);
        Map<String, Object> reply = BackendStandIn.ok();
        LoginRoutes.putUser(reply, account);
        return reply;
    }

    /** verify_tkt is the phone the code went to; the code is checked, not used up. */
    public Map<String, Object> checkResetCode(Map<String, String> params) {
        if (!otps.matches(params.get("captcha_key"), params.get("verify_tkt"), params.get("verify_code"))) {
            return BackendStandIn.fail(LoginRoutes.WRONG_OTP, "验证码错误或已失效");
        }
        Map<String, Object> reply = BackendStandIn.ok();
        reply.put("verify_tkt", params.get("verify_tkt"));
        return reply;
    }

    /** Sets the password of the phone's account once the code is redeemed. */
    public Map<String, Object> resetPassword(Map<String, String> params) {
        String password = decrypt(params.get("pwd"));
        if (password == null || !password.equals(decrypt(params.get("confirm_pwd")))) {
            return BackendStandIn.fail(LoginRoutes.MISSING_INPUT, "两次输入的密码不一致");
        }
        Accounts.Account account = accounts.byUserId(params.get("verify_tkt"));
        if (account == null || !otps.redeem(params.get("captcha_key"), params.get("verify_tkt"), params.get("verify_code"))) {
            return BackendStandIn.fail(LoginRoutes.WRONG_OTP, "验证码错误或已失效");
        }
        account.password = password;
        return BackendStandIn.ok();
    }

    /** The secret without the hash, or null when it was not made with this key and hash. */
    private String decrypt(String field) {
        if (field == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            byte[] raw = Base64.getDecoder().decode(URLDecoder.decode(field, "UTF-8"));
            String plain = new String(cipher.doFinal(raw), StandardCharsets.UTF_8);
            return plain.startsWith(hash) ? plain.substring(hash.length()) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
