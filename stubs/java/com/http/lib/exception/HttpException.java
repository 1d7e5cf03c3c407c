// Stand-in for the HTTP client library: the error a request reports, with an HTTP status or a failure code
package com.http.lib.exception;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

public class HttpException extends Exception {
    /** Not a network or HTTP failure: bad URL, no base URL, or the body could not be converted. */
    public static final int ERROR_UNKNOWN = 0;
    /** Network failure with no HTTP response, e.g. a timeout or a dropped connection. */
    public static final int ERROR_NETWORK = 1;
    /** No base URL accepted the connection. */
    public static final int ERROR_CONNECT = 3;
    /** The host name of the base URL could not be resolved. */
    public static final int ERROR_UNKNOWN_HOST = 6;

    /** An HTTP status (not 2xx) or one of the ERROR_ codes. */
    public int errorCode;

    public HttpException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    /** Builds the error for a failure in which no HTTP response arrived. */
    public static HttpException fromFailure(Throwable cause) {
        int code = ERROR_UNKNOWN;
        if (cause instanceof UnknownHostException) {
            code = ERROR_UNKNOWN_HOST;
        } else if (cause instanceof ConnectException) {
            code = ERROR_CONNECT;
        } else if (cause instanceof IOException) {
            code = ERROR_NETWORK;
        }
        return new HttpException(code, String.valueOf(cause.getMessage()), cause);
    }

    public int getErrorCode() {
        return errorCode;
    }
}
