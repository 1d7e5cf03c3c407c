/*
 * The QR login screen as its presenter sees it: shows a new code, an expired code, the waiting
 * state after another device scanned it, and the final login result.
 */
package com.briviza;

import com.briviza.model.LoginQRResp;
import com.briviza.model.LoginQRUserInfoResp;
import com.calvalio.base.mvp.BaseView;

public interface IQRCodeView extends BaseView {
    void showQRCodeView(LoginQRResp loginQRResp);

    void showInvalidView();

    void showWaitingView();

    void showSuccessData(LoginQRUserInfoResp resp);

    void showFailureData(LoginQRUserInfoResp resp);
}
