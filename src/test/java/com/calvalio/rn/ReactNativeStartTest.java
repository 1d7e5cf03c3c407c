/*
 * Checks that a game with the React feature flag switched on still starts when the React Native
 * library is not loaded. It also checks that the RN service, found through the router, then
 * launches no activity. ReactNativeManager's static flags are reset before each test and the
 * server is started. The flag is written to the "featureflag" preferences before the game starts.
 */
package com.calvalio.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;

import com.base.router.launcher.Router;
import com.calvalio.backend.BackendStandIn;
import com.calvalio.example.ExampleGameActivity;
import com.calvalio.rn.service.IRnService;
import com.calvalio.testing.FreshProcessApplication;
import com.calvalio.testing.LoginFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshProcessApplication.class)
public class ReactNativeStartTest {
    private final BackendStandIn server = new BackendStandIn();

    @Before
    public void setUp() throws Exception {
        // These statics live across tests in the same JVM. Clearing them makes each test decide
        // afresh whether the library loaded and whether React is used.
        ReactNativeManager.libLoaded = null;
        ReactNativeManager.useReactFlag = null;
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void gameWithReactSwitchedOnStartsWithoutTheReactNativeLibrary() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // commit() writes the flag synchronously, so init reads "true" on the first start.
        application.getSharedPreferences("featureflag", Context.MODE_PRIVATE).edit()
                .putString("gsc_android_use_react", "true").commit();

        LoginFixture.startGame(server);

        assertEquals("init onSuccess", ExampleGameActivity.ANSWERS.get(0));
        // libLoaded is set during start; false here means the native library did not load, yet
        // init reported success.
        assertFalse(ReactNativeManager.libLoaded.get());
        IRnService rnService = (IRnService) Router.getInstance().build("/rn/GscRnServiceImpl").navigation();
        assertNotNull(rnService);
        // Clears activities recorded so far, so the next check sees only what launchBiz starts.
        shadowOf(application).clearNextStartedActivities();
        rnService.launchBiz("mall", null);
        // No activity is started for "mall" when the library is not loaded.
        assertNull(shadowOf(application).getNextStartedActivity());
    }
}
