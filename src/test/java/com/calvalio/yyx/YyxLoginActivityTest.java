package com.calvalio.yyx;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.biligamesdk.cloudgame.message.CloudGameMessage;
import com.calvalio.backend.Accounts;
import com.calvalio.backend.BackendStandIn;
import com.calvalio.example.ExampleApplication;
import com.calvalio.example.ExampleGameActivity;
import com.calvalio.example.ExampleRun;
import com.calvalio.pub.GSCPubCommon;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class YyxLoginActivityTest {
    private final BackendStandIn server = new BackendStandIn();

    @Before
    public void setUp() throws Exception {
        ExampleGameActivity.ANSWERS.clear();
        GSCPubCommon.instance = null;
        server.start();
        com.base.router.launcher.Router.init(RuntimeEnvironment.getApplication());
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
        CloudGameMessage.runOnHost(1, server.cloudGame.hostToken(player));

        startGame();

        String answers = ExampleGameActivity.ANSWERS.toString();
        assertTrue(answers, answers.contains("login onSuccess"));
        assertTrue(answers, answers.contains(player.uid));
        assertTrue(answers, answers.contains(player.accessKey));
    }

    private void startGame() throws InterruptedException {
        BackendStandIn.pointSdkAt(server.url());
        Application application = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(ExampleGameActivity.class,
                new Intent(application, ExampleGameActivity.class).putExtra(ExampleGameActivity.EXTRA_API_HOST, server.url())).setup();
        ExampleRun.playAndroid(application, 8000);
    }
}
