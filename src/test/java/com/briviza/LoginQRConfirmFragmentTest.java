/*
 * Tests the confirm dialog shown when a logged-in player scans another device's login code. setUp
 * logs the player in and keeps both the account and the game activity. Each test has the backend
 * generate a ticket as the other device would, and then feeds the game a code URL for it. The
 * tests either call loginWithQrCode directly or go through the scanner and its permission dialog.
 * They then press agree or refuse on the dialog found by its tag, and check the callback recorded
 * in answers and the ticket's status as the other device would poll it.
 */
package com.briviza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.base.qrcodewrapper.QrWrapper;
import com.calvalio.backend.Accounts;
import com.calvalio.backend.BackendStandIn;
import com.calvalio.base.area.CountryManager;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.example.ExampleRun;
import com.calvalio.pub.Callback;
import com.calvalio.pub.GSCPub;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.testing.FreshProcessApplication;
import com.calvalio.testing.LoginFixture;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshProcessApplication.class)
public class LoginQRConfirmFragmentTest {
    /**
     * This phone number is used for the login and to look the account up again.
     */
    private static final String PHONE = "13800000009";
    private final BackendStandIn server = new BackendStandIn();
    private final List<String> answers = new CopyOnWriteArrayList<>();
    /**
     * Each callback is recorded as "onSuccess …" or "onFailed …" followed by the result, in
     * arrival order.
     */
    private final Callback answer = new Callback() {
        @Override
        public void onSuccess(String result) {
            answers.add("onSuccess " + result);
        }

        @Override
        public void onFailed(String result) {
            answers.add("onFailed " + result);
        }
    };
    private Activity game;
    private Accounts.Account user;

    @Before
    public void setUp() throws Exception {
        server.start();
        String login = LoginFixture.login(server, PHONE);
        // The fixture returns the game's answer text, which must be a login success before any
        // test runs.
        assertTrue(login, login.startsWith("login onSuccess"));
        // The account is looked up under the first country's id, the same one the login used.
        user = server.accounts.forTel(CountryManager.getInstance().getCountries().get(0).country_id, PHONE);
        // The activity current after login hosts the confirm dialog and the scanner dialog.
        game = CommonUtils.getCurrentActivity();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aLoggedInUserWhoAgreesLogsTheOtherDeviceIn() throws Exception {
        String ticket = otherDeviceShowsCode();
        scan(ticket);
        click("btn_qrcode_agree");

        assertEquals(1, answers.size());
        assertTrue(answers.get(0), answers.get(0).startsWith("onSuccess"));
        // The status call stands for the other device's poll: after an agree it answers code "0"
        // and puts the approving user's uid in data.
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
        // The refuse gives the game a failure that carries 710009, while the other device's poll
        // answers 710002.
        assertTrue(answers.get(0), answers.get(0).startsWith("onFailed") && answers.get(0).contains("710009"));
        assertEquals(String.valueOf(710002), server.qrLogin.status(ticketParams(ticket)).get("code"));
    }

    @Test
    public void aStaleCodeOpensTheScannerAgainAndTheNextCodeLogsTheOtherDeviceIn() throws Exception {
        // The scanner path starts with a code that carries no issued ticket. The next
        // showToTheScanner presses the permission dialog's submit button again, so a new dialog
        // must have opened for the real code to be read.
        GSCPubCommon.getInstance().scanLoginQRCode(answer);
        showToTheScanner("gamecenter://portal/auth/login/qrcode?stale");
        String ticket = otherDeviceShowsCode();
        showToTheScanner("gamecenter://portal/auth/login/qrcode?" + ticket);
        click("btn_qrcode_agree");

        assertEquals(1, answers.size());
        assertTrue(answers.get(0), answers.get(0).startsWith("onSuccess"));
        assertEquals("0", server.qrLogin.status(ticketParams(ticket)).get("code"));
    }

    /** Allows the camera on the scanner's permission dialog and holds the code in front of it. */
    private void showToTheScanner(String code) throws InterruptedException {
        // The latest dialog is assumed to be the scanner's permission prompt; its submit button
        // allows the camera.
        ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getId(game, "tv_gs_dialog_qr_submit")).performClick();
        QrWrapper.showToCamera(code);
        ExampleRun.playAndroid(RuntimeEnvironment.getApplication(), 2000);
    }

    private String otherDeviceShowsCode() {
        Map<String, String> params = new HashMap<>();
        params.put("game_id", "1001");
        // A generate call with game_id 1001 answers with data.ticket, the code the other device
        // would show.
        return (String) ((Map<?, ?>) server.qrLogin.generate(params).get("data")).get("ticket");
    }

    private void scan(String ticket) throws InterruptedException {
        // The ticket is appended right after the "?" as the whole query, the same form used on the
        // scanner path.
        GSCPub.getInstance().loginWithQrCode(game, "gamecenter://portal/auth/login/qrcode?" + ticket, answer);
        ExampleRun.playAndroid(RuntimeEnvironment.getApplication(), 2000);
    }

    private void click(String id) throws InterruptedException {
        // The dialog is found by its tag; if none was shown, the test fails with "no confirm
        // dialog".
        LoginQRConfirmFragment dialog = (LoginQRConfirmFragment) game.getFragmentManager().findFragmentByTag("LoginQRConfirmFragment");
        assertNotNull("no confirm dialog", dialog);
        dialog.rootView.findViewById(ResourceUtil.getId(game, id)).performClick();
        ExampleRun.playAndroid(RuntimeEnvironment.getApplication(), 2000);
        // A last idle of the main looper runs callbacks posted while the reply was handled, before
        // the test reads answers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Map<String, String> ticketParams(String ticket) {
        Map<String, String> params = new HashMap<>();
        params.put("ticket", ticket);
        return params;
    }
}
