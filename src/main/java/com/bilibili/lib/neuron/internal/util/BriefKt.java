/*
 * Short log text of events: their ids, not their fields.
 */
package com.bilibili.lib.neuron.internal.util;

import com.bilibili.lib.neuron.internal.model.NeuronEvent;

import java.util.List;

public class BriefKt {
    public static String brief(NeuronEvent event) {
        // A null event throws NullPointerException here.
        return event.mEventId;
    }

    /**
     * A comma goes in only once something follows the opening bracket, so ids a, b, c give
     * "[a,b,c]" and an empty list gives "[]".
     */
    public static String brief(List<NeuronEvent> events) {
        StringBuilder text = new StringBuilder("[");
        for (NeuronEvent event : events) {
            text.append(text.length() > 1 ? "," : "").append(brief(event));
        }
        return text.append(']').toString();
    }
}
