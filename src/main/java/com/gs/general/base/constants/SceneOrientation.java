/*
 * Screen orientation of the game scene, used to place the live video panel.
 */
package com.gs.general.base.constants;

public enum SceneOrientation {
    PORTRAIT,
    LANDSCAPE
}
