/*
 * The request callback of the user mail requests: the same success, failure and completion
 * outcomes as ResultCallback.
 */
package com.calvalio.progurad;

public interface r<T> extends ResultCallback<T> {
}
