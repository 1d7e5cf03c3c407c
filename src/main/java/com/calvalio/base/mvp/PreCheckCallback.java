/*
 * Untyped Callback for a pre-check: onSuccess receives the check's result as an Object.
 */
package com.calvalio.base.mvp;

public interface PreCheckCallback extends Callback {
}
