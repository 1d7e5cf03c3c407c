/*
 * Receives the links a player taps inside a mail's content; the mail screen does not open them
 * itself.
 */
package com.gs.general.useremail.interfaces;

public interface UserMailInternalCallback {
    void onJumpToDetail(String url);
}
