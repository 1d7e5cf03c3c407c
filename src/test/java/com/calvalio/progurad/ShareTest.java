/*
 * Checks sharing through GSCPubCommon against a BackendStandIn whose share configuration lists the
 * accepted platforms; tests edit server.share.platforms to change what the SDK accepts. The share
 * helper turns the listener's outcome into text such as "success QQ" and pumps the main looper
 * until that text arrives. The bridge test calls the page-facing share handler directly and counts
 * the requests the server receives.
 */
package com.calvalio.progurad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.base.socializelib.config.SharePlatform;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.calvalio.backend.BackendStandIn;
import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.pub.Callback;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.testing.FreshProcessApplication;
import com.calvalio.testing.LoginFixture;
import com.calvalio.testing.MainLooper;
import com.calvalio.webcontainer.BridgeHandlerController;
import com.google.gson.JsonParser;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshProcessApplication.class)
public class ShareTest {
    private final BackendStandIn server = new BackendStandIn();

    @Before
    public void setUp() throws Exception {
        server.start();
        LoginFixture.login(server, "13800000021");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A null platform selects the overload without a platform argument, leaving the choice of
     * platform to the SDK; the answer reads "outcome PLATFORM".
     */
    private static String share(SharePlatform platform, BaseShareParam param) throws InterruptedException {
        final AtomicReference<String> result = new AtomicReference<>();
        ShareLisener listener = new ShareLisener() {
            @Override
            public void onSuccess(SharePlatform p) {
                result.set("success " + p);
            }

            @Override
            public void onFailed(SharePlatform p, String message) {
                result.set("failed " + p);
            }

            @Override
            public void onCancel(SharePlatform p) {
                result.set("cancel " + p);
            }
        };
        if (platform == null) {
            GSCPubCommon.getInstance().share(LoginFixture.current(), param, listener);
        } else {
            GSCPubCommon.getInstance().share(LoginFixture.current(), platform, param, listener);
        }
        // Waits until any of the three listener methods has stored its result.
        MainLooper.idleUntil(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void aShareReportsThePlatformsResult() throws Exception {
        BaseShareParam param = new BaseShareParam("新赛季", 1L, 0, "一起来玩", "https://game.example/invite");
        assertEquals("success QQ", share(SharePlatform.QQ, param));
        // With no platform named, the share lands on WEIXIN.
        assertEquals("success WEIXIN", share(null, param));
    }

    @Test
    public void aPageSharesThroughTheBridge() throws Exception {
        // The handler returns its JSON reply directly, and play() then lets the share request
        // reach the server, which must count exactly one SHARE request.
        JSONObject reply = BridgeHandlerController.getBridgeHandler("share").handle(LoginFixture.current(),
                new JSONObject().put("platform", "QQ").put("title", "新赛季").put("url", "https://game.example/invite"));
        LoginFixture.play();

        assertTrue(reply.getBoolean("result"));
        assertEquals(1, server.requestCount(CommonInterface.SHARE));
    }

    @Test
    public void aPlatformTheConfigurationLeavesOutIsRefused() throws Exception {
        // Removing SINA from the server's list makes a share to SINA fail.
        server.share.platforms.remove("SINA");
        assertEquals("failed SINA", share(SharePlatform.SINA, new BaseShareParam("t", 1L, 0)));
    }

    @Test
    public void aPlatformThisSdkDoesNotKnowIsPassedOver() throws Exception {
        // An unknown name placed first in the list is skipped, and the choice still falls on
        // WEIXIN.
        server.share.platforms.add(0, "NEW_APP");
        assertEquals("success WEIXIN", share(null, new BaseShareParam("t", 1L, 0)));
    }

    @Test
    public void aVideoIsPublishedToDouYin() throws Exception {
        assertEquals("success 0", shareVideo());
        server.share.platforms.remove("DOUYIN_PUBLISH");
        // Without DOUYIN_PUBLISH in the list, the video share fails with code 2001.
        assertEquals("failed 2001", shareVideo());
    }

    /**
     * Reports the code field of the JSON reply after "success" or "failed", for example "success
     * 0", and waits on the main looper for it.
     */
    private static String shareVideo() throws InterruptedException {
        final AtomicReference<String> result = new AtomicReference<>();
        GSCPubCommon.getInstance().shareVideo("video/clip.mp4", "video/cover.jpg", new Callback() {
            @Override
            public void onSuccess(String reply) {
                result.set("success " + JsonParser.parseString(reply).getAsJsonObject().get("code").getAsString());
            }

            @Override
            public void onFailed(String reply) {
                result.set("failed " + JsonParser.parseString(reply).getAsJsonObject().get("code").getAsString());
            }
        });
        MainLooper.idleUntil(() -> result.get() != null);
        return result.get();
    }
}
