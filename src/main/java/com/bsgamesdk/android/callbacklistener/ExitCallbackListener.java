/*
 * The game's listener for leaving the SDK: told when the SDK has closed its screens and the game
 * may exit.
 */
package com.bsgamesdk.android.callbacklistener;

public interface ExitCallbackListener {
    void onExit();
}
