/*
 * Callback a presenter or service hands to a model request; it is a ModelCallback, so it can be
 * passed wherever a model takes one.
 */
package com.calvalio.base.mvp;

public interface RequestCallback<T> extends ModelCallback<T> {
}
