/*
 * The values the game opened the SMS verification with: app id, app key, the player's name and
 * token, and the game's listener for the result. Kept for the verification screens of the same
 * process.
 */
package com.calvalio.sms_verification;

import com.calvalio.sms_verification.callback.MainThreadCallback;

public class SmsVerificationParams {
    public static String appId;
    public static String appKey;
    public static String username;
    public static String token;
    public static MainThreadCallback callback;

    public static void set(String appId, String appKey, String username, String token) {
        SmsVerificationParams.appId = appId;
        SmsVerificationParams.appKey = appKey;
        SmsVerificationParams.username = username;
        SmsVerificationParams.token = token;
    }
}
