/*
 * End-to-end tests of phone-number login as the game sees it: a successful code login, a wrong
 * code, an account waiting to be unregistered, logout, and a second login through auto-login.
 * LoginFixture drives the screens, and the example game records each answer it hears in
 * ExampleGameActivity.ANSWERS. Calls made directly on GSCPubCommon report to listener, which
 * stores only successful bundles in results, in call order. Failures and errors are dropped, so an
 * index into results counts successes only.
 */
package com.calvalio.phone_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.calvalio.account_unregister.AccountUnregisterWaitingPeriodActivity;
import com.calvalio.auto_login.AutoLoginActivity;
import com.calvalio.backend.BackendStandIn;
import com.calvalio.base.area.CountryManager;
import com.calvalio.testing.FreshProcessApplication;
import com.calvalio.example.ExampleGameActivity;
import com.calvalio.example.ExampleRun;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.testing.LoginFixture;
import com.calvalio.welcome.WelcomeActivity;

import java.util.ArrayList;
import java.util.List;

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
public class PhoneLoginFlowTest {
    private static final String PHONE = "13800000001";
    private final BackendStandIn server = new BackendStandIn();
    /**
     * Shared by every direct GSCPubCommon call in a test, so results.get(0) is the first success
     * of the test, results.get(1) the second, and so on.
     */
    private final List<Bundle> results = new ArrayList<>();
    private final CallbackListener listener = new CallbackListener() {
        @Override
        public void onSuccess(Bundle bundle) {
            results.add(bundle);
        }

        @Override
        public void onFailed(BSGameSdkError error) {
        }

        @Override
        public void onError(BSGameSdkError error) {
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
    public void phoneAndSentCodeLogTheGameIn() throws Exception {
        String answer = LoginFixture.login(server, PHONE);
        assertTrue(answer, answer.startsWith("login onSuccess") && answer.contains("result=1")
                && answer.contains("uid=") && answer.contains("access_token="));
    }

    @Test
    public void wrongCodeShowsTheServersMessageAndTheGameHearsNothing() throws Exception {
        LoginFixture.startGame(server);
        LoginFixture.enterPhone(PHONE);
        // Appending a digit makes the entered code one character longer than the issued one, so it
        // cannot match. The backend's message then appears as a toast.
        LoginFixture.enterCode(server.otpFor(PHONE) + "1");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("验证码错误或已失效"));
        // Only the init answer is present, so the failed login sent nothing to the game.
        assertEquals("[init onSuccess]", ExampleGameActivity.ANSWERS.toString());
    }

    @Test
    public void anAccountInItsUnregisterWaitingPeriodGetsTheWaitingPage() throws Exception {
        LoginFixture.startGame(server);
        // A close time on the account makes the login land on the waiting page, and the page's
        // message includes that time.
        server.accounts.forTel(CountryManager.getInstance().getCountries().get(0).country_id, PHONE).closeTime = "2027-01-02";
        LoginFixture.enterPhone(PHONE);
        LoginFixture.enterCode(server.otpFor(PHONE));

        Activity page = LoginFixture.current();
        assertTrue(page instanceof AccountUnregisterWaitingPeriodActivity);
        assertTrue(((TextView) LoginFixture.view(page, "tv_gsc_account_unregister_waiting_message")).getText().toString()
                .startsWith("账号已申请注销，将于2027-01-02删除"));
        assertEquals("[init onSuccess]", ExampleGameActivity.ANSWERS.toString());
    }

    @Test
    public void logoutEndsTheLogin() throws Exception {
        LoginFixture.login(server, PHONE);
        // Three calls in order give results[0] logged in, results[1] the logout result of 1, and
        // results[2] logged out.
        GSCPubCommon.getInstance().isLogin(listener);
        GSCPubCommon.getInstance().logout(listener);
        GSCPubCommon.getInstance().isLogin(listener);
        assertTrue(results.get(0).getBoolean("logined"));
        assertEquals(1, results.get(1).getInt("result"));
        assertFalse(results.get(2).getBoolean("logined"));
    }

    @Test
    public void secondLoginGoesThroughAutoLoginWithoutTheWelcomeTheGameSkips() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Metadata is written into Robolectric's package info for the app itself, so
        // gsc_should_perform_autoLogin reads as true wherever the SDK looks up the app's manifest
        // metadata.
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        info.metaData = new Bundle();
        info.metaData.putBoolean("gsc_should_perform_autoLogin", true);
        LoginFixture.login(server, PHONE);
        String firstUid = server.accounts.forTel(CountryManager.getInstance().getCountries().get(0).country_id, PHONE).uid;
        // This second login reports through listener, so results[0] is its outcome and not that of
        // the first login made by LoginFixture.
        GSCPubCommon.getInstance().login(listener);
        LoginFixture.play();
        // LAUNCHED lists the activities started during the test and is printed as the message if
        // the check fails.
        assertTrue(ExampleRun.LAUNCHED.toString(), ExampleRun.LAUNCHED.stream().anyMatch(a -> a instanceof AutoLoginActivity));
        assertEquals(ExampleRun.LAUNCHED.toString(), 1, ExampleRun.LAUNCHED.stream().filter(a -> a instanceof WelcomeActivity).count());
        assertEquals(1, results.get(0).getInt("result"));
        // The same uid as the first login shows that the auto-login reused the stored account
        // rather than making a new one.
        assertEquals(firstUid, results.get(0).getString("uid"));
    }
}
