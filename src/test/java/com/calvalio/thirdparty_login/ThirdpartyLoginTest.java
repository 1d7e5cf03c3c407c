/*
 * Calls the third-party sign-in service and the OAuth token exchange straight from their router
 * paths, with no screens clicked, and checks the UserInfoModel each returns. Before each test the
 * game's answer list and GSCPubCommon's instance are cleared. The server is then started with
 * config for three sign-in kinds, the SDK is pointed at it, and the example game activity is built
 * with the same host. Every call passes the shared callback, which leaves the last model in
 * answer, and the app is run afterwards so that answer can arrive.
 */
package com.calvalio.thirdparty_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.base.router.launcher.Router;
import com.calvalio.backend.BackendStandIn;
import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.base.interfaces.InLoginCallback;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ILoginThirdpartyService;
import com.calvalio.base.service.IOAuthService;
import com.calvalio.testing.FreshProcessApplication;
import com.calvalio.example.ExampleGameActivity;
import com.calvalio.example.ExampleRun;
import com.calvalio.pub.GSCPubCommon;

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
public class ThirdpartyLoginTest {
    private final BackendStandIn server = new BackendStandIn();
    private Application app;
    private Activity game;
    /**
     * Written by onSuccess and onFailed alike, so the tests tell outcomes apart by answer.code,
     * not by which method ran.
     */
    private UserInfoModel answer;

    private final InLoginCallback callback = new InLoginCallback() {
        @Override
        public void onSuccess(UserInfoModel model) {
            answer = model;
        }

        @Override
        public void onFailed(UserInfoModel model) {
            answer = model;
        }

        @Override
        public void onComplete() {
        }
    };

    @Before
    public void startGame() throws Exception {
        ExampleGameActivity.ANSWERS.clear();
        // Clearing the static instance makes the game build a new GSCPubCommon for this test's
        // server instead of reusing an earlier test's.
        GSCPubCommon.instance = null;
        String url = server.start();
        server.config.settings.put("third_login_param",
                "{\"WECHAT\":{\"app_id\":\"wx-app\"},\"DOUYIN\":{\"app_id\":\"dy-app\"},\"TAP_AUTH\":{\"app_id\":\"tap-app\",\"app_token\":\"tap-token\"}}");
        // Done before the game activity is built, so the SDK starts up already aimed at this
        // server.
        BackendStandIn.pointSdkAt(url);
        app = RuntimeEnvironment.getApplication();
        game = Robolectric.buildActivity(ExampleGameActivity.class,
                new Intent(app, ExampleGameActivity.class).putExtra(ExampleGameActivity.EXTRA_API_HOST, url)).setup().get();
        // Lets the game's startup finish before any test calls into the SDK.
        ExampleRun.playAndroid(app, 3000);
    }

    @After
    public void stop() {
        server.stop();
    }

    private ILoginThirdpartyService thirdparty() {
        // Looked up by router path on each call; the cast fails if the route resolves to another
        // type.
        return (ILoginThirdpartyService) Router.getInstance().build("/thirdparty_login_library/ThirdpartyLoginServiceImpl").navigation();
    }

    @Test
    public void wechatSignInGivesANewUser() throws Exception {
        thirdparty().loginByWechat(game, callback);
        ExampleRun.playAndroid(app, 3000);
        assertEquals("0", answer.code);
        assertEquals("10", answer.login_type);
        assertNotNull(answer.access_key);
    }

    @Test
    public void douyinSignInGivesANewUser() throws Exception {
        thirdparty().loginByDouYin(game, callback);
        ExampleRun.playAndroid(app, 3000);
        assertEquals("0", answer.code);
        assertEquals("11", answer.login_type);
    }

    @Test
    public void taptapSignInAsksForAPhoneBind() throws Exception {
        thirdparty().loginByTapTap(game, callback);
        ExampleRun.playAndroid(app, 3000);
        // TAP_AUTH does not end in a plain login here: the model must carry code 500065 together
        // with a non-null openId.
        assertEquals("500065", answer.code);
        assertNotNull(answer.openId);
        // The TapTap SDK was set up at init with the client id of the config's TAP_AUTH.
        assertTrue(server.lastParams(CommonInterface.THIRD_LOGIN).get("id_token").contains("\"client_id\":\"tap-app\""));
    }

    @Test
    public void aCompanionTokenIsExchangedOnceOnly() throws Exception {
        IOAuthService oauth = (IOAuthService) Router.getInstance().build("/gsc_oauth_login_library/OAuthLoginServiceImpl").navigation();
        // Both calls pass the same token: the first must give code 0 with login_type 4, and the
        // second code 500104, so a token is exchanged only once.
        oauth.getTokenExchange("companion-token", "0", "0", callback);
        ExampleRun.playAndroid(app, 2000);
        assertEquals("4", answer.login_type);
        assertEquals("0", answer.code);
        oauth.getTokenExchange("companion-token", "0", "0", callback);
        ExampleRun.playAndroid(app, 2000);
        assertEquals("500104", answer.code);
    }
}
