/*
 * Computes HMAC digests as lowercase hex text and reverses strings character by character.
 * encryptHMAC uses HmacMD5 with the first argument as the key and the second as the message, and
 * returns an empty string on any failure.
 */
package com.calvalio.base.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.nio.charset.Charset;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacHelper {
    public static final String KEY_MAC = "HmacMD5";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String encryptHMAC(String str, String str2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, str2}, null, changeQuickRedirect, true, 14386, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // The key bytes use the platform default charset while the message below is encoded as
            // UTF-8, so a non-ASCII key depends on the device charset.
            SecretKeySpec secretKeySpec = new SecretKeySpec(str.getBytes(Charset.defaultCharset()), KEY_MAC);
            Mac mac = Mac.getInstance(secretKeySpec.getAlgorithm());
            mac.init(secretKeySpec);
            // HmacMD5 produces a 16-byte MAC; the hex text from AESUtil.parseByte2HexStr is then
            // lowercased using the default locale.
            return AESUtil.parseByte2HexStr(mac.doFinal(str2.getBytes("UTF-8"))).toLowerCase(Locale.getDefault());
        } catch (Throwable unused) {
            return "";
        }
    }

    public static String reverse(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 14387, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null and empty input both give an empty string.
        if (str == null || str.length() < 1) {
            return "";
        }
        char[] charArray = str.toCharArray();
        StringBuilder sb = new StringBuilder();
        // Reversal works on UTF-16 chars, so a surrogate pair ends up with its two halves in
        // swapped order.
        for (int length = charArray.length - 1; length >= 0; length--) {
            sb.append(charArray[length]);
        }
        return sb.toString();
    }
}
