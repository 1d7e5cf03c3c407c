/*
 * Error of an SDK flow before it reaches the game: the internal code and message are reported,
 * while the show code and show message are what the game and the user get.
 */
package com.bsgamesdk.android.callbacklistener;

public class GameCallbackError {
    private final int code;
    private final String message;
    private final int showCode;
    private final String showMessage;

    public GameCallbackError(int code, String message, int showCode, String showMessage) {
        this.code = code;
        this.message = message;
        this.showCode = showCode;
        this.showMessage = showMessage;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getShowCode() {
        return showCode;
    }

    public String getShowMessage() {
        return showMessage;
    }
}
