/*
 * Checks password change through accountProtect. Each test first logs in with PHONE in @Before.
 * The shared helper then walks the protection screens: password entry, verification by phone,
 * captcha, SMS code, and finally the new-password screen. The first test submits a new password
 * and checks that the server's account holds it and that the game got result "6003". The second
 * submits with no password and checks the screen's toast.
 */
package com.calvalio.pwd_modify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.calvalio.backend.Accounts;
import com.calvalio.backend.BackendStandIn;
import com.calvalio.base.area.CountryManager;
import com.calvalio.captcha.CaptchaActivity;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.testing.FreshProcessApplication;
import com.calvalio.testing.LoginFixture;
import com.calvalio.testing.MainLooper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshProcessApplication.class)
public class ModifyPwdTest {
    private static final String PHONE = "13800138001";
    private final BackendStandIn server = new BackendStandIn();
    /**
     * Set by the accountProtect onSuccess callback. It stays null until the SDK reports success.
     */
    private Bundle answer;

    @Before
    public void login() throws Exception {
        server.start();
        // LoginFixture.login marks this phone's account in the first listed country as real-named,
        // then logs in through the phone and SMS screens.
        LoginFixture.login(server, PHONE);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theNewPasswordIsTheOneTheServerHolds() throws Exception {
        // Uses the same country id as LoginFixture.login, so this is the account the login used.
        Accounts.Account account = server.accounts.forTel(CountryManager.getInstance().getCountries().get(0).country_id, PHONE);
        // The account has no password before the change, so the later equality shows the change
        // reached the server.
        assertNull(account.password);
        openNewPasswordScreen();
        Activity screen = LoginFixture.current();
        type(screen, "et_gsc_new_pwd", "n3w-secret");
        type(screen, "et_gsc_new_pwd_again", "n3w-secret");
        LoginFixture.view(screen, "tv_gsc_modify_pwd_submit").performClick();
        LoginFixture.play();

        // The server's account object now holds the typed value.
        assertEquals("n3w-secret", account.password);
        assertEquals("6003", answer.getString("result"));
    }

    @Test
    public void anEmptyPasswordShowsTheScreensToast() throws Exception {
        openNewPasswordScreen();
        LoginFixture.view(LoginFixture.current(), "tv_gsc_modify_pwd_submit").performClick();
        // Waits until any toast exists; without this wait getTextOfLatestToast could still be
        // null.
        MainLooper.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the new-password screen. It taps through the password entry and the "through safe
     * phone" option. It then requests an SMS code, which first shows a captcha screen, solves that
     * captcha with the code the server holds for its token, and waits for the phone screen's
     * countdown. Last, it types the server's OTP and taps next.
     */
    private void openNewPasswordScreen() throws Exception {
        GSCPubCommon.getInstance().accountProtect(new CallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                answer = bundle;
            }

            @Override
            public void onFailed(BSGameSdkError error) {
            }

            @Override
            public void onError(BSGameSdkError error) {
            }
        });
        LoginFixture.play();
        LoginFixture.view(LoginFixture.current(), "tv_gsc_user_password").performClick();
        LoginFixture.play();
        LoginFixture.view(LoginFixture.current(), "tv_gs_through_safe_phone").performClick();
        LoginFixture.play();
        Activity phone = LoginFixture.current();
        LoginFixture.view(phone, "tv_gsc_sms_get_code").performClick();
        LoginFixture.play();
        final CaptchaActivity captcha = (CaptchaActivity) LoginFixture.current();
        // The captcha object is filled once its request completes; the token is needed to ask the
        // server for the code.
        MainLooper.idleUntil(() -> captcha.captcha != null);
        type(captcha, "et_gsc_captcha_code", server.captcha.codeFor(captcha.captcha.token));
        LoginFixture.view(captcha, "tv_gsc_captcha_submit").performClick();
        // The button is looked up on the phone screen, not the captcha screen, since that is where
        // the countdown runs.
        final TextView getCode = (TextView) LoginFixture.view(phone, "tv_gsc_sms_get_code");
        // The button text ending in "s" is taken as the sign the SMS was requested, so the OTP is
        // ready.
        MainLooper.idleUntil(() -> getCode.getText().toString().endsWith("s"));
        type(phone, "tv_gsc_phone_sms_input", server.otpFor(PHONE));
        LoginFixture.view(phone, "tv_gs_authentication_phone_next").performClick();
        LoginFixture.play();
    }

    private static void type(Activity screen, String id, String text) {
        ((TextView) LoginFixture.view(screen, id)).setText(text);
    }
}
