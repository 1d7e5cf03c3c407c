/*
 * What the shared libraries need to know about the SDK around them: whether the SDK's start-up
 * data (game id) is set, the SDK's app key, and whether the tracking library is on the class path.
 */
package com.calvalio.lib.base.utils;

import android.text.TextUtils;

import com.calvalio.base.model.UpDataModel;

public class LibUtils {

    public static boolean isUpDataReady() {
        return !TextUtils.isEmpty(UpDataModel.getGame_id());
    }

    public static String getSdkKey() {
        return UpDataModel.appKey;
    }

    public static boolean isTrackEnabled() {
        try {
            Class.forName("com.base.trackingdata.Track");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
