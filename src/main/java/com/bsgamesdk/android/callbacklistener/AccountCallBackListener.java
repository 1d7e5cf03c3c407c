/*
 * The game's account listener, handed to the SDK through setAccountListener.
 */
package com.bsgamesdk.android.callbacklistener;

public interface AccountCallBackListener {
}
