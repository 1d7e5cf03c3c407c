// Stand-in for the companion app that answers the SDK's SSO intent: it authorises at once and returns a fresh code (auth-code form) or access key.
package com.companion.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

public class SsoAuthorizeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String token = UUID.randomUUID().toString().replace("-", "");
        boolean authCode = getIntent().hasExtra("target_appkey");
        setResult(RESULT_OK, new Intent().putExtra(authCode ? "code" : "access_key", token));
        finish();
    }
}
