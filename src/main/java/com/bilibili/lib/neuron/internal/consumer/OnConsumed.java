/*
 * Told the outcome of each batch of events a consumer handled.
 */
package com.bilibili.lib.neuron.internal.consumer;

public interface OnConsumed {
    void onConsumed(ConsumeResult result);
}
