/*
 * Queue of the event library: tracked events wait on one worker thread and go to the consumer
 * (the HTTP poster) when its policy says so; batches that stay under the batch size are sent
 * FLUSH_DELAY_MS after their first event anyway. Testing mode is switched on by a tester in the
 * neuron_config store (key "testing" = "1").
 */
package com.bilibili.lib.neuron.api;

import android.content.Context;

import com.bilibili.lib.blkv.BLKV;
import com.bilibili.lib.neuron.internal.consumer.Consume;
import com.bilibili.lib.neuron.internal.consumer.ConsumeResult;
import com.bilibili.lib.neuron.internal.consumer.OnConsumed;
import com.bilibili.lib.neuron.internal.consumer.remote.NeuronHttpPoster;
import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.internal.model.PolicyKt;
import com.bilibili.lib.neuron.internal.util.NeuronLog;
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class NeuronManager implements OnConsumed {
    private static final String TAG = "neuron.manager";
    static final long FLUSH_DELAY_MS = 3000;
    private static final NeuronManager INSTANCE = new NeuronManager();

    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "neuron");
        thread.setDaemon(true);
        return thread;
    });
    /** Touched only on the worker thread. */
    private final List<NeuronEvent> queue = new ArrayList<>();
    private Consume consumer;
    private boolean flushPending;

    public static NeuronManager getInstance() {
        return INSTANCE;
    }

    public boolean isTesting() {
        Context context = NeuronRuntimeHelper.getInstance().getContext();
        return context != null && "1".equals(BLKV.getBLSharedPreferences(context, "neuron_config", true, 0).get("testing", null));
    }

    /** Starts sending through the HTTP poster; call once the runtime's delegate is set. */
    public void start() {
        worker.execute(() -> consumer = new NeuronHttpPoster(this));
    }

    public void report(NeuronEvent event, boolean realtime) {
        worker.execute(() -> {
            queue.add(event);
            int policy = realtime ? PolicyKt.REALTIME : PolicyKt.BATCH;
            if (consumer != null && consumer.shouldContinue(policy, queue.size())) {
                send(policy);
            } else if (!flushPending) {
                flushPending = true;
                worker.schedule(() -> {
                    flushPending = false;
                    send(PolicyKt.BATCH);
                }, FLUSH_DELAY_MS, TimeUnit.MILLISECONDS);
            }
        });
    }

    private void send(int policy) {
        if (consumer == null || queue.isEmpty()) {
            return;
        }
        List<NeuronEvent> events = new ArrayList<>(queue);
        queue.clear();
        consumer.consume(policy, events);
    }

    @Override
    public void onConsumed(ConsumeResult result) {
        if (!result.isSuccess()) {
            NeuronLog.efmt(TAG, "%d events not delivered, code=%d", result.events.size(), result.code);
        }
    }
}
