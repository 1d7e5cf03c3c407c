/*
 * Tests that tracked events reach the backend's event endpoint. The first test counts events the
 * server has received. The second rebuilds a newly started game process by hand, logs a player in,
 * and checks from the captured logs of two loggers that events sent after login carry that
 * player's uid. It also checks that the ace-online switch has been read from the server.
 */
package com.bilibili.lib.neuron.internal.consumer.remote;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.calvalio.backend.BackendStandIn;
import com.calvalio.base.area.CountryManager;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.example.ExampleRun;
import com.calvalio.pub.GSCPub;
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
import org.robolectric.shadows.ShadowLog;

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
        // Login and init may already have posted events, so the count is taken as a baseline and
        // the test only needs it to grow.
        int before = server.neuron.events.get();

        GSCPubCommon.getInstance().trackCustom("game_level_up", Collections.singletonMap("level", "3"));
        // Events are sent in the background: up to 60 rounds of playAndroid with 100 each,
        // stopping once the count moves.
        for (int i = 0; i < 60 && server.neuron.events.get() == before; i++) {
            ExampleRun.playAndroid(RuntimeEnvironment.getApplication(), 100);
        }

        assertTrue(server.neuron.events.get() > before);
    }

    @Test
    public void eventsAfterLoginCarryThePlayerAndTheFileUploadSwitchIsRead() throws Exception {
        // A new process of the game: no game id and no player before init, the switch not read.
        Application application = RuntimeEnvironment.getApplication();
        // These four steps reset shared static state: no game id and an empty user in UpDataModel,
        // the switch cleared. onCreate then runs again as in a new process.
        UpDataModel.init(application, null, null, null, null);
        UpDataModel.setInfo(new UserInfoModel());
        GSCPubCommon.aceOnline = false;
        application.onCreate();
        LoginFixture.login(server, "13800007777");
        // The account is looked up under the first country's id, the same one the login used, to
        // learn the uid the server gave this phone.
        String uid = server.accounts.forTel(CountryManager.getInstance().getCountries().get(0).country_id, "13800007777").uid;
        // The SDK's user observer does this once per process; this JVM's first test set it up.
        UpDataModel.setInfo(GSCPub.getInstance().getUserInfo());
        // Logs are cleared so the checks below only see lines from the two track calls that
        // follow.
        ShadowLog.clear();

        GSCPubCommon.getInstance().trackCustom("game_level_up", Collections.singletonMap("level", "3"));
        // trackEvent is called with an empty first argument, while trackCustom takes only a name
        // and a map.
        GSCPubCommon.getInstance().trackEvent("", "level_up", Collections.singletonMap("level", "3"));

        // Only true if init or login read the switch from the server after it was reset to false
        // above.
        assertTrue(GSCPubCommon.isAceOnline());
        // Each of the two tags must have at least one line naming the player's uid.
        assertTrue(ShadowLog.getLogsForTag("NeuronsApi").stream().anyMatch(log -> log.msg.contains("uid=" + uid)));
        assertTrue(ShadowLog.getLogsForTag("Track").stream().anyMatch(log -> log.msg.contains("uid=" + uid)));
    }
}
