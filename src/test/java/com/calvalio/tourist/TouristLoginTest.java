/*
 * Covers guest login: the game starts, the visitor icon is clicked and the tourist upgrade screen
 * appears, where a test either skips or binds a phone. The skip path is checked through the game's
 * callback text and through a second login that must reuse the stored guest. The bind path is
 * checked through the server's account records. Each test starts its own server and stops it
 * afterwards.
 */
package com.calvalio.tourist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.EditText;

import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.calvalio.backend.TouristRoutes;
import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.pub.GSCPubCommon;

import com.calvalio.backend.BackendStandIn;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.widget.GSCheckTextView;
import com.calvalio.example.ExampleGameActivity;
import com.calvalio.example.ExampleRun;
import com.calvalio.phone_login.PhoneLoginActivity;
import com.calvalio.testing.FreshProcessApplication;
import com.calvalio.testing.LoginFixture;
import com.calvalio.testing.MainLooper;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshProcessApplication.class)
public class TouristLoginTest {
    private final BackendStandIn server = new BackendStandIn();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Ticks the terms box before clicking the visitor icon, then casts the screen in front to the
     * upgrade activity, so any other screen fails the test here.
     */
    private TouristAccountUpgradeActivity guestLogin() throws InterruptedException {
        LoginFixture.startGame(server);
        PhoneLoginActivity login = (PhoneLoginActivity) LoginFixture.current();
        ((GSCheckTextView) login.findViewById(ResourceUtil.getId(login, "tv_gsc_phone_terms"))).setChecked(true);
        login.findViewById(ResourceUtil.getId(login, "iv_gsc_visitor_login")).performClick();
        LoginFixture.play();
        return (TouristAccountUpgradeActivity) LoginFixture.current();
    }

    /**
     * Runs the app with a budget of 10000, then returns the first answer that starts with "login
     * "; if there is none, it returns the whole answer list, so a failing assertion shows what did
     * arrive.
     */
    private static String loginAnswer() throws InterruptedException {
        ExampleRun.playAndroid(RuntimeEnvironment.getApplication(), 10000);
        return ExampleGameActivity.ANSWERS.stream().filter(a -> a.startsWith("login ")).findFirst().orElse(ExampleGameActivity.ANSWERS.toString());
    }

    @Test
    public void aSkippedUpgradeGivesTheGameTheTouristUser() throws Exception {
        TouristAccountUpgradeActivity upgrade = guestLogin();
        upgrade.findViewById(ResourceUtil.getId(upgrade, "tv_gsc_tourist_skip")).performClick();

        String answer = loginAnswer();
        // The answer must be a success that carries the uid held by the upgrade screen's model and
        // login_type 5.
        assertTrue(answer, answer.startsWith("login onSuccess") && answer.contains("uid=" + upgrade.model.uid)
                && answer.contains("login_type=5"));
    }

    @Test
    public void theStoredTouristIsLoggedInAgainByAutoLogin() throws Exception {
        TouristAccountUpgradeActivity upgrade = guestLogin();
        upgrade.findViewById(ResourceUtil.getId(upgrade, "tv_gsc_tourist_skip")).performClick();
        loginAnswer();
        final AtomicReference<Bundle> again = new AtomicReference<>();
        // A second login through the public SDK call; again keeps the Bundle from onSuccess and
        // stays null on failure or error.
        GSCPubCommon.getInstance().login(new CallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                again.set(bundle);
            }

            @Override
            public void onFailed(BSGameSdkError error) {
            }

            @Override
            public void onError(BSGameSdkError error) {
            }
        });
        LoginFixture.play();
        // With a stored guest the upgrade screen comes up again, and it must be skipped once more
        // before this login finishes.
        TouristAccountUpgradeActivity stillTourist = (TouristAccountUpgradeActivity) LoginFixture.current();
        stillTourist.findViewById(ResourceUtil.getId(stillTourist, "tv_gsc_tourist_skip")).performClick();
        ExampleRun.playAndroid(RuntimeEnvironment.getApplication(), 10000);

        // The same uid as the first login shows that the stored guest was reused instead of a new
        // guest being made.
        assertEquals(upgrade.model.uid, again.get().getString("uid"));
        // The two route counts are summed, so it does not matter whether the repeat went through
        // tourist login or token renewal; one for each login gives 2.
        assertEquals(2, server.requestCount(TouristRoutes.TOURIST_LOGIN) + server.requestCount(CommonInterface.TOKEN_RENEWAL));
    }

    @Test
    public void theUpgradeBindsThePhoneToTheTouristAccount() throws Exception {
        final TouristAccountUpgradeActivity upgrade = guestLogin();
        ((EditText) upgrade.findViewById(ResourceUtil.getId(upgrade, "et_gsc_tourist_phone"))).setText("13800001234");
        ((GSCheckTextView) upgrade.findViewById(ResourceUtil.getId(upgrade, "tv_gsc_phone_terms"))).setChecked(true);
        upgrade.findViewById(ResourceUtil.getId(upgrade, "tv_gsc_tourist_get_code")).performClick();
        // captchaKey is set once the code request has returned, and only after that is the code
        // read from the server.
        MainLooper.idleUntil(() -> upgrade.captchaKey != null);
        ((EditText) upgrade.findViewById(ResourceUtil.getId(upgrade, "et_gsc_tourist_code"))).setText(server.otpFor("13800001234"));
        upgrade.findViewById(ResourceUtil.getId(upgrade, "tv_gsc_tourist_bind")).performClick();

        // The bind is taken as done when the upgrade screen finishes, so the account lookup below
        // does not run before the request.
        MainLooper.idleUntil(upgrade::isFinishing);

        // The account the server holds for this phone under code "86" must have the guest's uid,
        // so the phone went to the guest and not to a new account.
        assertEquals(upgrade.model.uid, server.accounts.forTel("86", "13800001234").uid);
    }
}
