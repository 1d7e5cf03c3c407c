/*
 * Drives the sign-in flow offered through the login_option setting. The phone page's terms box is
 * ticked, and the login icon then opens AppleLoginWebActivity, where the test acts as the browser.
 * It fetches the URL the WebView last loaded, reads the "location" field from the JSON body and
 * passes that address to the WebViewClient's shouldOverrideUrlLoading. After that the game should
 * receive a login success that includes a uid.
 */
package com.calvalio.apple;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.calvalio.backend.BackendStandIn;
import com.calvalio.base.widget.GSCheckTextView;
import com.calvalio.testing.FreshProcessApplication;
import com.calvalio.testing.LoginFixture;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshProcessApplication.class)
public class AppleLoginTest {
    private final BackendStandIn server = new BackendStandIn();

    @Before
    public void setUp() throws Exception {
        server.start();
        // New accounts from another app's sign-in have no real-name record; this game asks for none at login.
        server.config.settings.put("config_login_realname", "0");
        // Both settings are put in setUp, before startGame, so they are already in place when the
        // game starts and reads its configuration.
        server.config.settings.put("login_option", "[{\"loginType\":\"APPLE\",\"level\":\"1\"}]");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theAppleSignInPagesAnswerLogsTheGameIn() throws Exception {
        LoginFixture.startGame(server);
        Activity phone = LoginFixture.current();
        ((GSCheckTextView) LoginFixture.view(phone, "tv_gsc_phone_terms")).setChecked(true);
        LoginFixture.view(phone, "iv_gsc_apple_login").performClick();
        LoginFixture.play();
        Activity screen = LoginFixture.current();
        assertTrue(screen.toString(), screen instanceof AppleLoginWebActivity);

        // The browser opens the sign-in page, which sends it on to the redirect address.
        WebView web = (WebView) LoginFixture.view(screen, "wv_gsc_apple_login");
        ShadowWebView browser = shadowOf(web);
        String location;
        // Robolectric's WebView does not fetch pages, so the test opens the last loaded URL itself
        // through a URL stream and parses the reply as a JSON object.
        try (InputStream page = new URL(browser.getLastLoadedUrl()).openStream()) {
            location = JsonParser.parseString(new String(page.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().get("location").getAsString();
        }
        // Calling the client directly plays the part of the browser following the redirect; the
        // boolean it returns is not checked.
        browser.getWebViewClient().shouldOverrideUrlLoading(web, location);
        LoginFixture.play();

        String last = LoginFixture.lastAnswer();
        // A success answer alone is not enough: the answer text must also contain a uid= field.
        assertTrue(last, last.startsWith("login onSuccess") && last.contains("uid="));
    }
}
