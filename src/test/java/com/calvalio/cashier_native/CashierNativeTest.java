/*
 * Drives the game's pay calls through the native and H5 cashier screens against the backend's pay
 * state. Most tests log in, call pay or payV2 with the shared listener and run
 * LoginFixture.play(). They then inspect the activity in front, the orders and request counts the
 * server recorded, and the lines the listener wrote to game. Settings on server.pay, such as
 * h5Cashier, products, minors and markPaid, shape the backend replies, so each must be set before
 * the step that reads it.
 */
package com.calvalio.cashier_native;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.bsgamesdk.android.callbacklistener.OrderCallbackListener;
import com.calvalio.backend.BackendStandIn;
import com.calvalio.backend.PayRoutes;
import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.cashier_h5.CashierH5Activity;
import com.calvalio.cashier_native.model.PayOrderModel;
import com.calvalio.phone_login.PhoneLoginActivity;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.pub.GSCPub;
import com.calvalio.testing.FreshProcessApplication;
import com.calvalio.testing.LoginFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshProcessApplication.class)
public class CashierNativeTest {
    private final BackendStandIn server = new BackendStandIn();
    /**
     * Each listener callback appends one line. Tests compare the whole list, so an extra or a
     * missing callback fails them. CopyOnWriteArrayList lets callbacks append while the test reads
     * the list.
     */
    private final List<String> game = new CopyOnWriteArrayList<>();
    /**
     * Shared by every pay call. A success line holds the order number and extInfo; a failure or
     * error line holds the order number, the error code and the message.
     */
    private final OrderCallbackListener listener = new OrderCallbackListener() {
        @Override
        public void onSuccess(String orderNo, String extInfo) {
            game.add("onSuccess " + orderNo + " " + extInfo);
        }

        @Override
        public void onFailed(String orderNo, BSGameSdkError error) {
            game.add("onFailed " + orderNo + " " + error.getErrorCode() + " " + error.getErrorMessage());
        }

        @Override
        public void onError(String orderNo, BSGameSdkError error) {
            game.add("onError " + orderNo + " " + error.getErrorCode() + " " + error.getErrorMessage());
        }
    };

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Logs in with a fixed phone number and places a pay call with the amount arguments 600 and 60
     * under the given trade number. It returns whichever activity is in front after play.
     */
    private Activity pay(String outTradeNo) throws InterruptedException {
        LoginFixture.login(server, "13800000201");
        GSCPubCommon.getInstance().pay("player", "role-1", "1", 600, 60, outTradeNo, "60 钻石", "60 颗钻石",
                "ext", "http://127.0.0.1/notify", "sign", listener);
        LoginFixture.play();
        return LoginFixture.current();
    }

    @Test
    public void payOpensTheCashierWithTheBackendsPayModes() throws Exception {
        CashierNativeActivity cashier = (CashierNativeActivity) pay("T-open");

        assertEquals(View.VISIBLE, LoginFixture.view(cashier, "gsc_cashier_native_layout").getVisibility());
        assertEquals("60 钻石", ((TextView) LoginFixture.view(cashier, "gsc_pay_product_name")).getText().toString());
        GridView list = (GridView) LoginFixture.view(cashier, "gsc_pay_list");
        // Before gsc_pay_expand_tv is clicked, the grid holds two modes in this order; payByPaypal
        // below expands it to reach a fourth.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("支付宝", ((PayOrderModel.PayMode) list.getAdapter().getItem(0)).pay_mode_name);
        assertEquals("微信支付", ((PayOrderModel.PayMode) list.getAdapter().getItem(1)).pay_mode_name);
        // Opening the cashier must not call the listener yet.
        assertTrue(game.isEmpty());
    }

    @Test
    public void anOrderAfterNotifyZoneCarriesTheGamesZone() throws Exception {
        LoginFixture.login(server, "13800000209");
        // notifyZone is called before pay, so the order request that follows is expected to send
        // zone-9 as zone_id.
        GSCPubCommon.getInstance().notifyZone("zone-9", "九区", "role-9", "勇者");
        GSCPubCommon.getInstance().pay("player", "role-9", "1", 600, 60, "T-zone", "60 钻石", "60 颗钻石",
                "ext", "", "sign", listener);
        LoginFixture.play();

        assertEquals("zone-9", server.lastParams(CommonInterface.PAY_NATIVE).get("zone_id"));
    }

    @Test
    public void theLongPayOverloadOrdersTheAmountUnderThePayMark() throws Exception {
        LoginFixture.login(server, "13800000203");
        // This overload takes a long first and the amount in a later position. With 9 and 600
        // passed, the order the server keeps must have money 600 and trade number T-long.
        GSCPubCommon.getInstance().pay(1L, "goods-60", "player", "1", 9, 600, "T-long", "60 钻石", "60 颗钻石",
                "ext", "http://127.0.0.1/notify", "sign", listener);
        LoginFixture.play();

        assertTrue(LoginFixture.current() instanceof CashierNativeActivity);
        assertEquals("T-long", server.pay.orders.get(0).outTradeNo);
        assertEquals(600, server.pay.orders.get(0).money);
    }

