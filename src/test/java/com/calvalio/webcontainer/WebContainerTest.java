/*
 * Checks SDK entry points that open other screens or reach out of the game: the web container and
 * its JavaScript bridge, openUri routing, QR scanning, file download, and role and zone reports.
 * setUp clears the shared answer list, starts the server, points the SDK and the example game
 * activity at its URL, and lets startup finish. Robolectric does not create activities the SDK
 * starts, so launchNext takes the started Intent and builds the activity from it. Callbacks from
 * every test write into heard, which the test thread polls through MainLooper.idleUntil or reads
 * after idling the main looper.
 */
package com.calvalio.webcontainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.base.qrcodewrapper.QrWrapper;
import com.calvalio.backend.BackendStandIn;
import com.calvalio.base.download.GscDownloadManager;
import com.calvalio.base.download.request.SingleTaskDownloadRequest;
import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.example.ExampleGameActivity;
import com.calvalio.example.ExampleRun;
import com.calvalio.pub.Callback;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.testing.FreshProcessApplication;
import com.calvalio.testing.MainLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshProcessApplication.class)
public class WebContainerTest {
    private final BackendStandIn server = new BackendStandIn();
    /**
     * A CopyOnWriteArrayList, so callbacks on other threads can add to it while the test thread
     * reads it.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();
    private Application application;
    private Activity game;

    @Before
    public void setUp() throws Exception {
        ExampleGameActivity.ANSWERS.clear();
        server.start();
        BackendStandIn.pointSdkAt(server.url());
        application = RuntimeEnvironment.getApplication();
        game = Robolectric.buildActivity(ExampleGameActivity.class,
                new Intent(application, ExampleGameActivity.class).putExtra(ExampleGameActivity.EXTRA_API_HOST, server.url())).setup().get();
        ExampleRun.playAndroid(application, 3000);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pageAndGameExchangeMessages() throws Exception {
        String page = getClass().getResource("/web/page.html").toString();
        // The listener is set before the container opens, so the page's first message is caught.
        GSCPubCommon.getInstance().listenMessageFromWebContainer(heard::add);
        GSCPubCommon.getInstance().openWebContainer(game, page, true, null, true, listener());
        ContainerActivity container = launchNext(ContainerActivity.class);
        // Only the prefix of the last loaded URL has to match the page's resource URL.
        assertTrue(shadowOf(container.webView).getLastLoadedUrl().startsWith(page));

        // The object registered under "GscBridge" is the page's side of the bridge; calling
        // postMessage on it acts as a script in the page would.
        WebContainerBridge bridge = (WebContainerBridge) shadowOf(container.webView).getJavascriptInterface("GscBridge");
        bridge.postMessage("hello from the page");
        MainLooper.idleUntil(() -> heard.contains("hello from the page"));

        GSCPubCommon.getInstance().sendMessageToWebContainer("hello from the game");
        // One idle of the main looper runs the send before the last evaluated script is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("window.onGscMessage && window.onGscMessage(\"hello from the game\")",
                shadowOf(container.webView).getLastEvaluatedJavascript());

        // After a page from another origin starts, a message through the same bridge must not
        // reach the game's listener, so heard still holds only the first message.
        shadowOf(container.webView).getWebViewClient().onPageStarted(container.webView, "https://elsewhere.example/", null);
        bridge.postMessage("hello from elsewhere");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[hello from the page]", heard.toString());
    }

    @Test
    public void openUriWithARoutePathOpensItsScreen() throws Exception {
        // extra_path names the container's route and url the page it loads; the loaded URL must
        // equal that value exactly.
        GSCPubCommon.getInstance().openUri("biligame://portal/common/universal?extra_path=/gsc_web/ContainerActivity&url=file:///a.html", listener());
        ContainerActivity container = launchNext(ContainerActivity.class);
        assertEquals("file:///a.html", shadowOf(container.webView).getLastLoadedUrl());
    }

    @Test
    public void scannedTextComesBackToTheCaller() throws Exception {
        GSCPubCommon.getInstance().scanQRCode(new Callback() {
            @Override
            public void onSuccess(String text) {
                heard.add("scan " + text);
            }

            @Override
            public void onFailed(String code) {
                heard.add("failed " + code);
            }
        });
        // scanQRCode first shows a permission dialog; its submit button is found by resource name
        // in the app's package and clicked before anything is scanned.
        android.app.Dialog permission = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        permission.findViewById(permission.getContext().getResources().getIdentifier("tv_gs_dialog_qr_submit", "id", application.getPackageName())).performClick();
        // Hands the text to QrWrapper as a camera read; the callback must then report it with the
        // "scan " prefix and nothing else.
        QrWrapper.showToCamera("scanned text");
        MainLooper.idleUntil(() -> !heard.isEmpty());
        assertEquals("[scan scanned text]", heard.toString());
    }

    @Test
    public void downloadWritesTheServedBytes() throws Exception {
        server.replyOnce("/files/level.bin", "level data");
        // A one-element array, because the listener's anonymous class can only capture effectively
        // final locals.
        final File[] saved = new File[1];
        GSCPubCommon.download(application, new SingleTaskDownloadRequest(server.url() + "/files/level.bin", "level.bin",
                new GscDownloadManager.DownloadListener() {
                    @Override
                    public void onProgress(long downloaded, long total) {
                    }

                    @Override
                    public void onSuccess(File file) {
                        saved[0] = file;
                    }

                    @Override
                    public void onFailed(String message) {
                        heard.add(message);
                    }
                }));
        // Waits for either outcome, so a failure message ends the wait early instead of running to
        // the deadline.
        MainLooper.idleUntil(() -> saved[0] != null || !heard.isEmpty());
        assertEquals("level data", new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void roleAndZoneReachTheBackendWithTheGamesValues() throws Exception {
        GSCPubCommon.getInstance().createRole("Knight", "r-7");
        GSCPubCommon.getInstance().notifyZone("z-1", "North", "r-7", "Knight");
        MainLooper.idleUntil(() -> server.common.roleReports.size() == 2);
        // The two reports travel at the same time: tell them apart by the zone's server_name.
        boolean zoneFirst = server.common.roleReports.get(0).containsKey("server_name");
        Map<String, String> role = server.common.roleReports.get(zoneFirst ? 1 : 0);
        Map<String, String> zone = server.common.roleReports.get(zoneFirst ? 0 : 1);
        assertEquals("Knight r-7", role.get("role") + " " + role.get("role_id"));
        assertEquals("z-1 North r-7", zone.get("server_id") + " " + zone.get("server_name") + " " + zone.get("role_id"));
        // Both reports land in roleReports, but only createRole may count as a CREATE_ROLE
        // request.
        assertEquals(1, server.requestCount(CommonInterface.CREATE_ROLE));
    }

    /**
     * Idles the main looper up to 100 times and takes started Intents one at a time; an Intent for
     * another class is dropped and the next one is checked at once, and the loop sleeps 20 ms only
     * when none is waiting. With nothing started, that adds up to about 2 s of sleep before the
     * assertion fails; a match is created and set up through Robolectric.
     */
    private <T extends Activity> T launchNext(Class<T> cls) throws InterruptedException {
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(application).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(cls.getName())) {
                started = next;
            } else if (next == null) {
                Thread.sleep(20);
            }
        }
        assertNotNull("no " + cls.getSimpleName() + " started", started);
        return Robolectric.buildActivity(cls, started).setup().get();
    }

    /**
     * Records each result of an SDK call in heard by its kind and error code, so an unexpected
     * callback shows up in heard's contents.
     */
    private CallbackListener listener() {
        return new CallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                heard.add("onSuccess");
            }

            @Override
            public void onFailed(BSGameSdkError error) {
                heard.add("onFailed " + error.getErrorCode());
            }

            @Override
            public void onError(BSGameSdkError error) {
                heard.add("onError " + error.getErrorCode());
            }
        };
    }
}
