/*
 * The big-archive storage's wrapper of the caller's callback: a NamedResultCallback of Bundles
 * labelled with the storage operation.
 */
package com.calvalio.progurad;

import android.os.Bundle;

public class CallbackWrapper2 extends NamedResultCallback<Bundle> {
    public CallbackWrapper2(String operation, ResultCallback<Bundle> callback) {
        super(operation, callback);
    }
}
