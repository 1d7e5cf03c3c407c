/*
 * Walks through registration started from the account-login screen. From the phone screen the test
 * opens account login and then registration, requests a code for a new number, enters the code the
 * backend issued, and submits. The game's last answer must be a login success whose uid matches
 * the account the backend holds for that phone.
 */
package com.calvalio.phone_reg;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.calvalio.backend.BackendStandIn;
import com.calvalio.base.widget.GSCheckTextView;
import com.calvalio.testing.FreshProcessApplication;
import com.calvalio.testing.LoginFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshProcessApplication.class)
public class PhoneRegTest {
    private static final String PHONE = "13800000031";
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
    public void registeringFromTheAccountScreenLogsTheNewUserIn() throws Exception {
        LoginFixture.startGame(server);
        Activity phone = LoginFixture.current();
        ((GSCheckTextView) LoginFixture.view(phone, "tv_gsc_phone_terms")).setChecked(true);
        LoginFixture.view(phone, "iv_gsc_account_login").performClick();
        // play() after each tap lets the next screen start before it is looked up with current().
        LoginFixture.play();
        LoginFixture.view(LoginFixture.current(), "tv_gsc_account_register").performClick();
        LoginFixture.play();

        PhoneRegActivity reg = (PhoneRegActivity) LoginFixture.current();
        ((TextView) LoginFixture.view(reg, "et_gsc_reg_phone")).setText(PHONE);
        ((GSCheckTextView) LoginFixture.view(reg, "tv_gsc_phone_terms")).setChecked(true);
        LoginFixture.view(reg, "tv_gsc_reg_get_code").performClick();
        LoginFixture.play();
        // Marked verified between the code request and the submit, under the country id the
        // registration screen itself holds, so the lookup hits the account that the submit logs
        // in.
        server.accounts.forTel(reg.countryId, PHONE).realnameVerified = "1";
        ((TextView) LoginFixture.view(reg, "et_gsc_reg_code")).setText(server.otpFor(PHONE));
        LoginFixture.view(reg, "tv_gsc_reg_submit").performClick();
        LoginFixture.play();

        String answer = LoginFixture.lastAnswer();
        // The expected uid is read from the backend's account found by the phone number.
        assertTrue(answer, answer.startsWith("login onSuccess") && answer.contains("uid=" + server.accounts.byUserId(PHONE).uid));
    }
}
