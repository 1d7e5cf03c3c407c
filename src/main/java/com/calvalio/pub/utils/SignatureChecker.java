/*
 * Checks the game package's signing certificate. The expected SHA-256 fingerprint is read from
 * the application meta-data "gsc_sign_sha256" (hex, colons allowed); without it every package is
 * accepted. With it, one of the package's certificates must have that fingerprint.
 */
package com.calvalio.pub.utils;

import android.app.Application;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Log;

import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.CommonUtils;

import java.security.MessageDigest;

public class SignatureChecker {

    public static boolean isValid() {
        Application application = CommonUtils.getApplication();
        Object expected = CommonTools.readApplicationMeta(application, "gsc_sign_sha256");
        if (expected == null || TextUtils.isEmpty(expected.toString())) {
            return true;
        }
        String wanted = expected.toString().replace(":", "");
        try {
            Signature[] signatures = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null) {
                return false;
            }
            for (Signature signature : signatures) {
                if (wanted.equalsIgnoreCase(sha256(signature.toByteArray()))) {
                    return true;
                }
            }
        } catch (Exception e) {
            Log.e("SignatureChecker", "cannot read the package signature", e);
        }
        return false;
    }

    private static String sha256(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
