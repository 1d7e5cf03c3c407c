/*
 * Send policies of the event library: REALTIME sends each event as soon as it is tracked, BATCH
 * waits until enough events are queued.
 */
package com.bilibili.lib.neuron.internal.model;

public class PolicyKt {
    public static final int REALTIME = 0;
    public static final int BATCH = 1;

    public static String policyString(int policy) {
        return policy == REALTIME ? "realtime" : policy == BATCH ? "batch" : "unknown(" + policy + ")";
    }
}
