/*
 * Checks heartbeat reporting against the backend. After the example game activity starts and init
 * runs, startHeart should send one TIME_HEARTBEAT request right away and a second one after a
 * minute of main-looper time. After stopHeart, a further three idle minutes should add none.
 * Unlike the other tests, this one uses ExampleApplication and resets the static
 * GSCPubCommon.instance and ANSWERS itself in setUp.
 */
package com.calvalio.base.heartBeat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.calvalio.backend.BackendStandIn;
import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.example.ExampleApplication;
import com.calvalio.example.ExampleGameActivity;
import com.calvalio.example.ExampleRun;
import com.calvalio.pub.GSCPubCommon;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class HeartBeatTest {
    private final BackendStandIn server = new BackendStandIn();

    @Before
    public void setUp() throws Exception {
        // ANSWERS and the GSCPubCommon singleton are static, so they are cleared before each test
        // to keep leftover state from an earlier test out of this one.
        ExampleGameActivity.ANSWERS.clear();
        GSCPubCommon.instance = null;
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    @Config(application = ExampleApplication.class)
    public void startHeartSendsHeartbeatsUntilStopHeart() throws Exception {
        // The SDK is pointed at the backend URL before the activity is built, and the same URL is
        // also passed in the launch intent.
        BackendStandIn.pointSdkAt(server.url());
        Application application = RuntimeEnvironment.getApplication();
        Activity game = Robolectric.buildActivity(ExampleGameActivity.class,
                new Intent(application, ExampleGameActivity.class).putExtra(ExampleGameActivity.EXTRA_API_HOST, server.url())).setup().get();
        ExampleRun.playAndroid(application, 3000);

        GSCPubCommon.getInstance().startHeart(game);
        awaitHeartbeats(1);
        // Advances the main looper by one minute of clock time, which is expected to trigger
        // exactly one more heartbeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        awaitHeartbeats(2);

        GSCPubCommon.getInstance().stopHeart(game);
        // Three more minutes pass after stopHeart; the count must stay at 2, so no timer may still
        // be running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        ExampleRun.playAndroid(application, 500);
        assertEquals(2, server.requestCount(CommonInterface.TIME_HEARTBEAT));
    }

    private void awaitHeartbeats(int count) throws InterruptedException {
        // Polls for up to 50 rounds of 100 ms of play and stops once count is reached. The
        // assertion then also fails if more than count heartbeats were sent.
        for (int i = 0; i < 50 && server.requestCount(CommonInterface.TIME_HEARTBEAT) < count; i++) {
            ExampleRun.playAndroid(RuntimeEnvironment.getApplication(), 100);
        }
        assertEquals(count, server.requestCount(CommonInterface.TIME_HEARTBEAT));
    }
}
