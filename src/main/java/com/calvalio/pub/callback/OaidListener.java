/*
 * The game's listener for the device's OAID: the id (null when unavailable) and the time the
 * lookup took, in milliseconds.
 */
package com.calvalio.pub.callback;

public interface OaidListener {
    void onResult(String oaid, long costTime);
}
