/*
 * Callback for a request whose result is handed on to the game or to another component; it is a
 * ModelCallback, so it can be passed wherever a model takes one.
 */
package com.calvalio.base.mvp;

public interface ResultCallback<T> extends ModelCallback<T> {
}
