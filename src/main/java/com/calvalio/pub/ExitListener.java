/*
 * Told when the SDK has been left and the game may exit.
 */
package com.calvalio.pub;

public interface ExitListener {
    void onExit();
}
