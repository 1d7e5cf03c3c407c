// Stand-in for the QR library's error: a message with a numeric code.
package com.base.qrcodeinterface;

public class QrException extends Exception {
    public static final int CODE_CANCELLED = 1;
    public static final int CODE_ENCODE_FAILED = 2;

    public final int code;

    public QrException(int code, String message) {
        super(message);
        this.code = code;
    }
}
