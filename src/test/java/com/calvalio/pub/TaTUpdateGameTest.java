/*
 * Checks that doTaTUpdateGame fails right away with code 2002 when called after an ordinary game
 * start. Each test starts and stops its own server around the test. The failure string is parsed
 * as JSON to read its "code" field.
 */
package com.calvalio.pub;

import static org.junit.Assert.assertEquals;

import com.calvalio.backend.BackendStandIn;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.testing.FreshProcessApplication;
import com.calvalio.testing.LoginFixture;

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
public class TaTUpdateGameTest {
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
    public void updateOutsideTheTaTAdChannelFailsAtOnce() throws Exception {
        // startGame clears the game's answers and the SDK singleton, points the SDK at this
        // server, then runs init and login until the SDK comes to rest.
        LoginFixture.startGame(server);
        final List<String> failures = new ArrayList<>();
        GSCPubCommon.getInstance().doTaTUpdateGame(CommonUtils.getCurrentActivity(), new Callback() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailed(String result) {
                failures.add(result);
            }
        });
        // No play() runs between the call and this check. The failure must therefore be delivered
        // before doTaTUpdateGame returns.
        assertEquals(1, failures.size());
        // The failure is a JSON object; only its "code" member is compared, as a string.
        assertEquals("2002", new com.google.gson.JsonParser().parse(failures.get(0)).getAsJsonObject().get("code").getAsString());
    }
}
