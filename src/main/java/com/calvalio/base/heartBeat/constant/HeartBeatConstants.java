/*
 * Default timings of the heartbeat module, in milliseconds: how long an idle worker thread of its
 * pool is kept, and the connect and read timeouts of ordinary heartbeat requests and of the short
 * probes (sniffs) that check whether a host answers.
 */
package com.calvalio.base.heartBeat.constant;

public class HeartBeatConstants {
    public static final long KEEP_ALIVE_TIME = 60_000L;
    public static final long DEFAULT_COMMON_CONNECT_TIMEOUT = 10_000L;
    public static final long DEFAULT_COMMON_READ_TIMEOUT = 10_000L;
    public static final long DEFAULT_SNIFF_CONNECT_TIMEOUT = 3_000L;
    public static final long DEFAULT_SNIFF_READ_TIMEOUT = 3_000L;
}
