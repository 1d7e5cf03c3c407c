/*
 * Encrypts secrets for the login, password reset and game data requests: asks the server for its
 * current public key and hash, then RSA-encrypts hash + secret with that key. Called from worker
 * threads; it waits for the key request, whose reply arrives on the main thread.
 */
package com.calvalio.security;

import android.text.TextUtils;

import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.model.CipherBaseResModel;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.utils.Rsa;
import com.google.gson.Gson;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;

/**
 * All three public methods run the same key request and encryption and differ only in their
 * declared return type.
 */
public class SecurityServiceImpl implements ISecurityService {
    /**
     * Upper bound on how long the calling thread blocks while it waits for the cipher reply.
     */
    private static final long WAIT_SECONDS = 30;

    /**
     * One model shared by all calls; every encrypt call sends a fresh key request, so no key is
     * kept between calls.
     */
    private final CipherModel cipherModel = new CipherModel();

    @Override
    public Map<String, String> rsaLoginEncrypt(String plain) {
        return encrypt(plain);
    }

    @Override
    public HashMap<String, String> rsaGameEncrypt(String plain) {
        return encrypt(plain);
    }

    @Override
    public HashMap<String, String> rsaForgotPwdEncrypt(String plain) {
        return encrypt(plain);
    }

    /** rsa_cipher_str on success; rsa_code and rsa_message when no key came; null when the wait ran out. */
    private HashMap<String, String> encrypt(String plain) {
        // The callback fills this map, and the caller reads it only after the latch opens;
        // onSuccess and onError each count down once, while switchLines does not.
        final HashMap<String, String> result = new HashMap<>();
        final CountDownLatch done = new CountDownLatch(1);
        cipherModel.issueCipher(new StringCallback() {
            @Override
            public void onSuccess(Request request, String body) {
                try {
                    CipherBaseResModel model = new Gson().fromJson(body, CipherBaseResModel.class);
                    // A usable key needs server code "0" and a non-empty cipher_key; any other
                    // reply returns the server's code together with a built message.
                    if (TextUtils.equals("0", model.code) && !TextUtils.isEmpty(model.cipher_key)) {
                        // Removes the PEM begin and end markers so that Rsa.encrypt receives the
                        // key without them.
                        String key = model.cipher_key.replace("-----BEGIN PUBLIC KEY-----", "").replace("-----END PUBLIC KEY-----", "");
                        // The server's hash is put in front of the secret: with hash "h1" and
                        // secret "pw", the text that gets encrypted is "h1pw".
                        result.put("rsa_cipher_str", Rsa.encrypt(model.hash + plain, key));
                    } else {
                        result.put("rsa_code", model.code);
                        result.put("rsa_message", ErrorMessageHelper.build(model.server_message, model.message, model.code));
                    }
                } catch (RuntimeException e) {
                    result.put("rsa_code", String.valueOf(-11));
                    result.put("rsa_message", "前方拥堵请稍候");
                }
                done.countDown();
            }

            @Override
            public void onError(Request request, HttpException e) {
                result.put("rsa_code", String.valueOf(e.getErrorCode()));
                result.put("rsa_message", ErrorMessageHelper.fromException(e));
                done.countDown();
            }

            @Override
            public void switchLines(List<String> lines, SwitchState state) {
                // Reorders the shared login host list in the line order the HTTP library reports,
                // which also affects later requests; the wait goes on.
                GSCBaseConfig.getInstance().reorderList(GSCBaseConfig.getInstance().getLoginHosts(), new LinkedList<String>(lines));
            }
        });
        try {
            // The latch opens in time only if a callback answered within 30 seconds; on timeout
            // the caller gets null, and a later reply writes into a map that nobody reads.
            return done.await(WAIT_SECONDS, TimeUnit.SECONDS) ? result : null;
        } catch (InterruptedException e) {
            // Restores the interrupt flag so that callers further up can still see the
            // interruption.
            Thread.currentThread().interrupt();
            return null;
        }
    }
}
