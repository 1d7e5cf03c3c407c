/*
 * Wire format of an event package: a JSON array of the events (id, creation time, fields),
 * UTF-8, gzipped when the package asks for it.
 */
package com.bilibili.lib.neuron.internal.consumer.remote.protocol;

import com.bilibili.lib.neuron.internal.consumer.remote.NeuronPackage;
import com.bilibili.lib.neuron.internal.exception.NeuronException;
import com.bilibili.lib.neuron.internal.model.NeuronEvent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NeuronProtocol {
    /**
     * Events keep their list order. Each becomes an object with event_id, ctime and its fields map
     * as a nested object.
     */
    public static byte[] encode(NeuronPackage neuronPackage) throws NeuronException {
        try {
            JSONArray array = new JSONArray();
            for (NeuronEvent event : neuronPackage.getEvents()) {
                array.put(new JSONObject()
                        .put("event_id", event.mEventId)
                        .put("ctime", event.mCTime)
                        .put("fields", new JSONObject(event.mFields)));
            }
            byte[] plain = array.toString().getBytes(StandardCharsets.UTF_8);
            if (!neuronPackage.isGzipEnable()) {
                // Without gzip, the result is the plain UTF-8 JSON text.
                return plain;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Closing the gzip stream writes the gzip trailer. That is why toByteArray is read
            // only after this block, because bytes read earlier would form a truncated stream.
            try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
                gzip.write(plain);
            }
            return out.toByteArray();
        } catch (JSONException | IOException e) {
            // JSON and stream errors are both wrapped in one checked NeuronException, so callers
            // handle a single failure type.
            throw new NeuronException("encode package failed", e);
        }
    }
}
