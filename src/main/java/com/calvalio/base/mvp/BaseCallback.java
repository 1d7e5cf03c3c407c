/*
 * Untyped RequestCallback: onSuccess receives the raw reply as an Object.
 */
package com.calvalio.base.mvp;

public interface BaseCallback extends RequestCallback {
}
