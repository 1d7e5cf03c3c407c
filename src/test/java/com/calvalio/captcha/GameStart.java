package com.calvalio.captcha;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.base.router.launcher.Router;
import com.calvalio.backend.BackendStandIn;
import com.calvalio.example.ExampleGameActivity;
import com.calvalio.pub.GSCPub;
import com.calvalio.pub.GSCPubCommon;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The example game started against the backend stand-in, and the screens the SDK opens on the way. */
public final class GameStart {
    private GameStart() {
    }

    /** Starts the game (init, then login) and returns the first login screen the SDK opens. */
    public static <T extends Activity> T start(BackendStandIn server, Class<T> firstScreen) throws InterruptedException {
        ExampleGameActivity.ANSWERS.clear();
        GSCPubCommon.instance = null;
        BackendStandIn.pointSdkAt(server.url());
        Application application = RuntimeEnvironment.getApplication();
        // Each test has a new Application in the same process, where the SDK attaches only once.
        Router.init(application);
        GSCPub.getInstance().attach(application);
        Robolectric.buildActivity(ExampleGameActivity.class, new Intent(application, ExampleGameActivity.class)
                .putExtra(ExampleGameActivity.EXTRA_API_HOST, server.url())).setup();
        return screen(firstScreen);
    }

    /** Plays Android until the SDK starts cls, launching the screens started before it; returns that screen. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T screen(Class<T> cls) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started == null || started.getComponent() == null) {
                Thread.sleep(10);
                continue;
            }
            try {
                Class<? extends Activity> startedClass = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
                Activity activity = Robolectric.buildActivity(startedClass, started).setup().get();
                if (startedClass == cls) {
                    return (T) activity;
                }
            } catch (ClassNotFoundException e) {
                fail("no screen " + started.getComponent().getClassName());
            }
        }
        fail(cls.getSimpleName() + " was not started");
        return null;
    }
}
