/*
 * The activity WeChat answers (the game's wxapi.WXEntryActivity and WXPayEntryActivity extend
 * it): hands WeChat's intent to the open SDK and sends a sign-in answer to WxLoginAssistActivity
 * as an in-app broadcast with errCode, code and state.
 */
package com.calvalio.cashier_h5;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calvalio.base.model.UpDataModel;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {
    public static final String ACTION_WECHAT_LOGIN_RESULT = "com.base.login.wechat.result";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!WXAPIFactory.createWXAPI(this, UpDataModel.wxappid, false).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == SendAuth.TYPE) {
            Intent intent = new Intent(ACTION_WECHAT_LOGIN_RESULT).setPackage(getPackageName());
            intent.putExtra("err_code", resp.errCode);
            intent.putExtra("err_str", resp.errStr);
            intent.putExtra("code", ((SendAuth.Resp) resp).code);
            intent.putExtra("state", ((SendAuth.Resp) resp).state);
            sendBroadcast(intent);
        }
        finish();
    }
}
