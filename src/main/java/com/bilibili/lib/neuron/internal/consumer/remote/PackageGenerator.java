/*
 * Cuts the events to send into packages of at most MAX_EVENTS events each, all for the report URL
 * of the runtime; realtime packages go out plain, batches gzipped.
 */
package com.bilibili.lib.neuron.internal.consumer.remote;

import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.internal.model.PolicyKt;
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper;

import java.util.ArrayList;
import java.util.List;

public class PackageGenerator {
    static final int MAX_EVENTS = 50;

    public List<NeuronPackage> splitPackage(int policy, List<NeuronEvent> events) {
        List<NeuronPackage> packages = new ArrayList<>();
        String destination = NeuronRuntimeHelper.getInstance().getReportUrl();
        if (destination == null || destination.isEmpty()) {
            return packages;
        }
        for (int from = 0; from < events.size(); from += MAX_EVENTS) {
            List<NeuronEvent> part = new ArrayList<>(events.subList(from, Math.min(events.size(), from + MAX_EVENTS)));
            packages.add(new NeuronPackage(part, destination, policy != PolicyKt.REALTIME));
        }
        return packages;
    }
}
