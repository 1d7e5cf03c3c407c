/*
 * Checks that the public openUri entry point routes a URI with the jigsaw service path into
 * ContainerActivity. The activity must load the page URL set on the Jigsaw singleton and report
 * success to the caller only when it is destroyed. The listener writes every callback into heard
 * as text, so the assertions compare its printed form before and after the close. The Jigsaw view
 * config is process-wide state, so tearDown clears it as well as stopping the backend.
 */
package com.calvalio.jigsaw;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.base.jigsaw.Jigsaw;
import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.calvalio.backend.BackendStandIn;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.testing.FreshProcessApplication;
import com.calvalio.testing.LoginFixture;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshProcessApplication.class)
public class JigsawContainerTest {
    private final BackendStandIn server = new BackendStandIn();
    /**
     * Holds each callback as a string in arrival order. The copy-on-write list accepts additions
     * from whichever thread the SDK answers on.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() {
        Jigsaw.getInstance().setViewConfig(null);
        server.stop();
    }

    @Test
    public void openUriWithTheJigsawPathOpensItsPageAndAnswersWhenItCloses() throws Exception {
        LoginFixture.startGame(server);
        // Set after startGame and before openUri, so the page URL is in place when the container
        // is started. The assertion on the loaded URL depends on it.
        Jigsaw.getInstance().setViewConfig(new Jigsaw.ViewConfig(true, "file:///jigsaw.html"));
        GSCPubCommon.getInstance().openUri("biligame://portal/common/jigsawService?from=game", new CallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                // The URI's from query value comes back in the bundle, so a success for this URI
                // reads "success game".
                heard.add("success " + bundle.getString("from"));
            }

            @Override
            public void onFailed(BSGameSdkError error) {
                heard.add("failed " + error.getErrorCode());
            }

            @Override
            public void onError(BSGameSdkError error) {
                heard.add("error " + error.getErrorCode());
            }
        });
        // Robolectric records the start intent but does not run the activity, so the test builds
        // ContainerActivity from that captured intent itself.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<ContainerActivity> screen = Robolectric.buildActivity(ContainerActivity.class, started).setup();
        assertEquals("file:///jigsaw.html", shadowOf(screen.get().webView).getLastLoadedUrl());
        // Nothing is reported while the page is open. destroy() is what produces the single
        // success entry.
        assertEquals("[]", heard.toString());
        screen.destroy();
        assertEquals("[success game]", heard.toString());
    }
}
