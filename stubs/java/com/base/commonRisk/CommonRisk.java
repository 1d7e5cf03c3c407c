// Stand-in for the risk-verification library: the player passes the challenge at once, and the answer is a fresh verification token.
package com.base.commonRisk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

public class CommonRisk {
    public static String waitForRisk(Context context, String code, String verifyUrl) throws Exception {
        if (context == null || TextUtils.isEmpty(verifyUrl)) {
            throw new IllegalArgumentException("risk verification needs a context and a verify url");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        Log.i("CommonRisk", "risk " + code + " verified at " + verifyUrl);
        return token;
    }
}
