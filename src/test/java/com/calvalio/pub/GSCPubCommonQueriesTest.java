/*
 * Checks GSCPubCommon queries answered from the login and the server: channel id, a config switch,
 * verification info, a free-URL lookup and the real-name flag. The shared listener appends a
 * Bundle on success and the error code on failure. Some tests wait on the main looper, while
 * others read answers right after the call, so those calls must deliver their callback before
 * returning.
 */
package com.calvalio.pub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.calvalio.backend.BackendStandIn;
import com.calvalio.base.area.CountryManager;
import com.calvalio.example.ExampleRun;
import com.calvalio.testing.FreshProcessApplication;
import com.calvalio.testing.LoginFixture;
import com.calvalio.testing.MainLooper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshProcessApplication.class)
public class GSCPubCommonQueriesTest {
    private final BackendStandIn server = new BackendStandIn();
    /**
     * A plain ArrayList, since every assertion here reads it after the call returns or after
     * waiting on the main looper.
     */
    private final List<Object> answers = new ArrayList<>();
    private final CallbackListener listener = new CallbackListener() {
        @Override
        public void onSuccess(Bundle bundle) {
            answers.add(bundle);
        }

        @Override
        public void onFailed(BSGameSdkError error) {
            answers.add(error.getErrorCode());
        }

        @Override
        public void onError(BSGameSdkError error) {
            answers.add(error.getErrorCode());
        }
    };

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void queriesAnswerTheLoggedInUserAndTheServer() throws Exception {
        LoginFixture.login(server, "13800000002");
        GSCPubCommon sdk = GSCPubCommon.getInstance();
        assertEquals("1", sdk.getChannelId(ExampleRun.LAUNCHED.get(0)));
        // An unknown switch name yields the default that was passed in.
        assertEquals("default", sdk.getConfigSwitch("no_such_flag", "default"));
        sdk.getUserVerificationInfo(null, listener);
        sdk.getFreeUrl(null, "p1", "https://example.invalid/video", "1", listener);
        // Both requests are awaited together, and verification must answer first to sit at index
        // 0.
        MainLooper.idleUntil(() -> answers.size() == 2);
        Bundle verification = (Bundle) answers.get(0);
        // The uid must match the account the server holds for the first country's id and this
        // number.
        assertEquals(server.accounts.forTel(CountryManager.getInstance().getCountries().get(0).country_id, "13800000002").uid, verification.getString("uid"));
        assertEquals("1", verification.getString("realname_verified"));
        Bundle free = (Bundle) answers.get(1);
        assertEquals(0, free.getInt("result"));
        // The free-URL lookup answers result 0 and echoes the target URL it was given.
        assertEquals("https://example.invalid/video", free.getString("target_url"));
    }

    @Test
    public void realNameAuthAnswersTheLoggedInUsersFlag() throws Exception {
        LoginFixture.login(server, "13800000003");
        GSCPubCommon.getInstance().isRealNameAuth(listener);
        // The answer is read without waiting, so isRealNameAuth delivers its callback before
        // returning.
        Bundle answer = (Bundle) answers.get(0);
        assertEquals(1, answer.getInt("result"));
        assertTrue(answer.getBoolean("isRealNameAuth"));
    }

    @Test
    public void verificationInfoWithoutALoginFails() throws Exception {
        LoginFixture.startGame(server);
        GSCPubCommon.getInstance().getUserVerificationInfo(null, listener);
        // Without a login, the verification query fails at once with code 3002 and leaves no other
        // answer.
        assertEquals("[3002]", answers.toString());
    }
}
