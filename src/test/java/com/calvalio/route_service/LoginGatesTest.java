/*
 * Checks the screens that can come between a login reply and the game getting its user. The
 * screens covered are a minor reminder, beta activation, agreement page, real-name page and phone
 * binding, plus the facade's agreement-with-privacy call. loginWithReply makes the server answer
 * the next login request with a chosen code and one extra field. Each test then plays through the
 * screen that opens and checks the game's last answer. The server is started before and stopped
 * after each test.
 */
package com.calvalio.route_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.calvalio.activate.ActivateActivity;
import com.calvalio.backend.Accounts;
import com.calvalio.backend.BackendStandIn;
import com.calvalio.backend.StepRoutes;
import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.testing.FreshProcessApplication;
import com.calvalio.minor_anti.MinorAntiActivity;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.realname_web.RealNameWebActivity;
import com.calvalio.realname_web.WebResultBridge;
import com.calvalio.three_no_account.ThreeNoSelectActivity;
import com.calvalio.webcontainer.ContainerActivity;
import com.calvalio.webcontainer.WebContainerBridge;
import com.calvalio.testing.LoginFixture;
import com.google.gson.Gson;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshProcessApplication.class)
public class LoginGatesTest {
    private static final String PHONE = "13800138000";
    private final BackendStandIn server = new BackendStandIn();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Signs in with the phone while the stand-in's login reply carries code and extra. */
    private Accounts.Account loginWithReply(String code, String key, String value) throws Exception {
        // The game starts on the phone screen, which enterPhone fills with PHONE and submits.
        LoginFixture.startGame(server);
        LoginFixture.enterPhone(PHONE);
        Accounts.Account account = server.accounts.forTel("1", PHONE);
        // The server signs the account in, so requests made after the gate with its uid and access
        // key are accepted.
        server.accounts.signIn(account);
        // fail builds a reply map with the given numeric code. The code can be "0", as in the
        // reminder and agreement tests.
        Map<String, Object> reply = BackendStandIn.fail(Integer.parseInt(code), "login gate");
        reply.put("uid", account.uid);
        reply.put("access_key", account.accessKey);
        // Real-name is reported by default. Because key and value are put afterwards, a caller can
        // override it. For example, passing "realname_verified", "0" makes the reply carry "0".
        reply.put("realname_verified", "1");
        reply.put(key, value);
        // replyOnce applies to the next LOGIN_OPT request only. The SMS submit below is what sends
        // that request.
        server.replyOnce(CommonInterface.LOGIN_OPT, new Gson().toJson(reply));
        LoginFixture.enterCode(server.otpFor(PHONE));
        return account;
    }

    @Test
    public void friendlyReminderIsShownAndTheGameGetsTheUser() throws Exception {
        // Code 0 with friendly_reminder makes MinorAntiActivity show the text. Confirming it lets
        // the login finish.
        loginWithReply("0", "friendly_reminder", "今日游戏时长即将用完");
        Activity screen = LoginFixture.current();
        assertTrue(screen instanceof MinorAntiActivity);
        assertEquals("今日游戏时长即将用完", ((MinorAntiActivity) screen).messageText.getText().toString());
        ((MinorAntiActivity) screen).confirmText.performClick();
        LoginFixture.play();
        assertTrue(LoginFixture.lastAnswer(), LoginFixture.lastAnswer().startsWith("login onSuccess"));
    }

    @Test
    public void closedBetaLoginAsksForTheCodeAndSendsIt() throws Exception {
        Accounts.Account account = loginWithReply("500001", "message", "内测中");
        // The flag is set after the gated reply has been served, so it affects only the requests
        // that follow activation.
        account.realnameVerified = "1";
        Activity screen = LoginFixture.current();
        assertTrue(screen instanceof ActivateActivity);
        // The first tap has no code typed; the screen answers with a toast instead of a request.
        LoginFixture.view(screen, "tv_gsc_active").performClick();
        LoginFixture.play();
        assertEquals("请输入激活码", ShadowToast.getTextOfLatestToast());
        ((TextView) LoginFixture.view(screen, "et_gsc_activate")).setText(StepRoutes.BETA_CODE);
        LoginFixture.view(screen, "tv_gsc_active").performClick();
        LoginFixture.play();
        // Exactly one SEAL_BIND request confirms the empty attempt sent nothing to the server.
        assertEquals(1, server.requestCount(StepRoutes.SEAL_BIND));
        assertTrue(LoginFixture.lastAnswer(), LoginFixture.lastAnswer().startsWith("login onSuccess")
                && LoginFixture.lastAnswer().contains("uid=" + account.uid));
    }

