/*
 * Checks the device-facing SDK queries: a location resolved to a place the server knows, a network
 * probe, and a group of queries that read device ids, login state and server counters. The shared
 * listener appends each outcome to answers, a Bundle on success and the error code on failure.
 * Tests pump the main looper until the expected number of entries is present, then check them by
 * index.
 */
package com.calvalio.pub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.ValueType;
import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.calvalio.backend.BackendStandIn;
import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.example.ExampleRun;
import com.calvalio.networkprobe.listener.NetworkProbeListener;
import com.calvalio.testing.FreshProcessApplication;
import com.calvalio.testing.LoginFixture;
import com.calvalio.testing.MainLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshProcessApplication.class)
public class GSCPubCommonDeviceTest {
    private final BackendStandIn server = new BackendStandIn();
    /**
     * CopyOnWriteArrayList lets callbacks append while the waiting test reads the size without
     * extra locking; entries keep the order in which answers arrive.
     */
    private final List<Object> answers = new CopyOnWriteArrayList<>();
    private final CallbackListener listener = new CallbackListener() {
        @Override
        public void onSuccess(Bundle bundle) {
            answers.add(bundle);
        }

        @Override
        public void onFailed(BSGameSdkError error) {
            answers.add(error.getErrorCode());
        }

        @Override
        public void onError(BSGameSdkError error) {
            answers.add(error.getErrorCode());
        }
    };

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void locationNamesTheDevicesPositionWithTheServersPlace() throws Exception {
        LoginFixture.startGame(server);
        // Two places are registered. The fix at 31.2, 121.5 is about 0.03 degrees from the
        // Shanghai entry on each axis and several degrees from the Beijing one, so the Shanghai
        // entry is expected.
        server.location.addPlace("中国", "上海市", "上海市", "310100", 31.23, 121.47);
        server.location.addPlace("中国", "北京市", "北京市", "110100", 39.90, 116.40);
        Application app = RuntimeEnvironment.getApplication();
        // Grants fine location, enables the GPS provider and pushes a current fix, so the SDK has
        // a GPS position to read.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);

        GSCPubCommon.getInstance().getLocationInfo(ExampleRun.LAUNCHED.get(0), listener);
        MainLooper.idleUntil(() -> !answers.isEmpty());
        Bundle location = (Bundle) answers.get(0);
        // The fields are joined into one string so that a mismatch shows every value at once; code
        // 0 and permission_granted 1 accompany the place names.
        assertEquals("0 中国 上海市 上海市 310100 1", location.getString("code") + " " + location.getString("country") + " "
                + location.getString("province") + " " + location.getString("city") + " "
                + location.getString("city_geocode") + " " + location.getString("permission_granted"));
    }

    @Test
    public void networkProbeReportsEachHostThenTheEnd() throws Exception {
        LoginFixture.startGame(server);
        List<String> heard = new CopyOnWriteArrayList<>();
        GSCPubCommon.getInstance().probeNetwork(new NetworkProbeListener() {
            @Override
            public void onProbeResult(String host, boolean reachable, int httpCode, long costMillis) {
                heard.add(host + " " + reachable);
            }

            @Override
            public void onProbeFinished() {
                heard.add("finished");
            }
        });
        MainLooper.idleUntil(() -> heard.contains("finished"));
        // The exact list means the probe reported only the server's own URL, as reachable, and
        // then finished once.
        assertEquals("[" + server.url() + " true, finished]", heard.toString());
    }

    @Test
    public void remainingQueriesAnswerWhatTheDeviceAndTheLoginHold() throws Exception {
        LoginFixture.login(server, "13800000003");
        GSCPubCommon sdk = GSCPubCommon.getInstance();
        // The SDK's device id must equal the cached DeviceUtil value and must not be empty.
        assertEquals(DeviceUtil.getInstance().getDeviceId(ValueType.CACHE), sdk.getSdkDeviceId(ExampleRun.LAUNCHED.get(0)));
        assertFalse(sdk.getSdkDeviceId(ExampleRun.LAUNCHED.get(0)).isEmpty());
        assertFalse(sdk.isDisabledQrLogin());
        // The OAID callback appends text. Here the OAID comes back empty, so the entry is "oaid "
        // with nothing after the space.
        sdk.getOaid((oaid, cost) -> answers.add("oaid " + oaid));
        sdk.fetchCSUnreadMessageCount("role-1", listener);
        // Both answers are awaited together, and the assertions below rely on the OAID entry
        // arriving first.
        MainLooper.idleUntil(() -> answers.size() == 2);
        assertEquals("oaid ", answers.get(0));
        assertEquals(0, ((Bundle) answers.get(1)).getInt("msgCount", -1));
        // An empty role id is refused with error code -1.
        sdk.fetchCSUnreadMessageCount("", listener);
        MainLooper.idleUntil(() -> answers.size() == 3);
        assertEquals(-1, answers.get(2));

        // The heartbeat count is read first, so that appOnline can be shown to send exactly one
        // more TIME_HEARTBEAT request.
        int beats = server.requestCount(CommonInterface.TIME_HEARTBEAT);
        sdk.appOnline(ExampleRun.LAUNCHED.get(0));
        MainLooper.idleUntil(() -> server.requestCount(CommonInterface.TIME_HEARTBEAT) == beats + 1);
        sdk.appOffline(ExampleRun.LAUNCHED.get(0));

        // Opening the other app ends in an ACTION_VIEW intent on the given download link.
        sdk.openThirdApp(ExampleRun.LAUNCHED.get(0), "com.example.other", "https://example.invalid/other.apk", null);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://example.invalid/other.apk", opened.getAction() + " " + opened.getDataString());
    }
}
