// Stand-in for the carriers' one-key login SDKs: reads this device's SIM from Android's telephony service, answers pre-login with the masked number and login with a fresh one-time token and auth code, and plays the carrier's server that turns them back into the number.
package com.operator.onekey;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class CarrierAuth {
    public static final String MOBILE = "mobile";
    public static final String TELECOM = "telecom";
    public static final String UNICOM = "unicom";

    private static final Map<String, String> CARRIERS = new HashMap<>();
    /** quick token -> {auth code, number}; each pair is redeemed once. */
    private static final Map<String, String[]> ISSUED = new ConcurrentHashMap<>();

    static {
        for (String code : new String[]{"46000", "46002", "46004", "46007", "46008"}) {
            CARRIERS.put(code, MOBILE);
        }
        for (String code : new String[]{"46003", "46005", "46011"}) {
            CARRIERS.put(code, TELECOM);
        }
        for (String code : new String[]{"46001", "46006", "46009"}) {
            CARRIERS.put(code, UNICOM);
        }
    }

    private CarrierAuth() {
    }

    /** The carrier of the SIM in this device; null without a ready SIM with a number. */
    public static String carrier(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony == null || telephony.getSimState() != TelephonyManager.SIM_STATE_READY || number(telephony) == null) {
            return null;
        }
        return CARRIERS.get(telephony.getSimOperator());
    }

    /** The SIM's number with its middle digits hidden, or null without a SIM. */
    public static String maskedNumber(Context context) {
        String number = carrier(context) == null ? null : number((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        if (number == null || number.length() < 7) {
            return number;
        }
        return number.substring(0, 3) + "****" + number.substring(number.length() - 4);
    }

    /** A fresh {quick token, auth code} for the SIM's number, for the app registered as appId; null without a SIM or app id. */
    public static String[] login(Context context, String appId) {
        if (TextUtils.isEmpty(appId) || carrier(context) == null) {
            return null;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        String authCode = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        ISSUED.put(token, new String[]{authCode, number((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))});
        return new String[]{token, authCode};
    }

    /** The carrier's server: the number a token and its auth code were issued for, once; null otherwise. */
    public static String verify(String token, String authCode) {
        String[] issued = token == null ? null : ISSUED.get(token);
        if (issued == null || !issued[0].equals(authCode) || !ISSUED.remove(token, issued)) {
            return null;
        }
        return issued[1];
    }

    /** The carrier's terms of service page. */
    public static String agreementUrl(String carrier) {
        return "https://" + carrier + ".carrier.example/terms";
    }

    private static String number(TelephonyManager telephony) {
        try {
            String number = telephony.getLine1Number();
            return TextUtils.isEmpty(number) ? null : number;
        } catch (SecurityException e) {
            return null;
        }
    }
}
