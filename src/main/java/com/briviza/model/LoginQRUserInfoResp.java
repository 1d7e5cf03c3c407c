/*
 * Reply of the QR ticket status request: the state code and, once another device confirmed the
 * login, the user it logged in.
 */
package com.briviza.model;

import com.calvalio.base.model.BaseResModel;
import com.calvalio.base.model.UserInfoModel;

public class LoginQRUserInfoResp extends BaseResModel {
    public UserInfoModel data;
}
