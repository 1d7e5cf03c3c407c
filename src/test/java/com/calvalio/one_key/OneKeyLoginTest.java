/*
 * Tests one-key login, where the game signs in with the phone number read from the SIM. insertSim
 * fakes a ready SIM with an operator code and a line number and grants the phone-state permission.
 * The backend's quick-login is switched on in setUp for both tests. With a SIM the game opens
 * OneKeyLoginActivity, shows a masked number and logs in that number's account; without a SIM it
 * opens PhoneLoginActivity instead.
 */
package com.calvalio.one_key;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.calvalio.backend.BackendStandIn;
import com.calvalio.backend.QuickLoginRoutes;
import com.calvalio.base.widget.GSCheckTextView;
import com.calvalio.phone_login.PhoneLoginActivity;
import com.calvalio.testing.FreshProcessApplication;
import com.calvalio.testing.LoginFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshProcessApplication.class)
public class OneKeyLoginTest {
    private static final String SIM = "13900000007";
    private final BackendStandIn server = new BackendStandIn();

    @Before
    public void setUp() throws Exception {
        server.start();
        server.quickLogin.switchOn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Grants READ_PHONE_STATE, which Android requires before the line number can be read. It then
     * sets the SIM state, operator and number on the shadow TelephonyManager that the
     * application's telephony service returns.
     */
    private static void insertSim(String number, String operator) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowTelephonyManager sim = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        sim.setSimState(TelephonyManager.SIM_STATE_READY);
        sim.setSimOperator(operator);
        sim.setLine1Number(number);
    }

    @Test
    public void theSimsNumberLogsTheGameInWithOneKey() throws Exception {
        insertSim(SIM, "46000");
        // The mainland account for this number is marked verified before startGame, so it is
        // already in place when the one-key login reaches the backend.
        server.accounts.forTel(QuickLoginRoutes.MAINLAND, SIM).realnameVerified = "1";
        LoginFixture.startGame(server);
        Activity screen = LoginFixture.current();
        assertTrue(screen instanceof OneKeyLoginActivity);
        // The shown number keeps the first three and last four digits and replaces the middle four
        // with asterisks.
        assertEquals("139****0007", ((TextView) LoginFixture.view(screen, "tv_gsc_one_key_phone")).getText().toString());

        ((GSCheckTextView) LoginFixture.view(screen, "tv_gsc_phone_terms")).setChecked(true);
        LoginFixture.view(screen, "tv_gsc_one_key_login").performClick();
        LoginFixture.play();

        String answer = LoginFixture.lastAnswer();
        // The uid comes from the same backend account, so the answer must belong to the SIM's
        // number and not to some other login.
        String uid = server.accounts.forTel(QuickLoginRoutes.MAINLAND, SIM).uid;
        assertTrue(answer, answer.startsWith("login onSuccess") && answer.contains("uid=" + uid));
    }

    @Test
    public void withoutASimTheGameGetsThePhoneScreen() throws Exception {
        // No insertSim here, so Robolectric's default telephony state applies and the one-key
        // screen is not chosen.
        LoginFixture.startGame(server);
        assertTrue(LoginFixture.current() instanceof PhoneLoginActivity);
    }
}
