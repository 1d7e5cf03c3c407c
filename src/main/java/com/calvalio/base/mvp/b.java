/*
 * Callback of the account-unregister requests; a Callback of the reply model.
 */
package com.calvalio.base.mvp;

public interface b<T> extends Callback<T> {
}
