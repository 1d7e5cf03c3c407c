/*
 * Tests for the login-again screen. They cover a phone-code login through it, an auto-login whose
 * stored sign-in is refused so the screen opens, and a login tap before any code was requested.
 * againScreen() is the shared setup: it starts the game, marks the phone's backend account as
 * verified, starts the flow at the again step, runs the game until AgainLoginActivity is current
 * and types the phone number. The tests then tap views by resource-id name and read results from
 * toasts, the backend's request counts or the example game's answers.
 */
package com.calvalio.login_failure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.calvalio.backend.BackendStandIn;
import com.calvalio.base.area.CountryManager;
import com.calvalio.base.LoginFlowManager;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.widget.GSCheckTextView;
import com.calvalio.example.ExampleGameActivity;
import com.calvalio.example.ExampleRun;
import com.calvalio.testing.FreshProcessApplication;
import com.calvalio.testing.LoginFixture;
import com.calvalio.testing.MainLooper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshProcessApplication.class)
public class AgainLoginActivityTest {
    private static final String PHONE = "13900005678";
    private final BackendStandIn server = new BackendStandIn();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private AgainLoginActivity againScreen() throws InterruptedException {
        LoginFixture.startGame(server);
        // The account is marked verified before the login flow starts, so it is already in that
        // state when the login request reaches the backend.
        server.accounts.forTel("86", PHONE).realnameVerified = "1";
        LoginFlowManager.getInstance().startLogin("again");
        LoginFixture.play();
        AgainLoginActivity again = (AgainLoginActivity) LoginFixture.current();
        ((EditText) again.findViewById(ResourceUtil.getId(again, "et_gsc_again_phone"))).setText(PHONE);
        return again;
    }

    @Test
    public void loginAgainLogsInWithTheCodeSentToThePhone() throws Exception {
        final AgainLoginActivity again = againScreen();
        ((GSCheckTextView) again.findViewById(ResourceUtil.getId(again, "tv_gsc_phone_terms"))).setChecked(true);
        again.findViewById(ResourceUtil.getId(again, "tv_gsc_again_get_code")).performClick();
        // Idles the main looper until the screen has stored the captcha key from the send-code
        // reply. The login tap below depends on that key, and by then the backend has issued the
        // code that otpFor returns.
        MainLooper.idleUntil(() -> again.captchaKey != null);
        ((EditText) again.findViewById(ResourceUtil.getId(again, "et_gsc_again_code"))).setText(server.otpFor(PHONE));
        again.findViewById(ResourceUtil.getId(again, "tv_gsc_again_login")).performClick();

        // Lets the example game run so the login result can reach it. The login answer is then
        // picked out of all answers, and if there is none the whole list becomes the failure
        // message.
        ExampleRun.playAndroid(RuntimeEnvironment.getApplication(), 10000);
        String answer = ExampleGameActivity.ANSWERS.stream().filter(a -> a.startsWith("login ")).findFirst().orElse(ExampleGameActivity.ANSWERS.toString());
        assertTrue(answer, answer.startsWith("login onSuccess") && answer.contains("uid=" + server.accounts.forTel("86", PHONE).uid));
    }

    @Test
    public void aStoredSignInRefusedOnAutoLoginOpensTheLoginAgainScreen() throws Exception {
        // The device first gets a stored sign-in from a normal login. The backend then signs the
        // same account in again before the game restarts, and the restart's auto-login is refused.
        // The toast with -101 and the again screen below show this.
        LoginFixture.login(server, PHONE);
        // The account is looked up under the first listed country's id, the same lookup the phone
        // login tests use for this number.
        server.accounts.signIn(server.accounts.forTel(CountryManager.getInstance().getCountries().get(0).country_id, PHONE));
        LoginFixture.startGame(server);

        assertEquals("登录已失效，请重新登录(-101)", ShadowToast.getTextOfLatestToast());
        assertTrue(LoginFixture.current().toString(), LoginFixture.current() instanceof AgainLoginActivity);
    }

    @Test
    public void loginBeforeAnyCodeWasSentAsksForTheCode() throws Exception {
        // No code is requested in this test, so the login tap has no captcha key to send and must
        // be stopped on the device.
        AgainLoginActivity again = againScreen();
        ((EditText) again.findViewById(ResourceUtil.getId(again, "et_gsc_again_code"))).setText("123456");
        again.findViewById(ResourceUtil.getId(again, "tv_gsc_again_login")).performClick();
        // Drains pending main-thread work so any toast the tap posted is shown before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
        // Exactly one toast and zero calls to the OTP login route show that the tap was refused
        // before any request went out.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(0, server.requestCount("/api/external/login/otp/v3"));
    }
}
