/*
 * Checks BaseToModel's host failover: given a list of base URLs whose first accepts no
 * connections, a post must still succeed through the second. The anonymous subclass only replaces
 * getUrls, and the StringCallback records each call in events in order, so the test can check that
 * the switch is reported before the success.
 */
package com.gs.general.base.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvalio.backend.BackendStandIn;
import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.testing.MainLooper;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseToModelTest {
    private final BackendStandIn server = new BackendStandIn();
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void postsToTheNextHostWhenTheFirstIsDeadAndReportsTheSwitch() throws Exception {
        String dead;
        // Binding port 0 takes a free port; closing the socket at the end of the block leaves
        // nothing listening there, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            dead = "http://127.0.0.1:" + socket.getLocalPort();
        }
        List<String> hosts = Arrays.asList(dead, server.url());
        new BaseToModel() {
            @Override
            public List<String> getUrls() {
                return hosts;
            }
        }.execute(new HashMap<>(), CommonInterface.CONFIG, new StringCallback() {
            @Override
            public void onSuccess(Request request, String body) {
                events.add("success:" + body);
            }

            @Override
            public void onError(Request request, HttpException e) {
                events.add("error:" + e.getErrorCode());
            }

            @Override
            public void switchLines(List<String> lines, SwitchState state) {
                events.add("switch:" + lines);
            }
        });
        // Waits for a final success or error; a switchLines call alone does not end the wait.
        MainLooper.idleUntil(() -> events.stream().anyMatch(e -> e.startsWith("success") || e.startsWith("error")));
        // The switch must report the hosts reordered with the working one first, for example
        // [dead, live] becoming [live, dead].
        assertEquals("switch:" + Arrays.asList(server.url(), dead), events.get(0));
        assertTrue(events.get(1).startsWith("success:") && events.get(1).contains("\"code\":\"0\""));
        // The working server must see exactly one CONFIG request, so the post was not sent to it
        // twice.
        assertEquals(1, server.requestCount(CommonInterface.CONFIG));
    }
}
