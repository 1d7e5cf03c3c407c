/*
 * Checks the SDK's content features for a logged-in player: the mail list and its red dot, the red
 * dots on landing pages, the live panel, and calendar reminders with their permission flow. setUp
 * starts a BackendStandIn and logs in before every test, and ArchiveTest.Answer is reused to wait
 * for each callback. The calendar tests work through Robolectric shadows. They grant permissions,
 * answer the calendars query with a RoboCursor, and inspect the inserts recorded by the content
 * resolver.
 */
package com.calvalio.progurad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvalio.backend.BackendStandIn;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.testing.FreshProcessApplication;
import com.calvalio.testing.LoginFixture;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.gs.general.base.interfaces.GeneralInterface;
import com.gs.general.useremail.GSUserCenterEmailHelper;
import com.gs.general.useremail.utils.CommonRequestParamUtil;
import com.gs.general.useremail.view.UserCenterMessageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshProcessApplication.class)
public class ContentTest {
    private final BackendStandIn server = new BackendStandIn();

    @Before
    public void setUp() throws Exception {
        server.start();
        // Logging in here means every test starts with a current activity from LoginFixture and a
        // signed-in player.
        LoginFixture.login(server, "13800000011");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theMailListShowsTheMessagesAndReadAllClearsTheRedDot() throws Exception {
        ArchiveTest.Answer before = new ArchiveTest.Answer();
        GSCPubCommon.getInstance().fetchUserMessages(before);
        // Before the mail screen is opened, the message query reports an unread red dot.
        assertTrue(before.bundle().getBoolean(GSUserCenterEmailHelper.KEY_HAS_RED_DOT));

        GSCPubCommon.getInstance().openUserMailView(LoginFixture.current(), null);
        LoginFixture.play();
        UserCenterMessageActivity mail = (UserCenterMessageActivity) LoginFixture.current();
        assertEquals("系统消息 12", mail.messageAdapter.getItem(0).getTitle());
        // The mail's own request parameters carry the game's merchant id from init.
        assertEquals("1", CommonRequestParamUtil.mapCommonParams().get("merchant_id"));
        // Read-all is sent to the server, and play() lets that request finish before the red dot
        // is queried again.
        mail.readAllView.performClick();
        LoginFixture.play();

        ArchiveTest.Answer after = new ArchiveTest.Answer();
        GSCPubCommon.getInstance().fetchUserMessages(after);
        assertFalse(after.bundle().getBoolean(GSUserCenterEmailHelper.KEY_HAS_RED_DOT));
    }

    @Test
    public void aMailListWithoutTheFirstMessagesContentStillShowsTheList() throws Exception {
        // Only the next message-list reply is replaced. It holds a single message with an id, a
        // title and a read flag but no content field, and the screen must still list that title.
        server.replyOnce(GeneralInterface.USER_CENTER_EMAIL_QUERY_MESSAGE_LIST, "{\"code\":\"0\",\"message\":\"ok\",\"data\":"
                + "{\"message_list\":[{\"message_id\":\"7\",\"title\":\"活动通知\",\"is_read\":false}],\"total\":1,\"has_more\":false}}");
        GSCPubCommon.getInstance().openUserMailView(LoginFixture.current(), null);
        LoginFixture.play();
        assertEquals("活动通知", ((UserCenterMessageActivity) LoginFixture.current()).messageAdapter.getItem(0).getTitle());
    }

    @Test
    public void landingPagesCarryTheirRedDotsAndAShownPageLosesIt() throws Exception {
        ArchiveTest.Answer first = new ArchiveTest.Answer();
        GSCPubCommon.getInstance().requestLandingPageAssets("1", "home", first);
        Bundle assets = first.bundle();
        // The overall flag is true, with pages 1001 and 1003 marked and 1002 unmarked.
        assertTrue(assets.getBoolean("showRedDot"));
        assertEquals(Boolean.TRUE, redPoint(assets, "1001"));
        assertEquals(Boolean.FALSE, redPoint(assets, "1002"));
        assertEquals(Boolean.TRUE, redPoint(assets, "1003"));

        // Reporting page 1001 as shown clears that page's red point only; 1003 keeps its own on
        // the next request.
        GSCPubCommon.getInstance().landingPageDidShow("1001", "home", "banner");
        ArchiveTest.Answer second = new ArchiveTest.Answer();
        GSCPubCommon.getInstance().requestLandingPageAssets("1", "home", second);
        assertEquals(Boolean.FALSE, redPoint(second.bundle(), "1001"));
        assertEquals(Boolean.TRUE, redPoint(second.bundle(), "1003"));
    }

    /**
     * Parses the assets JSON array, finds the page whose user_landing_page_no matches, and returns
     * its show_red_point. It returns null when the page is absent, so the Boolean assertions fail
     * cleanly instead of throwing.
     */
    private static Boolean redPoint(Bundle assets, String pageNo) {
        JsonArray pages = JsonParser.parseString(assets.getString("assets")).getAsJsonArray();
        for (JsonElement page : pages) {
            if (pageNo.equals(page.getAsJsonObject().get("user_landing_page_no").getAsString())) {
                return page.getAsJsonObject().get("show_red_point").getAsBoolean();
            }
        }
        return null;
    }

    @Test
    public void theLivePanelOpensWithTheCards() throws Exception {
        Activity screen = LoginFixture.current();
        // openLiveVideo must return true for this screen, and the panel's card titles are then
        // searched for inside that screen's content view.
        assertTrue(GSCPubCommon.getInstance().openLiveVideo(screen, null, null, "{}"));
        LoginFixture.play();
        StringBuilder texts = new StringBuilder();
        collect(screen.findViewById(android.R.id.content), texts);
        assertTrue(texts.toString(), texts.indexOf("Season finals") >= 0 && texts.indexOf("Night raid") >= 0);
        assertTrue(GSCPubCommon.getInstance().closeLiveVideo());
    }

    /**
     * Walks the view tree depth first and appends each TextView's text followed by '|', so the
     * card titles can be found with indexOf anywhere in the hierarchy.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void aCalendarReminderIsAdded() throws Exception {
        // Both calendar permissions are granted up front, so the add goes straight to inserting
        // the event.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR);
        Activity screen = LoginFixture.current();
        // The calendars query returns one row whose _ID is 3, so the inserted event is expected to
        // point at calendar 3.
        RoboCursor calendars = new RoboCursor();
        calendars.setColumnNames(Arrays.asList(CalendarContract.Calendars._ID));
        calendars.setResults(new Object[][]{{3L}});
        shadowOf(screen.getContentResolver()).setCursor(CalendarContract.Calendars.CONTENT_URI, calendars);
        // The event starts one day ahead (86,400,000 ms) and, in the call below, ends one hour
        // after that (3,600,000 ms); 15 is passed as the reminder argument.
        long begin = System.currentTimeMillis() + 86_400_000L;
        ArchiveTest.Answer added = new ArchiveTest.Answer();
        GSCPubCommon.getInstance().addCalendarReminder(screen, "公会战", "今晚八点", begin, begin + 3_600_000L, 15, added);
        // A positive eventId shows that the insert returned a row id.
        assertTrue(added.bundle().getLong("eventId") > 0);
        boolean found = false;
        // Searches the recorded inserts for an Events row with this title and calendar id 3.
        for (ShadowContentResolver.InsertStatement insert : shadowOf(screen.getContentResolver()).getInsertStatements()) {
            if (CalendarContract.Events.CONTENT_URI.equals(insert.getUri())
                    && "公会战".equals(insert.getContentValues().getAsString(CalendarContract.Events.TITLE))
                    && insert.getContentValues().getAsLong(CalendarContract.Events.CALENDAR_ID) == 3L) {
                found = true;
            }
        }
        assertTrue(found);
    }

    @Test
    public void theCalendarPermissionIsCheckedWithoutAsking() throws Exception {
        Activity screen = LoginFixture.current();
        ArchiveTest.Answer refused = new ArchiveTest.Answer();
        // Without granted permissions the check fails with code -12001 and its message text.
        GSCPubCommon.getInstance().checkCalendarPermission(screen, "3", refused);
        assertEquals("-12001 未开启日历权限", refused.failure());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CalendarPermissionManager.PERMISSIONS);
        ArchiveTest.Answer granted = new ArchiveTest.Answer();
        GSCPubCommon.getInstance().checkCalendarPermission(screen, "3", granted);
        // Once CalendarPermissionManager.PERMISSIONS is granted, the same call succeeds and echoes
        // the calendar id it was given.
        assertEquals("3", granted.bundle().getString("calendarId"));
    }

    @Test
    public void thePlayerIsAskedForTheCalendarAndTheGrantCarriesTheOrder() throws Exception {
        Activity screen = LoginFixture.current();
        ArchiveTest.Answer answer = new ArchiveTest.Answer();
        GSCPubCommon.getInstance().requestCalendarPermission(screen, "order-7", answer);
        // Idling the main looper lets the SDK post its permission request, which Robolectric
        // records as an activity started for a result.
        shadowOf(Looper.getMainLooper()).idle();
        Intent ask = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The permissions are granted in the shadow, and then the request result is handed back
        // through the platform's permission extras, with both entries of the results array marked
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CalendarPermissionManager.PERMISSIONS);
        shadowOf(screen).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", CalendarPermissionManager.PERMISSIONS)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                        new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED}));
        // The order number passed into the request comes back under orderNumber in the success
        // bundle.
        assertEquals("order-7", answer.bundle().getString("orderNumber"));
    }

    @Test
    public void aReminderPastItsIgnoreTimeIsRefusedAndAFreshOneIsAdded() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CalendarPermissionManager.PERMISSIONS);
        Activity screen = LoginFixture.current();
        RoboCursor calendars = new RoboCursor();
        calendars.setColumnNames(Arrays.asList(CalendarContract.Calendars._ID));
        calendars.setResults(new Object[][]{{3L}});
        shadowOf(screen.getContentResolver()).setCursor(CalendarContract.Calendars.CONTENT_URI, calendars);
        long event = System.currentTimeMillis() + 86_400_000L;
        ArchiveTest.Answer late = new ArchiveTest.Answer();
        // The ignore time is one second in the past, so the request is refused with -12003 and no
        // insert is recorded.
        GSCPubCommon.getInstance().requestCalendarPermissionAndAddReminder(screen, "{}", "公会战", event,
                System.currentTimeMillis() - 1000L, 15, late);
        assertEquals("-12003 日程添加失败", late.failure());
        assertTrue(shadowOf(screen.getContentResolver()).getInsertStatements().isEmpty());
        ArchiveTest.Answer added = new ArchiveTest.Answer();
        // Here the ignore time is the event time itself, a day ahead, and the reminder is added.
        GSCPubCommon.getInstance().requestCalendarPermissionAndAddReminder(screen, "{}", "公会战", event, event, 15, added);
        assertTrue(added.bundle().getLong("eventId") > 0);
    }
}
