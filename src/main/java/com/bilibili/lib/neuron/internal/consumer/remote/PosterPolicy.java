/*
 * When the HTTP poster sends: realtime events at once, batches once BATCH_SIZE events are queued.
 */
package com.bilibili.lib.neuron.internal.consumer.remote;

import com.bilibili.lib.neuron.internal.model.PolicyKt;

public class PosterPolicy {
    static final int BATCH_SIZE = 20;

    public boolean check(int policy, int eventCount) {
        if (eventCount <= 0) {
            return false;
        }
        return policy == PolicyKt.REALTIME || eventCount >= BATCH_SIZE;
    }
}
