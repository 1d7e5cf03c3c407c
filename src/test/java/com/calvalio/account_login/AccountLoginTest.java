/*
 * Tests password login on the account screen, which is reached from the phone login screen once
 * the terms box is ticked. accountScreen gives the test account a password and opens the screen.
 * login fills in both fields and submits, and the tests check the game's answer or the latest
 * toast. The reset tests go through the forgot-password screen: they request a code, read it from
 * the server, set a new password and submit.
 */
package com.calvalio.account_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.calvalio.backend.Accounts;
import com.calvalio.backend.BackendStandIn;
import com.calvalio.base.area.CountryManager;
import com.calvalio.base.widget.GSCheckTextView;
import com.calvalio.example.ExampleGameActivity;
import com.calvalio.pwd_forgot.ForgotPwdActivity;
import com.calvalio.testing.FreshProcessApplication;
import com.calvalio.testing.LoginFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshProcessApplication.class)
public class AccountLoginTest {
    /**
     * One fixed phone number serves as the account name and as the reset phone.
     */
    private static final String PHONE = "13800000021";
    private final BackendStandIn server = new BackendStandIn();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the game with an account holding password, and opens the account screen from the phone screen. */
    private AccountLoginActivity accountScreen(String password) throws InterruptedException {
        LoginFixture.startGame(server);
        // The account under the first country's id and PHONE is made real-name verified and given
        // the password; null leaves it without one, for the reset tests.
        Accounts.Account account = server.accounts.forTel(CountryManager.getInstance().getCountries().get(0).country_id, PHONE);
        account.realnameVerified = "1";
        account.password = password;
        Activity phone = LoginFixture.current();
        ((GSCheckTextView) LoginFixture.view(phone, "tv_gsc_phone_terms")).setChecked(true);
        LoginFixture.view(phone, "iv_gsc_account_login").performClick();
        LoginFixture.play();
        // The cast fails if anything other than the account screen is current.
        return (AccountLoginActivity) LoginFixture.current();
    }

    private static void login(AccountLoginActivity screen, String account, String password) throws InterruptedException {
        ((TextView) LoginFixture.view(screen, "et_gsc_account")).setText(account);
        ((TextView) LoginFixture.view(screen, "et_gsc_account_pwd")).setText(password);
        LoginFixture.view(screen, "tv_gsc_account_login").performClick();
        LoginFixture.play();
    }

    @Test
    public void theHeldPasswordLogsTheGameIn() throws Exception {
        login(accountScreen("secret-1"), PHONE, "secret-1");
        String answer = LoginFixture.lastAnswer();
        // A success must carry this phone's uid from the server and an access_token.
        assertTrue(answer, answer.startsWith("login onSuccess") && answer.contains("uid=" + server.accounts.byUserId(PHONE).uid)
                && answer.contains("access_token="));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        login(accountScreen("secret-1"), PHONE, "secret-2");
        // The toast begins with the server's message text, and the game has no answer besides
        // init, so no login callback fired.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("账号或密码错误"));
        assertEquals("[init onSuccess]", ExampleGameActivity.ANSWERS.toString());
    }

    @Test
    public void anEmptyAccountShowsThePresentersToast() throws Exception {
        login(accountScreen("secret-1"), "", "secret-1");
        // With an empty account field the screen shows its own toast.
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theResetPasswordLogsIn() throws Exception {
        AccountLoginActivity account = accountScreen(null);
        ForgotPwdActivity forgot = resetPassword(account);
        // After a successful reset the forgot screen finishes itself.
        assertTrue(forgot.isFinishing());

        // The account screen is still there and now logs in with the password just set.
        login(account, PHONE, "new-secret");
        assertTrue(LoginFixture.lastAnswer(), LoginFixture.lastAnswer().startsWith("login onSuccess"));
    }

    @Test
    public void aResetTheServerFailsShowsTheMessageForTheUser() throws Exception {
        // This route replaces the reset handler with one that throws, so the reset request fails
        // on the server.
        server.route("/api/external/reset/pwd/v3", params -> {
            throw new IllegalStateException("reset is down");
        });
        resetPassword(accountScreen(null));
        // The user sees a general message that carries the status 500.
        assertEquals("前方拥堵请稍候(500)", ShadowToast.getTextOfLatestToast());
    }

    private ForgotPwdActivity resetPassword(AccountLoginActivity account) throws Exception {
        LoginFixture.view(account, "tv_gsc_account_forgot").performClick();
        LoginFixture.play();
        ForgotPwdActivity forgot = (ForgotPwdActivity) LoginFixture.current();
        ((TextView) LoginFixture.view(forgot, "et_gsc_forgot_phone")).setText(PHONE);
        LoginFixture.view(forgot, "tv_gsc_forgot_get_code").performClick();
        LoginFixture.play();
        ((TextView) LoginFixture.view(forgot, "et_gsc_forgot_code")).setText(server.otpFor(PHONE));
        ((TextView) LoginFixture.view(forgot, "et_gsc_forgot_pwd")).setText("new-secret");
        LoginFixture.view(forgot, "tv_gsc_forgot_submit").performClick();
        LoginFixture.play();
        return forgot;
    }
}
