/*
 * What the shared libraries need to know about the SDK around them: whether the SDK's start-up
 * data (UpDataModel) and the tracking library are on the class path, and the SDK's app key.
 */
package com.calvalio.lib.base.utils;

import com.calvalio.base.model.UpDataModel;

public class LibUtils {

    /** Whether the SDK's start-up data (UpDataModel) is on the class path, for its live reads. */
    public static boolean isUpDataReady() {
        try {
            Class.forName("com.calvalio.base.model.UpDataModel");
            return true;
        } catch (Throwable e) {
            return false;
        }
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
