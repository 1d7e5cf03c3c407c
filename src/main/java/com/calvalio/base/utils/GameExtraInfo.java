/*
 * Holds string key-value pairs supplied through setGameExtraInfo and reads boolean switches from
 * them. isEmu prefers an explicit is_emu entry and otherwise asks DeviceUtil, while isSdkEmu and
 * isCloseQRLoginToast return false when their key is absent; every reader returns false if the
 * lookup throws.
 */
package com.calvalio.base.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.device.DeviceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class GameExtraInfo {
    public static final String DOUYIN_CP_SCOPE = "douyin_cp_scope";
    public static final String IS_CLOSE_QRLOGIN_TOAST = "is_close_qrlogin_toast";
    public static final String IS_EMU = "is_emu";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts as a synchronized empty map, but setGameExtraInfo stores the caller's map as given,
     * so from then on thread behavior and later changes follow that map.
     */
    public static Map<String, String> extraInfo = Collections.synchronizedMap(new HashMap<>());

    public static void setGameExtraInfo(Map<String, String> map) {
        extraInfo = map;
    }

    public static Map<String, String> getExtraInfo() {
        return extraInfo;
    }

    public static boolean isEmu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14379, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            if (extraInfo.containsKey(IS_EMU)) {
                // Boolean.parseBoolean gives true only for "true" ignoring case, so a present
                // value such as "1" or null reads as false and DeviceUtil is not asked.
                return Boolean.parseBoolean(extraInfo.get(IS_EMU));
            }
            return DeviceUtil.getInstance().isEmu();
        } catch (Throwable th) {
            // A null map passed to setGameExtraInfo makes containsKey throw NullPointerException,
            // which this catch turns into false.
            return false;
        }
    }

    public static boolean isSdkEmu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14380, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            if (extraInfo.containsKey(IS_EMU)) {
                return Boolean.parseBoolean(extraInfo.get(IS_EMU));
            }
        } catch (Throwable th) {
        }
        return false;
    }

    public static boolean isCloseQRLoginToast() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14381, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            if (extraInfo.containsKey(IS_CLOSE_QRLOGIN_TOAST)) {
                return Boolean.parseBoolean(extraInfo.get(IS_CLOSE_QRLOGIN_TOAST));
            }
        } catch (Throwable th) {
        }
        return false;
    }
}
