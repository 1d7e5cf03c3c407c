/*
 * Tests QR-code login from the game's side. The game asks for a QR login and the SDK shows a
 * screen with a code. The test reads the ticket out of the code's image, has a second signed-in
 * account check and confirm that ticket on the backend, and then lets the screen's polling run. It
 * expects exactly one success answer that names the confirming account's uid. The listener records
 * every callback as a string in qrAnswers, which the polling loop and the assertions read.
 */
package com.briviza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;

import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.calvalio.backend.Accounts;
import com.calvalio.backend.BackendStandIn;
import com.calvalio.example.ExampleRun;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.testing.FreshProcessApplication;
import com.calvalio.testing.LoginFixture;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshProcessApplication.class)
public class LoginQRCodeActivityTest {
    private final BackendStandIn server = new BackendStandIn();
    /**
     * A copy-on-write list, so callbacks can be added from any thread while the test reads it.
     */
    private final List<String> qrAnswers = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theShownCodeConfirmedOnAnotherDeviceLogsTheGameIn() throws Exception {
        LoginFixture.startGame(server);
        GSCPubCommon.getInstance().loginByQRCode(recordingListener());
        // The SDK has asked Android to start the screen; launch builds that instance so its views
        // can be read.
        LoginQRCodeActivity screen = launch(LoginQRCodeActivity.class);
        ExampleRun.playAndroid(RuntimeEnvironment.getApplication(), 3000);
        // The decoded text is a URI, and the ticket is its "ticket" query parameter.
        String ticket = Uri.parse(decode(screen.qrCodeView)).getQueryParameter("ticket");

        // A different account stands for the device that scans; it is marked real-name verified
        // and signed in, so it has an access key for the calls below.
        Accounts.Account other = server.accounts.forTel("86", "13800000008");
        other.realnameVerified = "1";
        server.accounts.signIn(other);
        Map<String, String> scan = new HashMap<>();
        scan.put("ticket", ticket);
        scan.put("uid", other.uid);
        scan.put("access_key", other.accessKey);
        // The scan is checked and then confirmed, in that order, and each must answer code "0".
        assertEquals("0", server.qrLogin.check(scan).get("code"));
        assertEquals("0", server.qrLogin.confirm(scan).get("code"));
        poll();

        // Exactly one answer: a second callback from a later poll would fail the test.
        assertEquals(1, qrAnswers.size());
        assertTrue(qrAnswers.get(0), qrAnswers.get(0).startsWith("onSuccess") && qrAnswers.get(0).contains(other.uid));
    }

    private void poll() throws InterruptedException {
        // Up to three tries, each moving the main looper forward by one POLL_MILLIS so the
        // screen's scheduled poll fires, then playing 2000 so the network reply arrives.
        for (int i = 0; i < 3 && qrAnswers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LoginQRCodeActivity.POLL_MILLIS));
            ExampleRun.playAndroid(RuntimeEnvironment.getApplication(), 2000);
        }
    }

    /** Plays Android's part for the screen the SDK starts next, keeping hold of it. */
    private static <T extends android.app.Activity> T launch(Class<T> cls) {
        // Idling first runs any pending posts that start the screen.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started;
        // Started intents for other classes are dropped; if the queue empties before a matching
        // one, the null fails with the class name.
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull(cls.getSimpleName() + " was not started", started);
        } while (!cls.getName().equals(started.getComponent().getClassName()));
        // setup runs the activity through create, start and resume, so its views exist.
        return Robolectric.buildActivity(cls, started).setup().get();
    }

    private static String decode(ImageView view) throws Exception {
        // Assumes the view holds a BitmapDrawable.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertNotNull(bitmap);
        // One int per pixel, read row by row with the bitmap width as the stride, as
        // RGBLuminanceSource expects.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // HybridBinarizer turns luminance into black and white for the reader, which throws if it
        // finds no code.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    private CallbackListener recordingListener() {
        return new CallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                // The bundle's text form is recorded so the test can search it for the uid.
                qrAnswers.add("onSuccess " + bundle);
            }

            @Override
            public void onFailed(BSGameSdkError error) {
                qrAnswers.add("onFailed " + error.getErrorCode() + " " + error.getErrorMessage());
            }

            @Override
            public void onError(BSGameSdkError error) {
                qrAnswers.add("onError " + error.getErrorCode() + " " + error.getErrorMessage());
            }
        };
    }

}
