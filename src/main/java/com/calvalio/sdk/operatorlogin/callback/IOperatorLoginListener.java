/*
 * Answer of a one-key pre-login or login: on success a bundle with the masked number (pre-login)
 * or the carrier's quick token and auth code (login); on failure the carrier's code and message.
 */
package com.calvalio.sdk.operatorlogin.callback;

import android.os.Bundle;

public interface IOperatorLoginListener {
    String KEY_SECURITY_PHONE = "security_phone";
    String KEY_QUICK_TOKEN = "quick_token";
    String KEY_AUTH_CODE = "auth_code";

    void onSuccess(Bundle result);

    void onFailed(int code, String message);
}
