// Stand-in for the customer-service library's error: a message with a numeric code.
package com.base.aihelp.utils;

public class AiHelpException extends Exception {
    private final int code;

    public AiHelpException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
