// Stand-in for the QR library's result callback: the scanned text or saved image path, or the failure.
package com.base.qrcodeinterface;

public interface IResultCallback {
    void onSuccess(Object result);

    void onFailed(QrException e);
}
