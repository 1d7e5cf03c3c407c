/*
 * One tracked event as the event library queues and sends it: its id, when it was created and
 * its fields.
 */
package com.bilibili.lib.neuron.internal.model;

import java.util.Map;

public class NeuronEvent {
    public final String mEventId;
    public final long mCTime;
    public final Map<String, String> mFields;

    public NeuronEvent(String eventId, Map<String, String> fields) {
        mEventId = eventId;
        mCTime = System.currentTimeMillis();
        mFields = fields;
    }
}
