// Stand-in for the QR library's interceptor: lets the caller explain the camera permission first and handle a refusal.
package com.base.qrcodeinterface;

public interface QrCodeInterceptor {
    boolean enableDecodePlus();

    /** Returns true when the caller will itself call handler.askPermission() or handler.quit() later. */
    boolean askPermissionBefore(PermissionHandler handler);

    boolean whenPermissionDenied(PermissionDeniedReason reason, PermissionHandler handler);

    interface PermissionHandler {
        void askPermission();

        void quit();
    }

    enum PermissionDeniedReason {
        DENIED, DENIED_FOREVER
    }
}
