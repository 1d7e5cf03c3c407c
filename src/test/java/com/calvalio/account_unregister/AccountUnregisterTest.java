/*
 * Tests the account-unregister flow, whose pages are dialog fragments on the current activity,
 * tagged with LIBRARY plus the page's class name. The first test goes through every page in order,
 * description, game record, verify, and code entry with submit, then the ending page. It checks
 * the close date shown and the date handed to the game. The second sends a code and closes the
 * verify page at once. The view helper waits until the named page is shown, then finds a view in
 * its root.
 */
package com.calvalio.account_unregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.calvalio.backend.BackendStandIn;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.floatball.BaseDialogFragment;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.testing.FreshProcessApplication;
import com.calvalio.testing.LoginFixture;
import com.calvalio.testing.MainLooper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshProcessApplication.class)
public class AccountUnregisterTest {
    private static final String PHONE = "13800138002";
    /**
     * Prefix of every page's fragment tag.
     */
    private static final String LIBRARY = "/gsc_account_unregister_library/";
    private final BackendStandIn server = new BackendStandIn();
    /**
     * Set by the listener's onSuccess; stays null until the ending page is confirmed.
     */
    private Bundle answer;

    @Before
    public void login() throws Exception {
        server.start();
        LoginFixture.login(server, PHONE);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theSentApplicationReachesTheEndingAndTheGame() throws Exception {
        // The player's roles are passed as a JSON array of objects with role_name, server_name,
        // level and time.
        GSCPubCommon.getInstance().closeAccountWithUserInfo(
                "[{\"role_name\":\"Knight\",\"server_name\":\"S1\",\"level\":\"30\",\"time\":\"2026-01-01\"}]",
                new CallbackListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        answer = bundle;
                    }

                    @Override
                    public void onFailed(BSGameSdkError error) {
                    }

                    @Override
                    public void onError(BSGameSdkError error) {
                    }
                });
        // Each click waits for its page, so the calls must follow the flow's page order.
        click("AccountUnregisterDescFragment", "tv_gsc_account_unregister_desc_next");
        click("AccountUnregisterGameRecordFragment", "tv_gsc_account_unregister_game_record_next");
        click("AccountUnregisterVerifyFragment", "tv_gsc_account_unregister_verify");
        click("AccountUnregisterVerifySubmitFragment", "tv_gsc_account_unregister_send_code");
        ((TextView) view("AccountUnregisterVerifySubmitFragment", "et_gsc_account_unregister_code")).setText(server.otpFor(PHONE));
        click("AccountUnregisterVerifySubmitFragment", "tv_gsc_account_unregister_submit");

        // The expected close date is today plus 15 days in ISO form, year-month-day, and must
        // match both the page text and the bundle's close_time.
        String closeTime = LocalDate.now().plusDays(15).toString();
        TextView time = (TextView) view("AccountUnregisterEndingFragment", "tv_gsc_account_unregister_ending_time");
        assertEquals("申请已提交，账号将于" + closeTime + "删除", time.getText().toString());
        click("AccountUnregisterEndingFragment", "tv_gsc_account_unregister_ending_confirm");
        assertNotNull(answer);
        assertEquals(closeTime, answer.getString("close_time"));
    }

    @Test
    public void closingTheVerifyPageBeforeTheCodeIsSentLeavesTheGameRunning() throws Exception {
        // A null listener is passed: this flow must run without anyone to answer.
        GSCPubCommon.getInstance().closeAccountWithUserInfo("[]", null);
        click("AccountUnregisterDescFragment", "tv_gsc_account_unregister_desc_next");
        click("AccountUnregisterGameRecordFragment", "tv_gsc_account_unregister_game_record_next");
        click("AccountUnregisterVerifyFragment", "tv_gsc_account_unregister_verify");
        // The send_code click is not followed by play, so the close happens while the request may
        // still be in flight.
        view("AccountUnregisterVerifySubmitFragment", "tv_gsc_account_unregister_send_code").performClick();
        click("AccountUnregisterVerifySubmitFragment", "iv_gs_title_close");
        // Waiting until the server holds a code shows the request still arrived after the page
        // closed; the test then passes if playing on throws nothing.
        MainLooper.idleUntil(() -> server.otpFor(PHONE) != null);
        LoginFixture.play();
    }

    private static void click(String page, String id) throws InterruptedException {
        view(page, id).performClick();
        LoginFixture.play();
    }

    /**
     * The activity is taken once and the main looper idles until the page appears; only then is
     * the fragment looked up and cast.
     */
    private static View view(String page, String id) throws InterruptedException {
        final Activity activity = CommonUtils.getCurrentActivity();
        MainLooper.idleUntil(() -> pageShown(activity, page));
        BaseDialogFragment fragment = (BaseDialogFragment) activity.getFragmentManager().findFragmentByTag(LIBRARY + page);
        return fragment.rootView.findViewById(ResourceUtil.getId(activity, id));
    }

    /** Runs the pending fragment transactions, so a page shown since is found. */
    private static boolean pageShown(Activity activity, String page) {
        // Pending transactions run first, otherwise a page just shown is not yet found by its tag.
        // The page also counts only once its rootView exists.
        activity.getFragmentManager().executePendingTransactions();
        return activity.getFragmentManager().findFragmentByTag(LIBRARY + page) != null
                && ((BaseDialogFragment) activity.getFragmentManager().findFragmentByTag(LIBRARY + page)).rootView != null;
    }
}
