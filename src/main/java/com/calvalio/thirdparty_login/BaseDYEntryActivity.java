/*
 * Receives the Douyin authorization callback, turns it into a result broadcast for this app, and
 * closes itself. onCreate builds a DouYinOpenApi and hands it the launching intent with this
 * activity as handler, so the SDK calls back onResp or onErrorIntent. onResp checks the returned
 * state against DyLoginHandler.sAuthState before it reports the auth code as a success. Every
 * outcome goes out through sendLoginBroadcast, which DyLoginAssistActivity listens for.
 */
package com.calvalio.thirdparty_login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.base.autopathbase.ChangeQuickRedirect;
import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.calvalio.base.constants.EventType;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class BaseDYEntryActivity extends Activity implements IApiEventHandler {


    public static ChangeQuickRedirect changeQuickRedirect;
    public DouYinOpenApi douYinOpenApi;

    /**
     * Uses the same action string that DyLoginAssistActivity registers for. status_code is 200 on
     * success with the auth code in status_msg, 201 when the user cancelled, and 202 for every
     * other failure.
     */
    private void sendLoginBroadcast(int space, String statusMsg) {
        // When PatchProxy reports the call as supported, the method returns without running its
        // own body; the same check opens the other methods here.
        if (PatchProxy.proxy(new Object[]{space, statusMsg}, this, changeQuickRedirect, false, 18407, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent("com.base.login.douyin.result");
        // 结果只发给本应用内的接收者
        intent.setPackage(getPackageName());
        intent.putExtra("status_code", space);
        intent.putExtra("status_msg", statusMsg);
        sendBroadcast(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18404, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        try {
            douYinOpenApi = DouYinOpenApiFactory.create(this);
            // handleIntent dispatches to onResp or onErrorIntent. Exceptions are reported as a
            // failure broadcast and close this activity.
            douYinOpenApi.handleIntent(getIntent(), this);
        } catch (Throwable e) {
            sendLoginBroadcast(202, "handleIntent error");
            finish();
        }
    }

    @Override
    public void onErrorIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 18406, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        sendLoginBroadcast(202, "onErrorIntent");
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (PatchProxy.proxy(new Object[]{baseResp}, this, changeQuickRedirect, false, 18405, new Class[]{BaseResp.class}, Void.TYPE).isSupported) {
            return;
        }
        // 2: 授权回调
        if (baseResp.getType() == 2) {
            final Authorization.Response authResp = (Authorization.Response) baseResp;
            Map<String, String> map = new HashMap<>();
            // The auth code is tracked for every authorization response, successful or not.
            map.put("authCode", authResp.authCode);
            ThirdpartyLoginServiceImpl.track("douyin_login",
                    "on_resp",
                    EventType.API,
                    map);
            if (baseResp.isSuccess()) {
                // A success counts only if the returned state equals the one login() stored. If
                // the stored state is null, for example because a matching response already
                // cleared it, the response is reported as a mismatch.
                String expectedState = DyLoginHandler.sAuthState;
                if (expectedState != null && expectedState.equals(authResp.state)) {
                    // Clearing the state makes a second response carrying the same state fail the
                    // check.
                    DyLoginHandler.sAuthState = null;
                    sendLoginBroadcast(200, authResp.authCode);
                } else {
                    sendLoginBroadcast(202, "state mismatch");
                }
            } else {
                // -2: 用户取消
                if (authResp.errorCode == -2) {
                    sendLoginBroadcast(201, authResp.errorMsg);
                } else {
                    sendLoginBroadcast(202, authResp.errorMsg);
                }
            }
            finish();
        }
    }


}
