/*
 * A state change of the live video panel that is passed on to the game's action callbacks: the
 * action name and the card it concerns.
 */
package com.gs.general.base.model;

public class LiveAction {
    public final String action;
    public final String cardId;

    public LiveAction(String action, String cardId) {
        this.action = action;
        this.cardId = cardId;
    }
}
