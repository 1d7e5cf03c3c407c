/*
 * Drives the SDK's save-archive calls end to end against a BackendStandIn that is started before
 * each test and stopped after it. Each test logs in through LoginFixture, makes one GSCPubCommon
 * call at a time, and blocks on an Answer until its callback arrives, so each step sees the effect
 * of the one before. A list after an upload shows the new entry, and a delete is confirmed by a
 * fresh list. Small archives are strings tied to a key. Big ones are files on disk, addressed by a
 * group and a slot. A visitor login is checked to be refused.
 */
package com.calvalio.progurad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.calvalio.backend.BackendStandIn;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.widget.GSCheckTextView;
import com.calvalio.phone_login.PhoneLoginActivity;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.testing.FreshProcessApplication;
import com.calvalio.testing.LoginFixture;
import com.calvalio.testing.MainLooper;
import com.calvalio.tourist.TouristAccountUpgradeActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
public class ArchiveTest {
    /**
     * JUnit builds a new test instance per method, so each test gets its own server, which setUp
     * starts and tearDown stops.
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

    /** Waits for the listener's answer: the Bundle, or the error as "code message". */
    static final class Answer implements CallbackListener {
        final AtomicReference<Object> result = new AtomicReference<>();

        @Override
        public void onSuccess(Bundle bundle) {
            result.set(bundle);
        }

        @Override
        public void onFailed(BSGameSdkError error) {
            // Failures are stored as text rather than a Bundle, so bundle() can tell them from
            // success by type; a refused visitor, for example, yields "-11001 " followed by the
            // message.
            result.set(error.getErrorCode() + " " + error.getErrorMessage());
        }

        @Override
        public void onError(BSGameSdkError error) {
            // onError is routed through onFailed, so callers see both kinds of error as the same
            // "code message" text.
            onFailed(error);
        }

        Bundle bundle() throws InterruptedException {
            // Pumps the main looper until any callback has stored a value, success or failure.
            MainLooper.idleUntil(() -> result.get() != null);
            // The stored value is the assertion message, so an error answer shows its code and
            // text instead of surfacing as a bare ClassCastException.
            assertTrue(String.valueOf(result.get()), result.get() instanceof Bundle);
            return (Bundle) result.get();
        }

        String failure() throws InterruptedException {
            // Returns whatever arrived, Bundle or error text, as a string; callers then check its
            // prefix or its full text.
            MainLooper.idleUntil(() -> result.get() != null);
            return String.valueOf(result.get());
        }
    }

    @Test
    public void smallArchivesAreUploadedListedDownloadedAndDeleted() throws Exception {
        LoginFixture.login(server, "13800000001");
        GSCPubCommon sdk = GSCPubCommon.getInstance();
        Answer upload = new Answer();
        sdk.uploadArchive(LoginFixture.current(), "save1.dat", "key-1", 42L, "{\"lv\":3}", upload);
        upload.bundle();

        Answer list = new Answer();
        sdk.fetchArchiveInfo(LoginFixture.current(), list);
        // The second bundle() call returns at once because the value is already set; the listing
        // is one string that must mention key-1.
        assertTrue(list.bundle().getString("archiveInfo"), list.bundle().getString("archiveInfo").contains("key-1"));

        Answer download = new Answer();
        sdk.downloadArchive(LoginFixture.current(), "key-1", "save1.dat", download);
        assertTrue(download.bundle().getString("archiveInfo").contains("save1.dat"));

        Answer delete = new Answer();
        sdk.deleteArchive(LoginFixture.current(), "key-1", delete);
        delete.bundle();
        Answer after = new Answer();
        sdk.fetchArchiveInfo(LoginFixture.current(), after);
        // String.valueOf turns a missing archiveInfo into "null", so an absent listing after the
        // delete still passes the contains check instead of throwing.
        assertFalse(String.valueOf(after.bundle().getString("archiveInfo")).contains("key-1"));
    }

