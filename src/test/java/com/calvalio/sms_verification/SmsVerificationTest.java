/*
 * Checks the SMS verification screen opened by openSMSVerification for a logged-in player. The
 * helper opens the screen, asserts its class and requests a code. One test types the code the
 * server holds for the game id and role channel and expects a bundle echoing the role and token.
 * The other types a different code and expects the server's error 500013 with its message. Login
 * runs in @Before against a server started per test.
 */
package com.calvalio.sms_verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.calvalio.backend.AccountProtectRoutes;
import com.calvalio.backend.BackendStandIn;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.testing.FreshProcessApplication;
import com.calvalio.testing.LoginFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshProcessApplication.class)
public class SmsVerificationTest {
    /**
     * ROLE and TOKEN are passed to openSMSVerification and come back in the success bundle as
     * role_id and ext_info.
     */
    private static final String ROLE = "player-7";
    private static final String TOKEN = "game-token-7";
    private final BackendStandIn server = new BackendStandIn();
    private Bundle success;
    /**
     * Both onFailed and onError store here, so the tests do not depend on which one the SDK uses.
     */
    private BSGameSdkError failure;

    @Before
    public void login() throws Exception {
        server.start();
        LoginFixture.login(server, "13800138007");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theCodeTheServerSentReportsSuccessToTheGame() throws Exception {
        Activity screen = openAndSendCode();
        // The code is looked up by the channel built from the game id and the role, not by the
        // phone number.
        type(screen, server.otpFor(AccountProtectRoutes.smsChannel(UpDataModel.getGame_id(), ROLE)));
        LoginFixture.view(screen, "tv_gsc_sms_submit").performClick();
        LoginFixture.play();

        assertNull(failure);
        assertEquals(ROLE, success.getString("role_id"));
        assertEquals(TOKEN, success.getString("ext_info"));
    }

    @Test
    public void aWrongCodeReportsTheServersError() throws Exception {
        Activity screen = openAndSendCode();
        String sent = server.otpFor(AccountProtectRoutes.smsChannel(UpDataModel.getGame_id(), ROLE));
        // Picks a code that cannot match: if the server sent "000000", the test types "111111";
        // otherwise it types "000000".
        type(screen, sent.equals("000000") ? "111111" : "000000");
        LoginFixture.view(screen, "tv_gsc_sms_submit").performClick();
        LoginFixture.play();

        assertNull(success);
        assertEquals(500013, failure.getErrorCode());
        assertEquals("验证码错误或已失效(500013)", failure.getErrorMessage());
    }

    private Activity openAndSendCode() throws Exception {
        // The game's callback writes success or failure. Nothing is delivered until the code is
        // submitted.
        GSCPubCommon.getInstance().openSMSVerification(LoginFixture.current(), "app", "key", ROLE, TOKEN, new CallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                success = bundle;
            }

            @Override
            public void onFailed(BSGameSdkError error) {
                failure = error;
            }

            @Override
            public void onError(BSGameSdkError error) {
                failure = error;
            }
        });
        LoginFixture.play();
        Activity screen = LoginFixture.current();
        // The exact class is compared, so a subclass or any other screen fails here.
        assertEquals(SmsVerificationActivity.class, screen.getClass());
        // Playing after the tap lets the send request finish, so the server has a code for the
        // channel before the test reads it.
        LoginFixture.view(screen, "tv_gsc_sms_send").performClick();
        LoginFixture.play();
        return screen;
    }

    private static void type(Activity screen, String code) {
        ((TextView) LoginFixture.view(screen, "et_gsc_sms_code")).setText(code);
    }
}
