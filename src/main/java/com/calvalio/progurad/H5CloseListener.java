/*
 * Told when an H5 page of the general services closes: whether it was forced and why.
 */
package com.calvalio.progurad;

public interface H5CloseListener {
    void onClose(boolean forceClose, String reason);
}
