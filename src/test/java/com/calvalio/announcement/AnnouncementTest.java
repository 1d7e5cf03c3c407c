/*
 * Exercises the announcement page at two points of the game flow. At init, init's answer waits
 * until the page is closed; after phone login, the login answer waits in the same way. Each test
 * queues notices in server.config.notices before the step that should fetch them. The third test
 * checks that a notice with dismiss_after_click "1" that was closed at init does not hold up the
 * later login.
 */
package com.calvalio.announcement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.calvalio.backend.BackendStandIn;
import com.calvalio.base.area.CountryManager;
import com.calvalio.example.ExampleGameActivity;
import com.calvalio.testing.FreshProcessApplication;
import com.calvalio.testing.LoginFixture;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshProcessApplication.class)
public class AnnouncementTest {
    private static final String PHONE = "13800000002";
    private final BackendStandIn server = new BackendStandIn();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void announcementAtInitIsShownAndItsCloseLetsInitFinish() throws Exception {
        server.config.notices.add(notice("n1", "0"));
        LoginFixture.startGame(server);

        // With a notice queued, startGame leaves the announcement page in front before init has
        // answered the game.
        AnnouncementActivity page = (AnnouncementActivity) LoginFixture.current();
        assertTrue(ExampleGameActivity.ANSWERS.isEmpty());
        // The notice title is read from the first child of the list layout, so the first notice is
        // expected to render its title there.
        TextView title = (TextView) ((android.view.ViewGroup) LoginFixture.view(page, "layout_gsc_announcement_list")).getChildAt(0);
        assertEquals("停服维护", title.getText().toString());

        LoginFixture.view(page, "tv_gsc_announcement_close").performClick();
        LoginFixture.play();
        // Init answers only after the close click and a further play, and that answer is the first
        // the game receives.
        assertEquals("init onSuccess", ExampleGameActivity.ANSWERS.get(0));
    }

    @Test
    public void loginAnnouncementStepFinishesAfterThePageCloses() throws Exception {
        LoginFixture.startGame(server);
        // The account record is looked up by the first country id in CountryManager's list
        // together with the phone number, and is marked realnameVerified before login begins.
        server.accounts.forTel(CountryManager.getInstance().getCountries().get(0).country_id, PHONE).realnameVerified = "1";
        // The notice is added only after startGame, so the page that appears below comes from the
        // login step rather than from init.
        server.config.notices.add(notice("n2", "0"));
        LoginFixture.enterPhone(PHONE);
        LoginFixture.enterCode(server.otpFor(PHONE));

        AnnouncementActivity page = (AnnouncementActivity) LoginFixture.current();
        // While the page is open, login has not answered yet and the last answer is still init's.
        assertEquals("init onSuccess", LoginFixture.lastAnswer());
        LoginFixture.view(page, "tv_gsc_announcement_close").performClick();
        LoginFixture.play();
        assertTrue(LoginFixture.lastAnswer(), LoginFixture.lastAnswer().startsWith("login onSuccess"));
    }

    @Test
    public void noticeClosedAtInitIsNotShownAgainAtLogin() throws Exception {
        // Unlike the other tests, this notice sets dismiss_after_click to "1". After it is closed
        // at init, login is expected to answer success without the page opening again.
        server.config.notices.add(notice("n3", "1"));
        LoginFixture.startGame(server);
        LoginFixture.view(LoginFixture.current(), "tv_gsc_announcement_close").performClick();
        LoginFixture.play();
        server.accounts.forTel(CountryManager.getInstance().getCountries().get(0).country_id, PHONE).realnameVerified = "1";

        LoginFixture.enterPhone(PHONE);
        LoginFixture.enterCode(server.otpFor(PHONE));
        assertTrue(LoginFixture.lastAnswer(), LoginFixture.lastAnswer().startsWith("login onSuccess"));
    }

    /**
     * Builds one notice as an insertion-ordered map. Every notice shares the same title, content
     * and show_rule "always"; only the id and the dismiss flag vary between tests.
     */
    private static Map<String, Object> notice(String id, String dismissAfterClick) {
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("notice_id", id);
        notice.put("title", "停服维护");
        notice.put("content", "服务器将于今晚维护两小时。");
        notice.put("show_rule", "always");
        notice.put("dismiss_after_click", dismissAfterClick);
        return notice;
    }
}
