/*
 * Tests the account-protect user center. After login in setUp, the game opens it with a listener
 * that keeps the success bundle. The test checks that the bound phone is shown masked and that
 * closing the screen hands the game a result.
 */
package com.calvalio.account_protect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.calvalio.backend.BackendStandIn;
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
public class UserCenterTest {
    private final BackendStandIn server = new BackendStandIn();
    /**
     * Set only by onSuccess; the failure callbacks leave it null.
     */
    private Bundle answer;

    @Before
    public void login() throws Exception {
        server.start();
        LoginFixture.login(server, "13800138000");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsTheBoundPhoneAndItsCloseReachesTheGame() throws Exception {
        GSCPubCommon.getInstance().accountProtect(new CallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                answer = bundle;
            }

            @Override
            public void onFailed(BSGameSdkError error) {
            }

            @Override
            public void onError(BSGameSdkError error) {
            }
        });
        LoginFixture.play();
        Activity center = LoginFixture.current();
        // The call must have started UserCenterActivity.
        assertTrue(center instanceof UserCenterActivity);
        // The phone 13800138000 is shown with its middle four digits masked: the first three, four
        // stars, then the last four, 138****8000.
        assertEquals("138****8000", ((TextView) LoginFixture.view(center, "tv_gsc_user_phone")).getText().toString());

        LoginFixture.view(center, "iv_gs_title_close").performClick();
        LoginFixture.play();
        // Closing the center answers the game with result "6005".
        assertEquals("6005", answer.getString("result"));
    }
}
