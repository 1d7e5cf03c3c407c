/*
 * Drives the TAP_AUTH sign-in through the SDK's screens against a BackendStandIn started for each
 * test, binds a phone number to that sign-in and later unbinds it again. setUp starts the server
 * and puts the third-login, login-option and real-name settings into its config before any test
 * starts the game. The shared helper walks the phone screen, the bind screen and the bind-success
 * screen, checking each one is the expected activity, and returns the stored user. Each test then
 * checks either the logged-in user or the unbind flow that starts from that user.
 */
package com.calvalio.thirdparty_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.calvalio.backend.BackendStandIn;
import com.calvalio.base.widget.GSCheckTextView;
import com.calvalio.captcha.CaptchaActivity;
import com.calvalio.testing.FreshProcessApplication;
import com.calvalio.testing.LoginFixture;
import com.calvalio.testing.MainLooper;
import com.calvalio.thirdparty_login.mvp.ThirdLoginBindActivity;
import com.calvalio.thirdparty_login.mvp.ThirdLoginBindSuccessActivity;
import com.calvalio.thirdparty_login.mvp.ThirdLoginUnBindActivity;
import com.base.router.launcher.Router;

import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.ResourceUtil;

import org.robolectric.shadows.ShadowToast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshProcessApplication.class)
public class ThirdLoginBindTest {
    /**
     * Used by both tests; the first checks its masked form, where 13700000005 becomes 137****0005
     * with the middle four digits hidden.
     */
    private static final String PHONE = "13700000005";
    /**
     * A new server per test instance, so every test starts with its own data and request counts.
     */
    private final BackendStandIn server = new BackendStandIn();

    @Before
    public void setUp() throws Exception {
        server.start();
        // Gives TAP_AUTH an app id and token, and the next line lists TAP_AUTH as a login option;
        // both are in the config before any test starts the game.
        server.config.settings.put("third_login_param", "{\"TAP_AUTH\":{\"app_id\":\"tap-app\",\"app_token\":\"tap-token\"}}");
        server.config.settings.put("login_option", "[{\"loginType\":\"TAP_AUTH\",\"level\":\"1\"}]");
        // The bound phone's account has no real-name record; this game asks for none at login.
        server.config.settings.put("config_login_realname", "0");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** TapTap sign-in from the phone screen, the bind screen with the phone and its code, then the bind-success screen's go button. */
    private UserInfoModel signInWithTapTapAndBindThePhone() throws Exception {
        LoginFixture.startGame(server);
        Activity phone = LoginFixture.current();
        ((GSCheckTextView) LoginFixture.view(phone, "tv_gsc_phone_terms")).setChecked(true);
        LoginFixture.view(phone, "iv_gsc_taptap_login").performClick();
        LoginFixture.play();
        Activity bind = LoginFixture.current();
        // The TAP_AUTH sign-in must stop on the bind screen; the activity's toString is the
        // failure message, so a wrong screen names itself.
        assertTrue(bind.toString(), bind instanceof ThirdLoginBindActivity);

        ((TextView) LoginFixture.view(bind, "et_gsc_three_phone")).setText(PHONE);
        // The get-code click and the play run first, because server.otpFor returns the code that
        // this request made the server issue for PHONE.
        LoginFixture.view(bind, "tv_gsc_sms_get_three_code").performClick();
        LoginFixture.play();
        ((TextView) LoginFixture.view(bind, "et_gsc_sms_three_code")).setText(server.otpFor(PHONE));
        LoginFixture.view(bind, "tv_gsc_three_no_next").performClick();
        LoginFixture.play();
        Activity success = LoginFixture.current();
        assertTrue(success.toString(), success instanceof ThirdLoginBindSuccessActivity);
        LoginFixture.view(success, "tv_gsc_three_goto").performClick();
        LoginFixture.play();
        // lastAnswer is the game's latest callback text; it only counts as a login once the
        // success screen's go button has been pressed.
        String answer = LoginFixture.lastAnswer();
        assertTrue(answer, answer.startsWith("login onSuccess"));
        // Reads the logged-in user from the user-info service found by route path; the tests
        // compare the game's answer against this record.
        return ((UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation()).getUserInfo();
    }

    @Test
    public void aTapTapSignInBoundToAPhoneLogsTheGameInAsThatPhone() throws Exception {
        UserInfoModel user = signInWithTapTapAndBindThePhone();
        // The game's answer must carry the stored user's uid, so the game was logged in as the
        // account that the phone bind produced.
        assertTrue(LoginFixture.lastAnswer(), LoginFixture.lastAnswer().contains("uid=" + user.uid));
        assertEquals("137****0005", user.uname);
    }

    @Test
    public void unbindingTapTapWithTheCaptchaAndThePhonesCodeRemovesTheSignIn() throws Exception {
        UserInfoModel user = signInWithTapTapAndBindThePhone();
        String accessKey = user.access_key;
        // Opens the unbind screen by route, passing the user's access key, uid and the bound phone
        // as extras.
        Router.getInstance().build("/thirdparty_login_library/ThirdLoginUnBindActivity")
                .withString("access_key", accessKey)
                .withString("uid", user.uid)
                .withString("mobile", PHONE)
                .navigation();
        LoginFixture.play();
        Activity unbind = LoginFixture.current();
        assertTrue(unbind.toString(), unbind instanceof ThirdLoginUnBindActivity);

        LoginFixture.view(unbind, "tv_gsc_sms_get_code").performClick();
        LoginFixture.play();
        // Asking for the code opens the captcha screen first; the cast fails the test if any other
        // screen is in front.
        final CaptchaActivity captcha = (CaptchaActivity) LoginFixture.current();
        // captcha.captcha is only set once the captcha has loaded, and the server's answer is
        // looked up by its token.
        MainLooper.idleUntil(() -> captcha.captcha != null);
        ((TextView) LoginFixture.view(captcha, "et_gsc_captcha_code")).setText(server.captcha.codeFor(captcha.captcha.token));
        LoginFixture.view(captcha, "tv_gsc_captcha_submit").performClick();
        LoginFixture.play();

        ((TextView) LoginFixture.view(unbind, "tv_gsc_phone_sms_input")).setText(server.otpFor(PHONE));
        // By now the captcha has closed, and the unbind screen still held in unbind has been given
        // the SMS code issued for PHONE.
        LoginFixture.view(unbind, "tv_gs_authentication_phone_next").performClick();
        LoginFixture.play();

        // Exactly one unbind request must reach the server, and the latest toast must be the
        // unbind notice string read from resources.
        assertEquals(1, server.requestCount(CommonInterface.THIRD_UNBIND));
        assertEquals(unbind.getString(ResourceUtil.getStringId(unbind, "gsc_string_third_unbind_notice")), ShadowToast.getTextOfLatestToast());
    }
}
