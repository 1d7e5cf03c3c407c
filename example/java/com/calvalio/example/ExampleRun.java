/*
 * Starts the example game under Robolectric: the backend stand-in on this machine, the SDK pointed
 * at it, the game's Application and Activity; then plays Android's part (launching each activity
 * the SDK starts, running the main looper) and prints what the SDK answered.
 */
package com.calvalio.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.calvalio.backend.BackendStandIn;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class ExampleRun {
    /** Every activity launched for the SDK, in order. */
    public static final List<Activity> LAUNCHED = new CopyOnWriteArrayList<>();

    @Test
    public void run() throws Exception {
        BackendStandIn server = new BackendStandIn();
        String url = server.start();
        BackendStandIn.pointSdkAt(url);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExampleGameActivity.class)
                    .putExtra(ExampleGameActivity.EXTRA_API_HOST, url);
            Robolectric.buildActivity(ExampleGameActivity.class, intent).setup();
            playAndroid(RuntimeEnvironment.getApplication(), 10000);
        } finally {
            server.stop();
        }
        for (String answer : ExampleGameActivity.ANSWERS) {
            System.out.println("SDK answered: " + answer);
        }
    }

    /** Runs the main looper and launches every activity started meanwhile, for up to millis. */
    public static void playAndroid(Application application, long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        int quiet = 0;
        while (System.currentTimeMillis() < deadline && quiet < 150) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(application).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                launch(started);
                quiet = 0;
            } else {
                quiet++;
                Thread.sleep(20);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void launch(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            System.out.println("Android starts " + cls.getSimpleName());
            LAUNCHED.add(Robolectric.buildActivity(cls, intent).setup().get());
        } catch (ClassNotFoundException e) {
            System.out.println("Android cannot start " + intent.getComponent().getClassName());
        }
    }
}
