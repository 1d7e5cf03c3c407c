/*
 * Where queued events go: asked whether to send now under a policy, then handed the events;
 * redirect points later sends at a test server.
 */
package com.bilibili.lib.neuron.internal.consumer;

import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.model.config.RedirectConfig;

import java.util.List;

public interface Consume {
    boolean shouldContinue(int policy, int eventCount);

    void consume(int policy, List<NeuronEvent> toSendEvents);

    void redirect(RedirectConfig config);
}