    @Test
    public void aBigArchiveComesBackWithTheSameBytesAndIsGoneAfterDelete() throws Exception {
        LoginFixture.login(server, "13800000002");
        GSCPubCommon sdk = GSCPubCommon.getInstance();
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File save = new File(dir, "save.bin");
        // A short known payload is written into the app's files dir, and the downloaded copy is
        // later compared with it byte for byte.
        byte[] bytes = "slot one: level 7, 300 gold".getBytes(StandardCharsets.UTF_8);
        Files.write(save.toPath(), bytes);

        Answer upload = new Answer();
        sdk.uploadBigArchive("main", "slot1", save.getPath(), "first save", upload);
        // The upload answer echoes the slot name under archiveSlot.
        assertEquals("slot1", upload.bundle().getString("archiveSlot"));

        Answer list = new Answer();
        // The listing for group main is JSON text that must hold an entry whose archive_slot is
        // slot1.
        sdk.fetchBigArchiveInfo("main", "10", list);
        assertTrue(list.bundle().getString("archiveInfo"), list.bundle().getString("archiveInfo").contains("\"archive_slot\":\"slot1\""));

        // The target sits under a back subdirectory that the test never creates, so the download
        // has to produce both the folder and the file for the byte comparison to pass.
        File back = new File(dir, "back/save.bin");
        Answer download = new Answer();
        sdk.downloadBigArchive("main", "slot1", back.getPath(), download);
        assertEquals(back.getPath(), download.bundle().getString("filePath"));
        assertArrayEquals(bytes, Files.readAllBytes(back.toPath()));

        Answer delete = new Answer();
        sdk.deleteBigArchive("main", "slot1", delete);
        delete.bundle();
        Answer after = new Answer();
        sdk.fetchBigArchiveInfo("main", "10", after);
        // Once slot1 is deleted, the group lists as the empty JSON array text.
        assertEquals("[]", after.bundle().getString("archiveInfo"));
    }

    @Test
    public void theArchiveManagerKeepsTheGamesEntry() throws Exception {
        LoginFixture.login(server, "13800000004");
        Answer opened = new Answer();
        GSCPubCommon.getInstance().openArchiveManager(LoginFixture.current(), "slot1", "lv3", 100L, opened);
        opened.bundle();
        // openArchiveManager stores the slot's value and timestamp as a JSON string in the
        // ArchiveRecorder.PREFS preferences, keyed by slot id: slot1 maps to
        // {"value":"lv3","timestamp":100}.
        assertEquals("{\"value\":\"lv3\",\"timestamp\":100}", RuntimeEnvironment.getApplication()
                .getSharedPreferences(ArchiveRecorder.PREFS, Context.MODE_PRIVATE).getString("slot1", null));
    }

    @Test
    public void aTouristIsRefusedArchives() throws Exception {
        LoginFixture.startGame(server);
        PhoneLoginActivity login = (PhoneLoginActivity) LoginFixture.current();
        ((GSCheckTextView) login.findViewById(ResourceUtil.getId(login, "tv_gsc_phone_terms"))).setChecked(true);
        // The terms box is ticked on the line above before the visitor button is clicked. The
        // upgrade prompt is then expected as the current screen, and its skip button is clicked.
        login.findViewById(ResourceUtil.getId(login, "iv_gsc_visitor_login")).performClick();
        LoginFixture.play();
        TouristAccountUpgradeActivity upgrade = (TouristAccountUpgradeActivity) LoginFixture.current();
        upgrade.findViewById(ResourceUtil.getId(upgrade, "tv_gsc_tourist_skip")).performClick();
        LoginFixture.play();

        Answer list = new Answer();
        GSCPubCommon.getInstance().fetchArchiveInfo(upgrade, list);
        // The visitor account gets error code -11001 for the archive list, and the space in the
        // prefix keeps a longer code such as -110010 from matching.
        assertTrue(list.failure(), list.failure().startsWith("-11001 "));
    }
}
