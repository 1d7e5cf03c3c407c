// Stand-in for the path router library: string helpers (empty check, query parameters of a Uri).
package com.base.router.utils;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public class TextUtils {

    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    /** Decoded query parameters of the uri, in their order; the first value wins for a repeated name. */
    public static Map<String, String> splitQueryParameters(Uri uri) {
        Map<String, String> parameters = new LinkedHashMap<>();
        if (uri == null || uri.isOpaque()) {
            return parameters;
        }
        for (String name : uri.getQueryParameterNames()) {
            parameters.put(name, uri.getQueryParameter(name));
        }
        return parameters;
    }
}
