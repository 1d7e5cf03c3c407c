/*
 * The game's xsignal tracking interface, set through GSCPubCommon.setXSignalCallback.
 */
package com.calvalio.base.xsign;

public interface XSignalCallback {
}