    @Test
    public void aWeChatSignedInPlayerGetsAnOrder() throws Exception {
        // The WECHAT app_id is taken from PayRoutes.WECHAT_APP_ID and put into the settings before
        // startGame.
        server.config.settings.put("third_login_param", "{\"WECHAT\":{\"app_id\":\"" + PayRoutes.WECHAT_APP_ID + "\"}}");
        LoginFixture.startGame(server);
        ((PhoneLoginActivity) LoginFixture.current()).startWechatLogin();
        LoginFixture.play();
        GSCPubCommon.getInstance().pay("player", "role-1", "1", 600, 60, "T-wechat-player", "60 钻石", "60 颗钻石",
                "ext", "http://127.0.0.1/notify", "sign", listener);
        LoginFixture.play();

        assertEquals(1, server.pay.orders.size());
    }

    @Test
    public void payV2OrdersTheServersProductById() throws Exception {
        // Registers a server product under goods-60. payV2 passes only this id, so the displayed
        // name and the ordered money must come from the server's entry.
        PayRoutes.Order product = new PayRoutes.Order();
        product.productName = "60 钻石";
        product.money = 600;
        server.pay.products.put("goods-60", product);
        LoginFixture.login(server, "13800000204");
        GSCPubCommon.getInstance().payV2("player", "role-1", "1", "goods-60", listener);
        LoginFixture.play();

        Activity cashier = LoginFixture.current();
        assertEquals("60 钻石", ((TextView) LoginFixture.view(cashier, "gsc_pay_product_name")).getText().toString());
        assertEquals(600, server.pay.orders.get(0).money);
    }

    @Test
    public void theH5CashierShowsTheServersProductAndPriceOfAPayV2Order() throws Exception {
        server.pay.h5Cashier = true;
        PayRoutes.Order product = new PayRoutes.Order();
        product.productName = "300 钻石";
        product.money = 3000;
        server.pay.products.put("goods-300", product);
        LoginFixture.login(server, "13800000205");
        GSCPubCommon.getInstance().payV2("player", "role-1", "1", "goods-300", listener);
        LoginFixture.play();

        Activity screen = LoginFixture.current();
        // A money value of 3000 is shown as ¥30.00, so the price is read in hundredths and printed
        // with two decimals after the product name.
        assertEquals("300 钻石 ¥30.00", ((TextView) LoginFixture.view(screen, "tv_gsc_h5_product")).getText() + " "
                + ((TextView) LoginFixture.view(screen, "tv_gsc_h5_money")).getText());
    }

    @Test
    public void anUnpaidChannelLeavesTheCashierOpenAndLeavingItFailsThePayment() throws Exception {
        Activity cashier = pay("T-unpaid");
        // Pressing pay on an order the backend has not marked paid shows the cancel toast but
        // leaves the cashier open, with no callback. The failure arrives only after quit.
        LoginFixture.view(cashier, "gsc_pay_pay_tv").performClick();
        LoginFixture.play();
        assertEquals("用户支付取消", ShadowToast.getTextOfLatestToast());
        assertTrue(game.isEmpty());

        quit(cashier);

        // The list must contain exactly one onFailed line for T-unpaid, with code 1000 and its
        // message.
        assertEquals("[onFailed T-unpaid 1000 用户取消支付]", game.toString());
    }

    @Test
    public void anOrderPaidMeanwhileEndsInSuccess() throws Exception {
        Activity cashier = pay("T-paid");
        LoginFixture.view(cashier, "gsc_pay_pay_tv").performClick();
        LoginFixture.play();
        // The order is marked paid after the pay press but before quit, so closing the cashier
        // must end in onSuccess instead of onFailed.
        server.pay.markPaid("T-paid");

        quit(cashier);

        assertEquals(1, game.size());
        assertTrue(game.toString(), game.get(0).startsWith("onSuccess T-paid "));
    }

