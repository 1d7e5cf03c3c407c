/*
 * Tells whether a live reply body is a JSON object, the one shape the live replies can have.
 */
package com.calvalio.progurad;

import com.calvalio.base.utils.CommonTools;

public class ResponseChecker {
    public static boolean isValid(String body) {
        return CommonTools.checkIsJSONObject(body);
    }
}
