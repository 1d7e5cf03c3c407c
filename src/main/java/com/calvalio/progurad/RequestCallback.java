/*
 * The user mail request callback r under its readable name.
 */
package com.calvalio.progurad;

public interface RequestCallback<T> extends ResultCallback<T> {
}
