/*
 * Covers CaptchaActivity in three cases: opened by the game through showGeetestView, opened by the
 * SDK when a pay request is answered with a captcha demand, and closed without an answer. The
 * answering tests wait with MainLooper.idleUntil until the screen holds its captcha, then ask
 * server.captcha for the code that matches its token, type it and press submit. Answers reach the
 * test through CallbackListener methods that store them in an AtomicReference, which idleUntil
 * then polls.
 */
package com.calvalio.captcha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.EditText;

import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.calvalio.backend.BackendStandIn;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.testing.FreshProcessApplication;
import com.calvalio.testing.LoginFixture;
import com.calvalio.testing.MainLooper;
import com.google.gson.Gson;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshProcessApplication.class)
public class CaptchaActivityTest {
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
    public void theGameGetsTheTypedCaptchaOfTheImageItWasShown() throws Exception {
        LoginFixture.startGame(server);
        // Holds the bundle passed to onSuccess; the second idleUntil below waits until it is
        // non-null.
        final AtomicReference<Bundle> answer = new AtomicReference<>();
        GSCPubCommon.getInstance().showGeetestView(new CallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                answer.set(bundle);
            }

            @Override
            public void onFailed(BSGameSdkError error) {
            }

            @Override
            public void onError(BSGameSdkError error) {
            }
        });
        LoginFixture.play();
        final CaptchaActivity screen = (CaptchaActivity) LoginFixture.current();
        // screen.captcha must be set before its token is read below. Also waiting for the drawable
        // means the code is typed only after the image has been loaded.
        MainLooper.idleUntil(() -> screen.captcha != null && screen.captchaImage.getDrawable() != null);
        String code = server.captcha.codeFor(screen.captcha.token);
        ((EditText) screen.findViewById(ResourceUtil.getId(screen, "et_gsc_captcha_code"))).setText(code);
        screen.findViewById(ResourceUtil.getId(screen, "tv_gsc_captcha_submit")).performClick();
        MainLooper.idleUntil(() -> answer.get() != null);

        // The code is checked on its own because, if it were null, the equality check below would
        // also pass with a null in the bundle.
        assertNotNull(code);
        assertEquals(code, answer.get().getString("captcha_code"));
        assertEquals(screen.captcha.token, answer.get().getString("image_token"));
        // The bundle must carry the typed code, the token of the image that was shown, and the
        // type "img".
        assertEquals("img", answer.get().getString("captcha_type"));
    }

    @Test
    public void aPayRequestsCaptchaComesFromThePayHostsAndTheRequestIsResentWithItsAnswer() throws Exception {
        LoginFixture.login(server, "13800000301");
        // Only the pay hosts answer now: a login-host captcha could not be fetched.
        GSCBaseConfig.getInstance().loginHttpHosts.clear();
        GSCBaseConfig.getInstance().loginHttpsHosts.clear();
        // The next PAY_NATIVE call gets a one-time failure reply with code 600100 and a message.
        // The test expects this reply to open the captcha screen and the request to be sent again
        // after the captcha is answered.
        server.replyOnce(CommonInterface.PAY_NATIVE, new Gson().toJson(BackendStandIn.fail(600100, "请完成验证")));
        // The listener is null here, so the result is checked on the server instead of through a
        // callback.
        GSCPubCommon.getInstance().pay("player", "role-1", "1", 600, 60, "T-captcha", "60 钻石", "60 颗钻石",
                "ext", "", "sign", null);
        LoginFixture.play();
        final CaptchaActivity screen = (CaptchaActivity) LoginFixture.current();
        // Only the captcha data is waited for here; unlike the first test, this one does not wait
        // for the image.
        MainLooper.idleUntil(() -> screen.captcha != null);
        String code = server.captcha.codeFor(screen.captcha.token);
        ((EditText) screen.findViewById(ResourceUtil.getId(screen, "et_gsc_captcha_code"))).setText(code);
        screen.findViewById(ResourceUtil.getId(screen, "tv_gsc_captcha_submit")).performClick();
        LoginFixture.play();

        // The resent PAY_NATIVE request must carry the typed code as its captcha parameter, and
        // the first order the server records must have the game's trade number.
        assertEquals(code, server.lastParams(CommonInterface.PAY_NATIVE).get("captcha"));
        assertEquals("T-captcha", server.pay.orders.get(0).outTradeNo);
    }

    @Test
    public void closingTheCaptchaTellsTheGameItFailed() throws Exception {
        LoginFixture.startGame(server);
        final AtomicReference<BSGameSdkError> failure = new AtomicReference<>();
        GSCPubCommon.getInstance().showGeetestView(new CallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {
            }

            @Override
            public void onFailed(BSGameSdkError error) {
                failure.set(error);
            }

            @Override
            public void onError(BSGameSdkError error) {
                failure.set(error);
            }
        });
        LoginFixture.play();
        CaptchaActivity screen = (CaptchaActivity) LoginFixture.current();
        // Closes the screen with the title-bar close icon without typing anything.
        screen.findViewById(ResourceUtil.getId(screen, "iv_gs_title_close")).performClick();
        MainLooper.idleUntil(() -> failure.get() != null);

        // Both onFailed and onError store the error, so either path passes. The error code must be
        // 2001, and the screen must be finishing.
        assertEquals(2001, failure.get().getErrorCode());
        assertTrue(screen.isFinishing());
    }
}
