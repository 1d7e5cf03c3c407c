// Stand-in for the SDK's backend: one-time codes, each issued under a captcha_key for one phone or mail, valid for five minutes and used once.
package com.calvalio.backend;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class OtpStore {
    private static final long VALID_MILLIS = 5 * 60 * 1000L;

    private static final class Otp {
        final String channel;
        final String code;
        final long expiresAt;

        Otp(String channel, String code, long expiresAt) {
            this.channel = channel;
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Otp> byKey = new HashMap<>();
    private final Map<String, String> latestByChannel = new HashMap<>();

    /** Generates a six-digit code for channel and returns the captcha_key it is filed under. */
    public synchronized String issue(String channel) {
        String code = String.format("%06d", random.nextInt(1000000));
        String key = UUID.randomUUID().toString().replace("-", "");
        byKey.put(key, new Otp(channel, code, System.currentTimeMillis() + VALID_MILLIS));
        latestByChannel.put(channel, code);
        return key;
    }

    public synchronized String latestCode(String channel) {
        return latestByChannel.get(channel);
    }

    /** True when key was issued for channel with this code and is still valid; a good code is used up. */
    public synchronized boolean redeem(String key, String channel, String code) {
        Otp otp = key == null ? null : byKey.get(key);
        if (otp == null) {
            return false;
        }
        if (otp.expiresAt < System.currentTimeMillis()) {
            byKey.remove(key);
            return false;
        }
        if (!otp.channel.equals(channel) || !otp.code.equals(code)) {
            return false;
        }
        byKey.remove(key);
        return true;
    }

    /** True when key was issued for channel with this code and is still valid; the code stays usable. */
    public synchronized boolean matches(String key, String channel, String code) {
        Otp otp = key == null ? null : byKey.get(key);
        return otp != null && otp.expiresAt >= System.currentTimeMillis()
                && otp.channel.equals(channel) && otp.code.equals(code);
    }
}
