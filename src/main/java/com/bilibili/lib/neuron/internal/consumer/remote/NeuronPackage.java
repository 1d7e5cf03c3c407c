/*
 * Events sent in one post: the events, the URL they go to and whether the body is gzipped.
 */
package com.bilibili.lib.neuron.internal.consumer.remote;

import com.bilibili.lib.neuron.internal.model.NeuronEvent;

import java.util.List;

public class NeuronPackage {
    private final List<NeuronEvent> events;
    private final String destination;
    private final boolean gzipEnable;

    public NeuronPackage(List<NeuronEvent> events, String destination, boolean gzipEnable) {
        this.events = events;
        this.destination = destination;
        this.gzipEnable = gzipEnable;
    }

    public List<NeuronEvent> getEvents() {
        return events;
    }

    public String getDestination() {
        return destination;
    }

    public boolean isGzipEnable() {
        return gzipEnable;
    }
}
