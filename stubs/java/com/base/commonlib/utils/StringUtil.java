// Stand-in for the common library's string helper: null-safe comparison.
package com.base.commonlib.utils;

public class StringUtil {
    /** Two nulls are equal; a null and a text are not. */
    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }
}
