package com.briviza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.base.router.launcher.Router;
import com.biligamesdk.cloudgame.message.CloudGameMessage;
import com.calvalio.backend.Accounts;
import com.calvalio.backend.BackendStandIn;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.example.ExampleApplication;
import com.calvalio.example.ExampleGameActivity;
import com.calvalio.example.ExampleRun;
import com.calvalio.pub.Callback;
import com.calvalio.pub.GSCPub;
import com.calvalio.pub.GSCPubCommon;

import java.util.HashMap;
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
@Config(application = ExampleApplication.class)
public class LoginQRConfirmFragmentTest {
    private final BackendStandIn server = new BackendStandIn();
    private final List<String> answers = new CopyOnWriteArrayList<>();
    private Activity game;
    private Accounts.Account user;

    @Before
    public void setUp() throws Exception {
        ExampleGameActivity.ANSWERS.clear();
        GSCPubCommon.instance = null;
        server.start();
        Router.init(RuntimeEnvironment.getApplication());
        user = server.accounts.forTel("86", "13800000009");
        user.realnameVerified = "1";
        CloudGameMessage.runOnHost(1, server.cloudGame.hostToken(user));
        startGame();
        assertTrue(ExampleGameActivity.ANSWERS.toString(), ExampleGameActivity.ANSWERS.toString().contains("login onSuccess"));
    }

    @After
    public void tearDown() {
        CloudGameMessage.runOnHost(CloudGameMessage.PLATFORM_NONE, null);
        server.stop();
    }

    @Test
    public void aLoggedInUserWhoAgreesLogsTheOtherDeviceIn() throws Exception {
        String ticket = otherDeviceShowsCode();
        scan(ticket);
        click("btn_qrcode_agree");

        assertEquals(1, answers.size());
        assertTrue(answers.get(0), answers.get(0).startsWith("onSuccess"));
        Map<String, Object> poll = server.qrLogin.status(ticketParams(ticket));
        assertEquals("0", poll.get("code"));
        assertEquals(user.uid, ((Map<?, ?>) poll.get("data")).get("uid"));
    }

    @Test
    public void aRefusedScanAnswers710009AndLogsNobodyIn() throws Exception {
        String ticket = otherDeviceShowsCode();
        scan(ticket);
        click("btn_qrcode_refuse");

        assertEquals(1, answers.size());
        assertTrue(answers.get(0), answers.get(0).startsWith("onFailed") && answers.get(0).contains("710009"));
        assertEquals(String.valueOf(710002), server.qrLogin.status(ticketParams(ticket)).get("code"));
    }

    private String otherDeviceShowsCode() {
        Map<String, String> params = new HashMap<>();
        params.put("game_id", "1001");
        return (String) ((Map<?, ?>) server.qrLogin.generate(params).get("data")).get("ticket");
    }

    private void scan(String ticket) throws InterruptedException {
        GSCPub.getInstance().loginWithQrCode(game, "gamecenter://portal/auth/login/qrcode?" + ticket, new Callback() {
            @Override
            public void onSuccess(String result) {
                answers.add("onSuccess " + result);
            }

            @Override
            public void onFailed(String result) {
                answers.add("onFailed " + result);
            }
        });
        ExampleRun.playAndroid(RuntimeEnvironment.getApplication(), 2000);
    }

    private void click(String id) throws InterruptedException {
        LoginQRConfirmFragment dialog = (LoginQRConfirmFragment) game.getFragmentManager().findFragmentByTag("LoginQRConfirmFragment");
        assertNotNull("no confirm dialog", dialog);
        dialog.rootView.findViewById(ResourceUtil.getId(game, id)).performClick();
        ExampleRun.playAndroid(RuntimeEnvironment.getApplication(), 2000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Map<String, String> ticketParams(String ticket) {
        Map<String, String> params = new HashMap<>();
        params.put("ticket", ticket);
        return params;
    }

    private void startGame() throws InterruptedException {
        BackendStandIn.pointSdkAt(server.url());
        Application application = RuntimeEnvironment.getApplication();
        game = Robolectric.buildActivity(ExampleGameActivity.class,
                new Intent(application, ExampleGameActivity.class).putExtra(ExampleGameActivity.EXTRA_API_HOST, server.url())).setup().get();
        ExampleRun.playAndroid(application, 8000);
    }
}
