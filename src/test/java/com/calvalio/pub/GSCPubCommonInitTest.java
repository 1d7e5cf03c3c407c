/*
 * Runs the example game's start-up against a BackendStandIn, or against an address where nothing
 * listens, and checks the init result text that ExampleGameActivity records.
 */
package com.calvalio.pub;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.calvalio.backend.BackendStandIn;
import com.calvalio.testing.FreshProcessApplication;
import com.calvalio.example.ExampleGameActivity;
import com.calvalio.example.ExampleRun;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class GSCPubCommonInitTest {
    private final BackendStandIn server = new BackendStandIn();

    @Before
    public void setUp() throws Exception {
        // Clears the recorded answers and the GSCPubCommon singleton, so each test initialises
        // from scratch rather than reusing an earlier init.
        ExampleGameActivity.ANSWERS.clear();
        GSCPubCommon.instance = null;
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    @Config(application = FreshProcessApplication.class)
    public void initFromTheExampleStartSucceeds() throws Exception {
        startGame(server.url());
        assertEquals("init onSuccess", ExampleGameActivity.ANSWERS.get(0));
        // A successful init fetches the configuration exactly once.
        assertEquals(1, server.requestCount(com.calvalio.base.interfaces.CommonInterface.CONFIG));
    }

    @Test
    @Config(application = FreshProcessApplication.class)
    public void initWithTheBackendDownFails() throws Exception {
        String dead;
        // Port 0 takes a free local port, and the socket is closed when the block ends, leaving an
        // address with nothing listening on it.
        try (ServerSocket socket = new ServerSocket(0)) {
            dead = "http://127.0.0.1:" + socket.getLocalPort();
        }
        startGame(dead);
        // The whole list is compared, so a failure is the only recorded answer.
        assertEquals("[init onFailed]", ExampleGameActivity.ANSWERS.toString());
    }

    /**
     * Points the SDK at url, starts ExampleGameActivity with url as its API host extra, and then
     * hands control to ExampleRun.playAndroid with 5000 as its limit.
     */
    private void startGame(String url) throws InterruptedException {
        BackendStandIn.pointSdkAt(url);
        Application application = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(ExampleGameActivity.class,
                new Intent(application, ExampleGameActivity.class).putExtra(ExampleGameActivity.EXTRA_API_HOST, url)).setup();
        ExampleRun.playAndroid(application, 5000);
    }
}
