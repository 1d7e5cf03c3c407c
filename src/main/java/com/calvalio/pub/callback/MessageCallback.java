/*
 * The game's listener for messages that a page in the SDK's web container sends.
 */
package com.calvalio.pub.callback;

public interface MessageCallback {
    void onEvent(String message);
}
