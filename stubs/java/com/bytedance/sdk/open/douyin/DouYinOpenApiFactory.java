// Stand-in for the Douyin open SDK: plays the Douyin app, which grants each sign-in authorisation with a fresh code sent back to the caller's callback activity.
package com.bytedance.sdk.open.douyin;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.init.DouYinOpenSDKConfig;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

import java.util.UUID;

public class DouYinOpenApiFactory {
    private static final String EXTRA_TYPE = "douyin_resp_type";
    private static final String EXTRA_AUTH_CODE = "douyin_auth_code";
    private static final String EXTRA_STATE = "douyin_state";

    private static volatile DouYinOpenSDKConfig config;

    public static boolean initConfig(DouYinOpenSDKConfig sdkConfig) {
        if (sdkConfig == null || TextUtils.isEmpty(sdkConfig.clientKey)) {
            return false;
        }
        config = sdkConfig;
        return true;
    }

    public static DouYinOpenApi create(final Activity activity) {
        return new DouYinOpenApi() {
            @Override
            public boolean authorize(Authorization.Request request) {
                if (config == null || TextUtils.isEmpty(request.callerLocalEntry)) {
                    return false;
                }
                // Starts the caller's callback activity directly with a random code, whereas the
                // Douyin open SDK sends the request to the Douyin app.
                Intent intent = new Intent().setClassName(activity, request.callerLocalEntry);
                intent.putExtra(EXTRA_TYPE, Authorization.TYPE);
                intent.putExtra(EXTRA_AUTH_CODE, UUID.randomUUID().toString().replace("-", ""));
                intent.putExtra(EXTRA_STATE, request.state);
                Log.i("DouYinOpenApi", "authorised " + config.clientKey + " for scope " + request.scope);
                activity.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IApiEventHandler handler) {
                if (intent == null || intent.getIntExtra(EXTRA_TYPE, 0) != Authorization.TYPE) {
                    handler.onErrorIntent(intent);
                    return false;
                }
                Authorization.Response response = new Authorization.Response();
                response.authCode = intent.getStringExtra(EXTRA_AUTH_CODE);
                response.state = intent.getStringExtra(EXTRA_STATE);
                handler.onResp(response);
                return true;
            }

            @Override
            public boolean isAppInstalled() {
                // Always true here, whereas the Douyin open SDK checks whether the Douyin app is
                // installed.
                return true;
            }
        };
    }
}
