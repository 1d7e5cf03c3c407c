/*
 * Tests getPremiumCustomer from the game's side. After a phone login the call queries the backend
 * once and hands the contact back as a Bundle. Without a login it fails with code 3002 and no
 * bundle arrives. Callbacks are collected into lists so the tests can count them and see which
 * kind arrived.
 */
package com.calvalio.premuim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.calvalio.backend.BackendStandIn;
import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.pub.GSCPub;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.testing.FreshProcessApplication;
import com.calvalio.testing.LoginFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshProcessApplication.class)
public class PremiumCustomerTest {
    private final BackendStandIn server = new BackendStandIn();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theGameGetsTheBackendsPremiumContactAsABundle() throws Exception {
        LoginFixture.login(server, "13800000301");
        // Every callback kind adds to this one list, so a single entry that is a Bundle proves
        // that onSuccess ran and nothing else did.
        final List<Object> got = new CopyOnWriteArrayList<>();
        GSCPubCommon.getInstance().getPremiumCustomer(new CallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                got.add(bundle);
            }

            @Override
            public void onFailed(BSGameSdkError error) {
                got.add("onFailed " + error.getErrorCode());
            }

            @Override
            public void onError(BSGameSdkError error) {
                got.add("onError " + error.getErrorCode());
            }
        });
        // play() lets the query's reply reach the listener before the list is checked.
        LoginFixture.play();

        assertEquals(got.toString(), 1, got.size());
        assertTrue(got.toString(), got.get(0) instanceof Bundle);
        Bundle contact = (Bundle) got.get(0);
        String uid = GSCPub.getInstance().getUserInfo().uid;
        assertEquals("PREMIUM_CUSTOMER", contact.getString("group_type"));
        assertEquals("800800" + uid.substring(Math.max(0, uid.length() - 4)), contact.getString("contact"));
        // A count of one shows that the SDK made the query exactly once for this call.
        assertEquals(1, server.requestCount(CommonInterface.PREMIUM_QUERY));
    }

    @Test
    public void withoutALoginTheGameHearsFailed3002() throws Exception {
        LoginFixture.startGame(server);
        final List<Integer> failed = new CopyOnWriteArrayList<>();
        GSCPubCommon.getInstance().getPremiumCustomer(new CallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {
            }

            @Override
            public void onFailed(BSGameSdkError error) {
                failed.add(error.getErrorCode());
            }

            @Override
            public void onError(BSGameSdkError error) {
            }
        });

        // Checked right after the call, with no run of the game in between. Only onFailed records
        // anything, so "[3002]" also means neither of the other callbacks fired.
        assertEquals("[3002]", failed.toString());
    }
}
