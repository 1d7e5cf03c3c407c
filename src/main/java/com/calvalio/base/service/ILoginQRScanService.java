/*
 * QR scan login service, found under /gsc_login_qrcode_library/LoginQRScanServiceImpl: checks and
 * confirms a scanned login ticket and hands the result back to the game.
 */
package com.calvalio.base.service;

import com.calvalio.base.interfaces.In2Callback;

public interface ILoginQRScanService {
    void checkQRLogin(String ticket, In2Callback callback);

    void confirmQRLogin(String ticket, In2Callback callback);

    void setCallBackBundle(String code, String message);
}
