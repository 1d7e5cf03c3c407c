/*
 * Tests login through a companion app's sign-in. The first test installs the companion package so
 * the game opens OAuthLoginActivity, taps authorise, and plays the SSO exchange by hand: the
 * started intent is run through SsoAuthorizeActivity and its result is fed back to the login
 * screen. The second test turns on the oauth_auth_code_login flag in the feature-flag preferences,
 * takes the same route from PhoneLoginActivity's icon, and checks the token-exchange request's
 * acct_exchange_type. Both tests end by running the game and reading its last answer.
 */
package com.calvalio.oauth_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.base.featureflag.FeatureFlagsAPI;
import com.calvalio.backend.BackendStandIn;
import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.base.widget.GSCheckTextView;
import com.calvalio.phone_login.PhoneLoginActivity;
import com.calvalio.testing.FreshProcessApplication;
import com.calvalio.testing.LoginFixture;
import com.companion.sso.SsoAuthorizeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshProcessApplication.class)
public class OAuthLoginTest {
    private final BackendStandIn server = new BackendStandIn();

    @Before
    public void setUp() throws Exception {
        server.start();
        // New accounts from another app's sign-in have no real-name record; this game asks for none at login.
        server.config.settings.put("config_login_realname", "0");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theCompanionAppsAuthorisationLogsTheGameIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo companion = new PackageInfo();
        companion.packageName = "tv.danmaku.bili";
        // With a package of this name installed before startGame, the game's first screen is
        // OAuthLoginActivity, as the next assertion requires.
        shadowOf(app.getPackageManager()).installPackage(companion);
        LoginFixture.startGame(server);
        Activity screen = LoginFixture.current();
        assertTrue(screen.toString(), screen instanceof OAuthLoginActivity);

        ((GSCheckTextView) LoginFixture.view(screen, "tv_gsc_phone_terms")).setChecked(true);
        // The terms box is checked before the tap, and the tap starts the SSO intent that is
        // picked up next.
        LoginFixture.view(screen, "tv_gsc_auth").performClick();
        // Android hands the SSO intent to the companion app, and its answer back to the screen.
        Intent sso = shadowOf(app).getNextStartedActivity();
        // buildActivity(...).setup() runs the companion activity through create, start and resume.
        // Its shadow then holds the result code and intent that the activity set.
        ShadowActivity answer = shadowOf(Robolectric.buildActivity(SsoAuthorizeActivity.class, sso).setup().get());
        // receiveResult delivers that result to the login screen's onActivityResult, matched to
        // the request that started sso.
        shadowOf(screen).receiveResult(sso, answer.getResultCode(), answer.getResultIntent());
        LoginFixture.play();

        // lastAnswer is the final entry the example game recorded. A success with a uid means the
        // companion's answer led to a logged-in account.
        String last = LoginFixture.lastAnswer();
        assertTrue(last, last.startsWith("login onSuccess") && last.contains("uid="));
    }

    @Test
    public void thePhoneScreensCompanionSignInExchangesTheAuthCodeUnderTheSameFlag() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The flag is written to the featureflag preferences file before startGame, so it is
        // already on when the game starts. commit() writes synchronously, so nothing is pending at
        // that point.
        SharedPreferences flags = app.getSharedPreferences("featureflag", Context.MODE_PRIVATE);
        flags.edit().putString("oauth_auth_code_login", "true").commit();
        // The reset in finally runs even when an assertion fails, so a failure here cannot leave
        // the flag on for later tests.
        try {
            LoginFixture.startGame(server);
            PhoneLoginActivity screen = (PhoneLoginActivity) LoginFixture.current();
            ((GSCheckTextView) LoginFixture.view(screen, "tv_gsc_phone_terms")).setChecked(true);
            screen.bilibiliIcon.performClick();
            // The auth-code request is implicit: the companion gets a copy resolved to it.
            Intent sso = shadowOf(app).getNextStartedActivity();
            ShadowActivity answer = shadowOf(Robolectric.buildActivity(SsoAuthorizeActivity.class, new Intent(sso)).setup().get());
            shadowOf(screen).receiveResult(sso, answer.getResultCode(), answer.getResultIntent());
            LoginFixture.play();

            // Reads the parameters of the last token-exchange request the backend received. This
            // flag's path is expected to send the string "11" as the exchange type.
            assertEquals("11", server.lastParams(CommonInterface.TOKEN_EXCHANGE).get("acct_exchange_type"));
            assertTrue(LoginFixture.lastAnswer(), LoginFixture.lastAnswer().startsWith("login onSuccess"));
        } finally {
            // The flag store outlives the test: the next game starts with the flag off again.
            flags.edit().putString("oauth_auth_code_login", "false").commit();
            // After the stored value is switched back off, FeatureFlagsAPI is initialised again
            // with the application and null for every other argument.
            FeatureFlagsAPI.getInstance().init(app, null, null, null, null, null, null, null, null, null, null, null, null);
        }
    }
}
