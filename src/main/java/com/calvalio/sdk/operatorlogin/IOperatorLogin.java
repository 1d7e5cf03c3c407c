/*
 * One-key operator login as OperatorManager offers it and as each carrier implementation provides
 * it: init with the carrier credentials, pre-login (number check), login (token), the carrier's
 * agreement page and the operator of the current SIM.
 */
package com.calvalio.sdk.operatorlogin;

import android.content.Context;

import com.calvalio.sdk.operatorlogin.callback.IOperatorLoginListener;
import com.calvalio.sdk.operatorlogin.model.OperatorModel;
import com.calvalio.sdk.operatorlogin.utils.OperatorType;

public interface IOperatorLogin {
    boolean init(Context context, OperatorModel model);

    void preLogin(Context context, IOperatorLoginListener listener);

    void login(Context context, IOperatorLoginListener listener);

    String agreementLinkUrl();

    OperatorType currentOperatorType();
}