    @Test
    public void agreementPageAcceptedLetsTheGameGetTheUser() throws Exception {
        // With agreement_status "1" in the server settings, a code-0 login opens the agreement
        // page in ContainerActivity.
        server.config.settings.put("agreement_status", "1");
        Accounts.Account account = loginWithReply("0", "message", "ok");
        ContainerActivity page = (ContainerActivity) LoginFixture.current();
        assertTrue(page.url, page.url.startsWith(server.url() + "/h5/agreement"));
        ((WebContainerBridge) shadowOf(page.webView).getJavascriptInterface("GscBridge")).callback("{\"status\":\"1\"}");
        LoginFixture.play();
        assertTrue(LoginFixture.lastAnswer(), LoginFixture.lastAnswer().startsWith("login onSuccess"));
        // Acceptance is recorded per uid in GSCBaseConfig.
        assertTrue(com.calvalio.base.GSCBaseConfig.getInstance().hasWikiAgreementAccepted(account.uid));
    }

    @Test
    public void realNamePageVerifiedLetsTheGameGetTheUser() throws Exception {
        // The reply's real-name flag "0" opens RealNameWebActivity instead of handing the user to
        // the game.
        loginWithReply("0", "realname_verified", "0");
        RealNameWebActivity page = (RealNameWebActivity) LoginFixture.current();
        ((WebResultBridge) shadowOf(page.webView).getJavascriptInterface("RealNameBridge")).finishWithResult("{\"status\":\"1\"}");
        LoginFixture.play();
        assertTrue(LoginFixture.lastAnswer(), LoginFixture.lastAnswer().startsWith("login onSuccess"));
    }

    @Test
    public void accountWithoutPhoneBindsOneAndTheGameGetsTheUser() throws Exception {
        Accounts.Account account = loginWithReply("500031", "message", "请先绑定手机号");
        // Set before the binding requests, so the server treats the account as real-named from
        // then on.
        account.realnameVerified = "1";
        Activity screen = LoginFixture.current();
        assertTrue(screen instanceof ThreeNoSelectActivity);
        ((TextView) LoginFixture.view(screen, "et_gsc_three_no_phone")).setText("13900139000");
        LoginFixture.view(screen, "tv_gsc_three_no_get_code").performClick();
        LoginFixture.play();
        ((TextView) LoginFixture.view(screen, "et_gsc_three_no_code")).setText(server.otpFor("13900139000"));
        LoginFixture.view(screen, "tv_gsc_three_no_bind").performClick();
        LoginFixture.play();
        assertTrue(LoginFixture.lastAnswer(), LoginFixture.lastAnswer().startsWith("login onSuccess"));
        // The server's account now holds the newly bound number.
        assertEquals("13900139000", account.tel);
    }

    @Test
    public void facadeAgreementWithPrivacyOpensThePageAndHearsItsAnswer() throws Exception {
        LoginFixture.startGame(server);
        final StringBuilder heard = new StringBuilder();
        // showAgreementWithPrivacy opens the same ContainerActivity page outside login. Each
        // callback appends to heard, so exactly one of them must run.
        GSCPubCommon.getInstance().showAgreementWithPrivacy(new CallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                heard.append("result ").append(bundle.getInt("result"));
            }

            @Override
            public void onFailed(BSGameSdkError error) {
                heard.append("failed ").append(error.getErrorCode());
            }

            @Override
            public void onError(BSGameSdkError error) {
                heard.append("error ").append(error.getErrorCode());
            }
        });
        LoginFixture.play();
        ContainerActivity page = (ContainerActivity) LoginFixture.current();
        ((WebContainerBridge) shadowOf(page.webView).getJavascriptInterface("GscBridge")).callback("{\"status\":\"1\"}");
        LoginFixture.play();
        // Status 1 from the page reaches onSuccess as an int "result" of 1.
        assertEquals("result 1", heard.toString());
    }
}
