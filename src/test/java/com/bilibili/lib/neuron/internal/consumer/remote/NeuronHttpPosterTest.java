package com.bilibili.lib.neuron.internal.consumer.remote;

import static org.junit.Assert.assertTrue;

import com.calvalio.backend.BackendStandIn;
import com.calvalio.example.ExampleRun;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.testing.FreshProcessApplication;
import com.calvalio.testing.LoginFixture;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshProcessApplication.class)
public class NeuronHttpPosterTest {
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
    public void trackedEventReachesTheEventEndpoint() throws Exception {
        LoginFixture.startGame(server);
        int before = server.neuron.events.get();

        GSCPubCommon.getInstance().trackCustom("game_level_up", Collections.singletonMap("level", "3"));
        for (int i = 0; i < 60 && server.neuron.events.get() == before; i++) {
            ExampleRun.playAndroid(RuntimeEnvironment.getApplication(), 100);
        }

        assertTrue(server.neuron.events.get() > before);
    }
}
