/*
 * Checks the paid-download gate. A user record with h5_paid_download set to "1" makes
 * UserInfoUtils.paid report true and bring up PaidActivity. The page's submit button then exits
 * the game: the exit callback registered through GSCPubCommon.exit must fire exactly once, and the
 * example game must record "exit onExit".
 */
package com.calvalio.paid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvalio.backend.BackendStandIn;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.example.ExampleGameActivity;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.testing.FreshProcessApplication;
import com.calvalio.testing.LoginFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshProcessApplication.class)
public class PaidActivityTest {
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
    public void anUnboughtPaidDownloadShowsThePaidPageWhichExitsTheGame() throws Exception {
        LoginFixture.startGame(server);
        final List<String> exits = new ArrayList<>();
        // The exit listener is registered before the paid page opens, so the submit tap has a
        // callback to reach. exits shows how many times that callback fired.
        GSCPubCommon.getInstance().exit(() -> exits.add("onExit"));
        UserInfoModel user = new UserInfoModel();
        user.h5_paid_download = "1";
        assertTrue(UserInfoUtils.paid(user, RuntimeEnvironment.getApplication()));
        // Running the game lets the page that paid() brought up become the current activity.
        LoginFixture.play();
        assertTrue(LoginFixture.current() instanceof PaidActivity);

        LoginFixture.view(LoginFixture.current(), "tv_gsc_paid_submit").performClick();
        LoginFixture.play();

        assertTrue(ExampleGameActivity.ANSWERS.toString(), ExampleGameActivity.ANSWERS.contains("exit onExit"));
        assertEquals("[onExit]", exits.toString());
    }
}