    @Test
    public void weChatAppPayOpensWeChatsPayPageAndAsksTheUser() throws Exception {
        Activity cashier = pay("T-wechat");
        ((GridView) LoginFixture.view(cashier, "gsc_pay_list")).performItemClick(null, 1, 1);
        LoginFixture.view(cashier, "gsc_pay_pay_tv").performClick();
        LoginFixture.play();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing() && dialog.findViewById(id(dialog, "tv_gs_dialog_payed")) != null);
    }

    @Test
    public void payPalAsksTheServerAndAClosedCheckoutIsCancelled() throws Exception {
        payByPaypal(pay("T-paypal"));

        // Exactly one PAY_PAL_VERIFY request is made. With the default route the order stays
        // unpaid, so the cancel toast appears and the game hears nothing.
        assertEquals(1, server.requestCount(CommonInterface.PAY_PAL_VERIFY));
        assertEquals("用户支付取消", ShadowToast.getTextOfLatestToast());
        assertTrue(game.isEmpty());
    }

    @Test
    public void payPalCompletedOnTheServerEndsInSuccess() throws Exception {
        // Replaces the route so the order is marked paid at the moment of verification, then
        // answers through server.pay.paypalVerify as before. The listener must then receive
        // exactly one onSuccess.
        server.route(CommonInterface.PAY_PAL_VERIFY, params -> {
            server.pay.markPaid("T-paypal-paid");
            return server.pay.paypalVerify(params);
        });
        payByPaypal(pay("T-paypal-paid"));

        assertEquals(1, game.size());
        assertTrue(game.toString(), game.get(0).startsWith("onSuccess T-paypal-paid "));
    }

    @Test
    public void theH5CashiersPaypalIsVerifiedAndTheOrderReadAgain() throws Exception {
        server.pay.h5Cashier = true;
        server.route(CommonInterface.PAY_PAL_VERIFY, params -> {
            server.pay.markPaid("T-h5-paypal");
            return server.pay.paypalVerify(params);
        });
        Activity screen = pay("T-h5-paypal");
        // The H5 page pays through its own tv_gsc_h5_paypal button instead of the mode grid, with
        // the same verify route marking the order paid.
        LoginFixture.view(screen, "tv_gsc_h5_paypal").performClick();
        LoginFixture.play();

        assertEquals(1, game.size());
        assertTrue(game.toString(), game.get(0).startsWith("onSuccess T-h5-paypal "));
    }

    /** Shows every mode, picks PayPal (the last) and pays. */
    private void payByPaypal(Activity cashier) throws InterruptedException {
        // The expand click must come first, because position 3 is not in the grid before it.
        LoginFixture.view(cashier, "gsc_pay_expand_tv").performClick();
        GridView list = (GridView) LoginFixture.view(cashier, "gsc_pay_list");
        list.performItemClick(null, 3, 3);
        LoginFixture.view(cashier, "gsc_pay_pay_tv").performClick();
        LoginFixture.play();
    }

    @Test
    public void aPaidOrderIsResumedByItsTradeNumber() throws Exception {
        // pay here only creates the order and the cashier is left unused. markPaid then lets
        // getOrderResume report it, and its result must contain the server's order number.
        pay("T-resume");
        server.pay.markPaid("T-resume");
        final List<Bundle> resumed = new CopyOnWriteArrayList<>();
        GSCPubCommon.getInstance().getOrderResume("T-resume", "1", new CallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                resumed.add(bundle);
            }

            @Override
            public void onFailed(BSGameSdkError error) {
            }

            @Override
            public void onError(BSGameSdkError error) {
            }
        });
        LoginFixture.play();

        assertEquals(1, resumed.size());
        assertTrue(resumed.get(0).getString("result").contains(server.pay.orders.get(0).orderNo));
    }

    @Test
    public void code900001GoesToTheH5Cashier() throws Exception {
        // With h5Cashier set, the order reply sends the game to CashierH5Activity after exactly
        // one ADD_PAY_ORDER request.
        server.pay.h5Cashier = true;
        Activity screen = pay("T-h5");

        assertTrue(screen instanceof CashierH5Activity);
        assertEquals(1, server.requestCount(CommonInterface.ADD_PAY_ORDER));
    }

    @Test
    public void aMinorsOrderIsStoppedWithTheLimitMessage() throws Exception {
        server.pay.h5Cashier = true;
        LoginFixture.login(server, "13800000202");
        // Once the logged-in uid is in server.pay.minors, the pay call shows a dialog with
        // server.pay.limitMessage and makes no ADD_PAY_ORDER request.
        server.pay.minors.add(GSCPub.getInstance().getUserInfo().uid);
        GSCPubCommon.getInstance().pay("player", "role-1", "1", 600, 60, "T-minor", "60 钻石", "", "", "", "sign", listener);
        LoginFixture.play();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(server.pay.limitMessage, text(dialog, "tv_gsc_health_pay"));
        assertEquals(0, server.requestCount(CommonInterface.ADD_PAY_ORDER));
        // Confirming the dialog fails the payment with code 500027 and the same limit message.
        dialog.findViewById(id(dialog, "tv_gsc_health_pay_submit")).performClick();
        LoginFixture.play();
        assertEquals("[onFailed T-minor 500027 " + server.pay.limitMessage + "]", game.toString());
    }

    /** Close, then give up the payment in the quit dialog. */
    private void quit(Activity cashier) throws InterruptedException {
        LoginFixture.view(cashier, "gsc_pay_close_iv").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id(dialog, "tv_gs_dialog_cancel_cancel")).performClick();
        // play lets the resulting callback arrive before the caller inspects game.
        LoginFixture.play();
    }

    /**
     * Resolves a view id by name from the dialog's own resources and package; getIdentifier
     * returns 0 when no such id exists.
     */
    private static int id(Dialog dialog, String name) {
        return dialog.getContext().getResources().getIdentifier(name, "id", dialog.getContext().getPackageName());
    }

    private static String text(Dialog dialog, String name) {
        // Expects the named view to exist in the dialog and to be a TextView.
        return ((TextView) dialog.findViewById(id(dialog, name))).getText().toString();
    }
}
