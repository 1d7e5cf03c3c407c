/*
 * A failure inside the event library, such as a package that cannot be encoded.
 */
package com.bilibili.lib.neuron.internal.exception;

public class NeuronException extends Exception {
    public NeuronException(String message, Throwable cause) {
        super(message, cause);
    }
}
