// Stand-in for the SDK's backend: the event-reporting endpoint, which counts the posts and the events they announce (header Neuron-Events) and decodes nothing.
package com.calvalio.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicInteger;

public class NeuronRoutes {
    public final AtomicInteger posts = new AtomicInteger();
    public final AtomicInteger events = new AtomicInteger();

    public void post(HttpExchange exchange) throws IOException {
        try (InputStream body = exchange.getRequestBody()) {
            body.readAllBytes();
        }
        if (!"POST".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(405, -1);
            exchange.close();
            return;
        }
        String count = exchange.getRequestHeaders().getFirst("Neuron-Events");
        events.addAndGet(count == null ? 0 : Integer.parseInt(count));
        posts.incrementAndGet();
        exchange.sendResponseHeaders(200, -1);
        exchange.close();
    }
}
