/*
 * On a CloudGameMessage host, a pay call opens YyxCashierActivity. The game hears success only
 * after the server has marked the order paid and the player presses the paid button. The player is
 * logged in through a host token, as in the cloud login test, and tearDown clears the host again
 * because it is static state shared with other tests.
 */
package com.calvalio.yyx_cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.biligamesdk.cloudgame.message.CloudGameMessage;
import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.OrderCallbackListener;
import com.calvalio.backend.Accounts;
import com.calvalio.backend.BackendStandIn;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.testing.FreshProcessApplication;
import com.calvalio.testing.LoginFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshProcessApplication.class)
public class YyxCashierTest {
    private final BackendStandIn server = new BackendStandIn();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() {
        CloudGameMessage.runOnHost(CloudGameMessage.PLATFORM_NONE, null);
        server.stop();
    }

    @Test
    public void onACloudHostThePlayerPaysOnTheHostAndTheServerConfirmsIt() throws Exception {
        Accounts.Account player = server.accounts.forTel("86", "13800000401");
        player.realnameVerified = "1";
        CloudGameMessage.runOnHost(1, server.cloudGame.hostToken(player));
        LoginFixture.startGame(server);
        // Callbacks may come from another thread, so a CopyOnWriteArrayList is used and read once
        // at the end.
        final List<String> game = new CopyOnWriteArrayList<>();
        // The order number "T-cloud" is the one later marked paid on the server and the one
        // onSuccess must report.
        GSCPubCommon.getInstance().pay("player", "role-1", "1", 600, 60, "T-cloud", "60 钻石", "", "", "", "sign",
                new OrderCallbackListener() {
                    @Override
                    public void onSuccess(String orderNo, String extInfo) {
                        game.add("onSuccess " + orderNo);
                    }

                    @Override
                    public void onFailed(String orderNo, BSGameSdkError error) {
                        game.add("onFailed " + orderNo + " " + error.getErrorCode());
                    }

                    @Override
                    public void onError(String orderNo, BSGameSdkError error) {
                        game.add("onError " + orderNo + " " + error.getErrorCode());
                    }
                });
        LoginFixture.play();
        Activity cashier = LoginFixture.current();
        assertTrue(cashier instanceof YyxCashierActivity);
        // Before payment the cashier's message view must already show this text.
        assertEquals("用户取消支付", ((TextView) LoginFixture.view(cashier, "tv_gsc_h5_message")).getText().toString());

        // The order is marked paid before the paid button is clicked, and only after both does the
        // test expect a success.
        server.pay.markPaid("T-cloud");
        LoginFixture.view(cashier, "tv_gsc_h5_paid").performClick();
        LoginFixture.play();

        // Exactly one callback must arrive, a success for T-cloud, with no failure or error.
        assertEquals("[onSuccess T-cloud]", game.toString());
    }
}
