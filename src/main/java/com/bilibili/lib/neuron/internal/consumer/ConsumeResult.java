/*
 * Outcome of sending some events: the events, the HTTP status or a negative local failure code,
 * and, when a post was made, its body size and cost.
 */
package com.bilibili.lib.neuron.internal.consumer;

import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.internal.monitor.tracker.TrackerEvent;

import java.util.List;

public class ConsumeResult {
    public final List<NeuronEvent> events;
    public final int bodySize;
    public final int code;
    public final TrackerEvent trackerEvent;

    public ConsumeResult(List<NeuronEvent> events, int code) {
        this(events, 0, code, null);
    }

    public ConsumeResult(List<NeuronEvent> events, int bodySize, int code, TrackerEvent trackerEvent) {
        this.events = events;
        this.bodySize = bodySize;
        this.code = code;
        this.trackerEvent = trackerEvent;
    }

    public boolean isSuccess() {
        return code >= 200 && code < 300;
    }
}
