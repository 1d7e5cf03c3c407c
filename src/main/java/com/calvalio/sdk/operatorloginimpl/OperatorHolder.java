/*
 * The carrier side of one-key login, loaded by OperatorManager by name. init finds the carrier of
 * the device's SIM and keeps the app id the quick-login config gives for that carrier; pre-login
 * answers the masked number, login a one-time quick token and auth code. Without a SIM, or
 * without credentials for its carrier, init answers false and no operator is named.
 */
package com.calvalio.sdk.operatorloginimpl;

import android.content.Context;
import android.os.Bundle;

import com.calvalio.sdk.operatorlogin.IOperatorLogin;
import com.calvalio.sdk.operatorlogin.callback.IOperatorLoginListener;
import com.calvalio.sdk.operatorlogin.model.OperatorModel;
import com.calvalio.sdk.operatorlogin.utils.OperatorType;
import com.operator.onekey.CarrierAuth;

public class OperatorHolder implements IOperatorLogin {

    private OperatorType operatorType;
    private String appId;

    @Override
    public boolean init(Context context, OperatorModel model) {
        operatorType = null;
        appId = null;
        String carrier = CarrierAuth.carrier(context);
        if (carrier == null || model == null) {
            return false;
        }
        if (CarrierAuth.MOBILE.equals(carrier) && model.mobile != null) {
            appId = model.mobile.appId;
            operatorType = OperatorType.Mobile;
        } else if (CarrierAuth.TELECOM.equals(carrier) && model.telecom != null) {
            appId = model.telecom.appId;
            operatorType = OperatorType.Telecom;
        } else if (CarrierAuth.UNICOM.equals(carrier) && model.unicom != null) {
            appId = model.unicom.apiKey;
            operatorType = OperatorType.Unicom;
        }
        if (appId == null || appId.isEmpty()) {
            operatorType = null;
            return false;
        }
        return true;
    }

    @Override
    public void preLogin(Context context, IOperatorLoginListener listener) {
        String number = operatorType == null ? null : CarrierAuth.maskedNumber(context);
        if (number == null) {
            listener.onFailed(-2, "本机号码获取失败");
            return;
        }
        Bundle result = new Bundle();
        result.putString(IOperatorLoginListener.KEY_SECURITY_PHONE, number);
        listener.onSuccess(result);
    }

    @Override
    public void login(Context context, IOperatorLoginListener listener) {
        String[] token = operatorType == null ? null : CarrierAuth.login(context, appId);
        if (token == null) {
            listener.onFailed(-2, "本机号码认证失败");
            return;
        }
        Bundle result = new Bundle();
        result.putString(IOperatorLoginListener.KEY_QUICK_TOKEN, token[0]);
        result.putString(IOperatorLoginListener.KEY_AUTH_CODE, token[1]);
        listener.onSuccess(result);
    }

    @Override
    public String agreementLinkUrl() {
        return operatorType == null ? null : CarrierAuth.agreementUrl(operatorType.name().toLowerCase());
    }

    @Override
    public OperatorType currentOperatorType() {
        return operatorType;
    }
}
