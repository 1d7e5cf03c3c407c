/*
 * Computes the watermark that goes with a watermark key from the server: an HmacMD5 of the
 * signed-in user's uid under that key, so the server can tell whose requests carry it.
 */
package com.calvalio.base.utils;

import android.text.TextUtils;

import com.calvalio.base.model.UpDataModel;

public class WaterUtils {

    /** "" when there is no key, so that no mark is added. */
    public static String getValue(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        return HmacHelper.encryptHMAC(key, CommonTools.params2Str(UpDataModel.getUid()));
    }
}
