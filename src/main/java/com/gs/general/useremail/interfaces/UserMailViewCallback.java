/*
 * The game's callback for the user mail screen: links tapped in a mail, and the screen closing.
 */
package com.gs.general.useremail.interfaces;

public interface UserMailViewCallback extends UserMailInternalCallback {
    void onUserMailClosed();
}
