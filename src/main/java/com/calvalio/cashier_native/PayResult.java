/*
 * Outcome of a pay channel as the cashier sees it: paid, failed, cancelled by the user, not known
 * (the server decides), or the cashier closing with a result for the game.
 */
package com.calvalio.cashier_native;

public enum PayResult {
    SUCCESS, FAIL, CANCEL, UNKNOWN, CLOSE
}
