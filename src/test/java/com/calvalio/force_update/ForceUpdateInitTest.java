package com.calvalio.force_update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.calvalio.backend.BackendStandIn;
import com.calvalio.example.ExampleGameActivity;
import com.calvalio.testing.FreshProcessApplication;
import com.calvalio.testing.LoginFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshProcessApplication.class)
public class ForceUpdateInitTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own backend, and
     * config written in one test does not carry into the next.
     */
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
    public void forcedUpdateShowsTheUpdateScreenAndInitGoesNoFurther() throws Exception {
        // The forced-update fields are written before startGame because the assertions below
        // expect the game's first screen to already reflect them.
        server.config.forceUpdate.put("android_game_version", "999999");
        server.config.forceUpdate.put("version_description", "新玩法上线");
        server.config.forceUpdate.put("native_link", "market://details?id=com.example.game");
        server.config.forceUpdate.put("h5_link", server.url() + "/download");
        // The size is in bytes: 52428800 / (1024 * 1024) = 50, which the screen shows as "50M".
        server.config.forceUpdate.put("android_pkg_size", "52428800");
        LoginFixture.startGame(server);

        ForceUpDateActivity screen = (ForceUpDateActivity) LoginFixture.current();
        assertEquals("999999", text(screen, "tv_gs_force_up_version_code"));
        assertEquals("50M", text(screen, "tv_gs_force_up_size_code"));
        assertEquals("新玩法上线", text(screen, "tv_gs_force_up_content"));
        // An empty answer list means init never reported back to the game, so the update screen
        // ends the flow.
        assertTrue(ExampleGameActivity.ANSWERS.isEmpty());
    }

    @Test
    public void updateButtonOpensTheDownloadPageWhenNoStoreAppIsThere() throws Exception {
        String page = server.url() + "/download";
        server.config.forceUpdate.put("android_game_version", "999999");
        server.config.forceUpdate.put("native_link", "market://details?id=com.example.game");
        server.config.forceUpdate.put("h5_link", page);
        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(page));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(browse, browser);
        LoginFixture.startGame(server);

        ForceUpDateActivity screen = (ForceUpDateActivity) LoginFixture.current();
        LoginFixture.view(screen, "tv_gs_force_up_ensure").performClick();
        // getNextStartedActivity takes the most recent intent the screen started. Its data must be
        // the web page, not the store link.
        assertEquals(page, shadowOf(screen).getNextStartedActivity().getDataString());
    }

    /**
     * Finds a view by its resource-id name through LoginFixture and returns its text as a String,
     * so assertEquals compares content rather than CharSequence objects.
     */
    private static String text(ForceUpDateActivity screen, String id) {
        return ((TextView) LoginFixture.view(screen, id)).getText().toString();
    }
}
