/*
 * Tells whether a live reply body is a JSON object, the one shape the live replies can have.
 */
package com.calvalio.progurad;

public class ResponseChecker {
    public static boolean isValid(String body) {
        return f0.a(body);
    }
}
