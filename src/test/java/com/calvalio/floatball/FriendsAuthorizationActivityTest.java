/*
 * Tests the friends-authorization calls of GSCPubCommon against server.friendsAuth.
 * biliAppFriendsAuth opens FriendsAuthorizationActivity, whose grant and refuse buttons answer the
 * shared Callback. biliAppFriendsAuthQuery reports the stored status, and biliAppFriendsAuthCancel
 * removes a grant. Every answer is written to heard as a "success …" or "failed …" line, so the
 * tests can assert both order and count.
 */
package com.calvalio.floatball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvalio.backend.BackendStandIn;
import com.calvalio.base.area.CountryManager;
import com.calvalio.pub.Callback;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.testing.FreshProcessApplication;
import com.calvalio.testing.LoginFixture;
import com.calvalio.testing.MainLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshProcessApplication.class)
public class FriendsAuthorizationActivityTest {
    private final BackendStandIn server = new BackendStandIn();
    private final List<String> heard = new CopyOnWriteArrayList<>();
    private final Callback callback = new Callback() {
        @Override
        public void onSuccess(String result) {
            heard.add("success " + result);
        }

        @Override
        public void onFailed(String result) {
            heard.add("failed " + result);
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
    public void grantingOnTheScreenAnswersTheGameAndTheServerKeepsIt() throws Exception {
        LoginFixture.login(server, "13800000004");
        GSCPubCommon.getInstance().biliAppFriendsAuth(callback);
        LoginFixture.play();
        assertTrue(LoginFixture.current() instanceof FriendsAuthorizationActivity);
        LoginFixture.view(LoginFixture.current(), "tv_gsc_friends_auth_grant").performClick();
        // The grant answer is awaited with idleUntil, and heard must then hold exactly "success
        // ok" while the screen is finishing.
        MainLooper.idleUntil(() -> !heard.isEmpty());
        assertEquals("[success ok]", heard.toString());
        assertTrue(LoginFixture.current().isFinishing());

        // The query answer is the second entry, and after the grant it must report auth_status 1.
        GSCPubCommon.getInstance().biliAppFriendsAuthQuery(callback);
        MainLooper.idleUntil(() -> heard.size() == 2);
        assertTrue(heard.get(1), heard.get(1).contains("\"auth_status\":1"));
    }

    @Test
    public void refusingAnswersTheGameWithAFailure() throws Exception {
        LoginFixture.login(server, "13800000005");
        GSCPubCommon.getInstance().biliAppFriendsAuth(callback);
        LoginFixture.play();
        LoginFixture.view(LoginFixture.current(), "tv_gsc_friends_auth_refuse").performClick();
        // The failure is asserted right after the click with no play in between, so the refuse
        // button must answer the callback at once, and the server must have no grant recorded.
        assertEquals("[failed 用户取消授权]", heard.toString());
        assertTrue(server.friendsAuth.granted.isEmpty());
    }

    @Test
    public void cancellingRevokesTheGrantOnTheServer() throws Exception {
        LoginFixture.login(server, "13800000006");
        // The grant is stored directly on the server under the uid of the account for the first
        // country id and this phone, so the cancel call has something to revoke.
        server.friendsAuth.granted.add(server.accounts.forTel(CountryManager.getInstance().getCountries().get(0).country_id, "13800000006").uid);
        GSCPubCommon.getInstance().biliAppFriendsAuthCancel(callback);
        MainLooper.idleUntil(() -> !heard.isEmpty());
        // The cancel answer must report auth_status 0, and the server's granted set must be empty
        // again afterwards.
        assertTrue(heard.get(0), heard.get(0).startsWith("success") && heard.get(0).contains("\"auth_status\":0"));
        assertTrue(server.friendsAuth.granted.isEmpty());
    }
}
