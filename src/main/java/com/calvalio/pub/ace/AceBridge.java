/*
 * Calls the anti-cheat (ACE) module, which is optional: its wrapper class
 * com.calvalio.lib.ace.AceWrapper is called by reflection through static methods of the same
 * names. Callers check first that the wrapper is present; a call that fails is logged, and the
 * String methods then return null.
 */
package com.calvalio.pub.ace;

import android.util.Log;

import com.calvalio.lib.ace.receiver.IAceInfoReceiver;

public class AceBridge {
    private static final String WRAPPER = "com.calvalio.lib.ace.AceWrapper";

    public static void init(int gameId, String param) {
        call("init", new Class[]{int.class, String.class}, gameId, param);
    }

    public static void setUserInfo(int accountType, String userId) {
        call("setUserInfo", new Class[]{int.class, String.class}, accountType, userId);
    }

    public static void onResume() {
        call("onResume", new Class[0]);
    }

    public static void onPause() {
        call("onPause", new Class[0]);
    }

    public static String closeDevInfoCollect(String param) {
        return (String) call("closeDevInfoCollect", new Class[]{String.class}, param);
    }

    public static String closeFunction(String param) {
        return (String) call("closeFunction", new Class[]{String.class}, param);
    }

    public static String ioctl(String request) {
        return (String) call("ioctl", new Class[]{String.class}, request);
    }

    public static String decInfo(String info) {
        return (String) call("decInfo", new Class[]{String.class}, info);
    }

    public static void registerReceiver(IAceInfoReceiver receiver) {
        call("registerReceiver", new Class[]{IAceInfoReceiver.class}, receiver);
    }

    private static Object call(String method, Class<?>[] types, Object... args) {
        try {
            return Class.forName(WRAPPER).getMethod(method, types).invoke(null, args);
        } catch (Throwable e) {
            Log.e("AceBridge", "ACE call " + method + " failed", e);
            return null;
        }
    }
}
