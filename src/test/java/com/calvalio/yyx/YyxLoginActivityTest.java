/*
 * Checks that when CloudGameMessage reports a host, starting the game logs in the host's player
 * with no login screen. The host is set before startGame with a token the server made for that
 * player, and tearDown sets PLATFORM_NONE so later tests do not run as if on a host.
 */
package com.calvalio.yyx;

import static org.junit.Assert.assertTrue;

import com.biligamesdk.cloudgame.message.CloudGameMessage;
import com.calvalio.backend.Accounts;
import com.calvalio.backend.BackendStandIn;
import com.calvalio.example.ExampleGameActivity;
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
public class YyxLoginActivityTest {
    private final BackendStandIn server = new BackendStandIn();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() {
        CloudGameMessage.runOnHost(CloudGameMessage.PLATFORM_NONE, null);
        server.stop();
    }

    @Test
    public void onACloudHostTheGameGetsTheHostsPlayer() throws Exception {
        Accounts.Account player = server.accounts.forTel("86", "13800000007");
        player.realnameVerified = "1";
        // Set before startGame, so the host and its token are in place when the game starts.
        CloudGameMessage.runOnHost(1, server.cloudGame.hostToken(player));

        LoginFixture.startGame(server);

        // The whole answer list is the assertion message, and it must hold a success naming the
        // player's uid and access key.
        String answers = ExampleGameActivity.ANSWERS.toString();
        assertTrue(answers, answers.contains("login onSuccess"));
        assertTrue(answers, answers.contains(player.uid));
        assertTrue(answers, answers.contains(player.accessKey));
    }

}
