/*
 * Checks how SDK screens and start-up treat user records kept in older local stores. The first
 * test seeds a tourist record through TouristUserModel. It then upgrades the visitor to a phone
 * account through the upgrade screen and expects that record to be gone. The second test seeds two
 * shared-preference stores and a UserModel record, then re-runs Application start-up and the game.
 * It expects the logged-in user to be signed in and both users to be listed. Each test gets its
 * own server, started before the test and stopped after it.
 */
package com.calvalio.pub.accoutmove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import com.calvalio.backend.Accounts;
import com.calvalio.backend.BackendStandIn;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.utils.accountmove.TouristUserModel;
import com.calvalio.base.utils.accountmove.TouristUserParceable;
import com.calvalio.base.utils.accountmove.UserModel;
import com.calvalio.base.utils.accountmove.UserParcelable;
import com.calvalio.base.utils.accountmove.UserinfoCache;
import com.calvalio.base.utils.accountmove.UsernameListModel;
import com.calvalio.base.widget.GSCheckTextView;
import com.calvalio.testing.FreshProcessApplication;
import com.calvalio.testing.LoginFixture;
import com.calvalio.testing.MainLooper;
import com.calvalio.tourist.TouristAccountUpgradeActivity;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshProcessApplication.class)
public class AccountMoveTest {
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
    public void aTouristUpgradeForgetsTheTouristAnOlderVersionStored() throws Exception {
        // The tourist record is written before the game starts, so it is already on disk when the
        // upgrade flow runs.
        TouristUserModel legacy = new TouristUserModel(RuntimeEnvironment.getApplication());
        TouristUserParceable old = new TouristUserParceable();
        old.uid_long = 42;
        old.access_token = "old-token";
        old.is_login = true;
        legacy.putTouristUserinfo(old);
        // Guards the precondition: without a stored tourist, the final assertNull would pass
        // trivially.
        assertNotNull(legacy.getTouristUserinfo());

        LoginFixture.startGame(server);
        Activity login = LoginFixture.current();
        ((GSCheckTextView) LoginFixture.view(login, "tv_gsc_phone_terms")).setChecked(true);
        // The terms box must be checked first. Tapping visitor login and playing leads to the
        // TouristAccountUpgradeActivity read on the next line.
        LoginFixture.view(login, "iv_gsc_visitor_login").performClick();
        LoginFixture.play();
        final TouristAccountUpgradeActivity upgrade = (TouristAccountUpgradeActivity) LoginFixture.current();
        ((EditText) LoginFixture.view(upgrade, "et_gsc_tourist_phone")).setText("13800004321");
        ((GSCheckTextView) LoginFixture.view(upgrade, "tv_gsc_phone_terms")).setChecked(true);
        LoginFixture.view(upgrade, "tv_gsc_tourist_get_code").performClick();
        // captchaKey turning non-null marks the end of the code request. The code typed next is
        // whatever the server produced for this phone.
        MainLooper.idleUntil(() -> upgrade.captchaKey != null);
        ((EditText) LoginFixture.view(upgrade, "et_gsc_tourist_code")).setText(server.otpFor("13800004321"));
        LoginFixture.view(upgrade, "tv_gsc_tourist_bind").performClick();
        // Tapping bind and waiting until the upgrade screen is finishing means the bind reply has
        // been handled.
        MainLooper.idleUntil(upgrade::isFinishing);

        assertNull(legacy.getTouristUserinfo());
    }

    @Test
    public void aGameStartedOverTheOlderStoresListsTheirPlayersAndSignsTheLoggedInOneIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Accounts.Account saved = server.accounts.forTel("86", "13800005555");
        Accounts.Account current = server.accounts.forTel("86", "13800006666");
        // A realnameVerified value of "1" is what LoginFixture.login also sets before logging in.
        // The current account is marked this way for the sign-in to be checked.
        current.realnameVerified = "1";
        // Only the current account is signed in on the server. The saved account exists there but
        // has no session.
        server.accounts.signIn(current);
        UsernameListModel.UsernameList names = new UsernameListModel.UsernameList();
        // The older username store maps the phone to an empty string. The saved user is found
        // through the phone key.
        names.mUNamepwdMap.put("13800005555", "");
        UserinfoCache cache = new UserinfoCache();
        // The cached record uses "old-key", not the saved account's own access key.
        cache.mUserinfoList.put("13800005555", legacyUser(saved.uid, "old-key"));
        // commit() writes synchronously, so both stores are on disk before app.onCreate() runs.
        app.getSharedPreferences("gsc_legacy_usernames", 0).edit().putString("names", new Gson().toJson(names)).commit();
        app.getSharedPreferences("gsc_legacy_userinfo", 0).edit().putString("cache", new Gson().toJson(cache)).commit();
        // The current user is stored with the real access key the server signed in, so it can sign
        // in again.
        new UserModel(app).putUserinfo(legacyUser(current.uid, current.accessKey));

        // FreshProcessApplication.onCreate clears the plugin manager before the example's
        // onCreate. That lets start-up run a second time over the seeded stores in this same
        // Application.
        app.onCreate();
        LoginFixture.startGame(server);

        assertTrue(LoginFixture.lastAnswer(), LoginFixture.lastAnswer().startsWith("login onSuccess")
                && LoginFixture.lastAnswer().contains("uid=" + current.uid));
        // Order matters: the signed-in user is listed first, then the user from the older stores.
        assertEquals(Arrays.asList(current.uid, saved.uid),
                UserDatabase.getInstance().getUserList().stream().map(user -> user.uid).collect(Collectors.toList()));
    }

    /**
     * Only uid_long and access_token are filled. Long.parseLong throws NumberFormatException when
     * uid is not a decimal number.
     */
    private static UserParcelable legacyUser(String uid, String accessKey) {
        UserParcelable user = new UserParcelable();
        user.uid_long = Long.parseLong(uid);
        user.access_token = accessKey;
        return user;
    }
}
