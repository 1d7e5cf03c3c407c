/*
 * Told, on the main thread, how each probed host answered (reachable or not, the HTTP code or -1,
 * and the time taken in milliseconds), then once that the probe is over.
 */
package com.calvalio.networkprobe.listener;

public interface NetworkProbeListener {
    void onProbeResult(String host, boolean reachable, int httpCode, long costMillis);

    void onProbeFinished();
}
