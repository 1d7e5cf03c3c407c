/*
 * Checks that logging in from a build whose app meta-data names ConversionTaskProvider and carries
 * ad channel info leads to exactly one request on the AdTaskRoutes.STRATEGY route. The meta-data
 * is written into the app's own package info before LoginFixture.login runs, so the login already
 * sees it. The test then polls the backend until the request is counted and asserts the total.
 */
package com.calvalio.adtasks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.adsdk.conversion.ConversionTaskProvider;
import com.base.ibasetask.TaskLoader;
import com.calvalio.backend.AdTaskRoutes;
import com.calvalio.backend.BackendStandIn;
import com.calvalio.example.ExampleRun;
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
public class AdLoginReportTest {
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
    public void loginOfAnAdChannelBuildSendsTheAdLoginReport() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ApplicationInfo own = shadowOf(application.getPackageManager())
                .getInternalMutablePackageInfo(application.getPackageName()).applicationInfo;
        // The package info may have no meta-data Bundle at all, so one is created before the two
        // keys are put.
        if (own.metaData == null) {
            own.metaData = new Bundle();
        }
        own.metaData.putString(TaskLoader.MANIFEST_PLACE_HOLDER, ConversionTaskProvider.class.getName());
        own.metaData.putString("ad_channel_info", "{\"track_ad_channel_id\":\"7\",\"media_channel\":\"feed\"}");

        LoginFixture.login(server, "13800000021");
        // Runs at most 30 rounds of ExampleRun.playAndroid(application, 100) and stops as soon as
        // one STRATEGY request is counted. A second request sent within the same rounds still
        // makes the assertion below fail.
        for (int i = 0; i < 30 && server.requestCount(AdTaskRoutes.STRATEGY) == 0; i++) {
            ExampleRun.playAndroid(application, 100);
        }

        assertEquals(1, server.requestCount(AdTaskRoutes.STRATEGY));
    }
}
