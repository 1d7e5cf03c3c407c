/*
 * Paths of the share service.
 */
package com.dorrelix.net;

public class ShareConstant {
    /** Share configuration of the game. */
    public static final String SHARE = "/api/client/share";
}
