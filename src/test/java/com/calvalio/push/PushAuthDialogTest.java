/*
 * Checks how the SDK reacts to the system notification permission, using Robolectric's
 * NotificationManager shadow. Turning notifications off before the game starts makes a dialog
 * appear, and init's answer reaches the game only after that dialog is answered. The second test
 * reads the two notice queries with notifications on, then off. Each test starts and stops its own
 * server around the test.
 */
package com.calvalio.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;

import com.calvalio.backend.BackendStandIn;
import com.calvalio.example.ExampleGameActivity;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.testing.FreshProcessApplication;
import com.calvalio.testing.LoginFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshProcessApplication.class)
public class PushAuthDialogTest {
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
    public void notificationsOffAskOnceAndInitWaitsForTheAnswer() throws Exception {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are turned off before startGame, so the dialog appears during the game's
        // first start.
        shadowOf(manager).setNotificationsEnabled(false);
        LoginFixture.startGame(server);

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // While the dialog shows, the game has received no answer at all. This means init waits
        // for it.
        assertTrue(ExampleGameActivity.ANSWERS.isEmpty());
        // The negative button is enough for init to go on. Playing afterwards lets the deferred
        // answer arrive.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        LoginFixture.play();
        assertEquals("init onSuccess", ExampleGameActivity.ANSWERS.get(0));
    }

    @Test
    public void noticeQueriesFollowTheNotificationPermission() throws Exception {
        LoginFixture.startGame(server);
        GSCPubCommon sdk = GSCPubCommon.getInstance();
        // With notifications at the shadow's default, both queries return true. Because of &&,
        // applyNoticeAuth is called only when checkNoticeSwitch is true.
        assertTrue(sdk.checkNoticeSwitch(LoginFixture.current()) && sdk.applyNoticeAuth(LoginFixture.current()));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Disabling notifications mid-test shows both queries read the current permission on each
        // call rather than a value fixed at start.
        shadowOf(manager).setNotificationsEnabled(false);
        assertFalse(sdk.checkNoticeSwitch(LoginFixture.current()));
        assertFalse(sdk.applyNoticeAuth(LoginFixture.current()));
    }
}
