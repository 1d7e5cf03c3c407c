/*
 * The announcement page (/gsc_announcement/AnnouncementActivity): loads the game's notices, shows
 * those the player is still due to see and remembers them as shown. Closing it (button or back)
 * remembers the notices that go away once closed and answers "cb_announcement", which ends the
 * init or login step that opened it.
 */
package com.calvalio.announcement;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.commonlib.callback.CallbackManager;
import com.calvalio.announcement.model.AnnouncementPrefs;
import com.calvalio.announcement.model.AnnouncementResModel;
import com.calvalio.announcement.model.AnnouncementTracker;
import com.calvalio.announcement.presenter.AnnouncementPresenter;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.mvp.Callback;
import com.calvalio.base.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementActivity extends BaseSimpleActivity {
    /**
     * Notices that passed AnnouncementPrefs.shouldShow on this opening. close marks each of them
     * closed, so one with dismiss_after_click "1" is skipped on later openings.
     */
    private final List<AnnouncementResModel.AnnouncementDetailData> shown = new ArrayList<>();
    private SharedPreferences prefs;
    private ViewGroup listLayout;
    /**
     * Lets close run its marking, tracking, finish and "cb_announcement" answer at most once. The
     * load failure, an empty list, the close button and back all call it.
     */
    private boolean closed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        pageName = "announcement";
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "gsc_activity_announcement"));
        prefs = AnnouncementPrefs.getPreferences(this);
        listLayout = (ViewGroup) findViewById(ResourceUtil.getId(this, "layout_gsc_announcement_list"));
        findViewById(ResourceUtil.getId(this, "tv_gsc_announcement_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
        new AnnouncementPresenter().loadAnnouncements(new Callback<AnnouncementResModel>() {
            @Override
            public void onSuccess(AnnouncementResModel data) {
                show(data);
            }

            @Override
            public void onFailure(String message, int code) {
                // Reported with status "0" and a null model, so the event carries no count.
                AnnouncementTracker.report("api", "0", null, "api_fail," + message, EventType.API);
                close();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void show(AnnouncementResModel model) {
        // The reply can come after the page has begun finishing. It is then dropped, and no notice
        // is added or marked shown.
        if (isFinishing()) {
            return;
        }
        if (model.data != null && model.data.notices != null) {
            for (AnnouncementResModel.AnnouncementDetailData notice : model.data.notices) {
                // Example: show_rule "once" with shown_<id> already true is skipped. markShown
                // runs as soon as a notice is listed, so a "once" notice counts as seen even if
                // the page closes right away.
                if (AnnouncementPrefs.shouldShow(prefs, notice.notice_id, notice.show_rule, notice.dismiss_after_click)) {
                    shown.add(notice);
                    listLayout.addView(text(notice.title, 16, true));
                    listLayout.addView(text(notice.content, 14, false));
                    AnnouncementPrefs.markShown(prefs, notice.notice_id);
                }
            }
        }
        // With a null list or every notice filtered out, the page closes at once but still answers
        // "cb_announcement", so the waiting step goes on.
        if (shown.isEmpty()) {
            close();
            return;
        }
        // count is the size of the whole reply list, not of the notices actually shown.
        AnnouncementTracker.report("show", "1", model, "show", EventType.VIEW);
    }

    private TextView text(String value, int sizeSp, boolean bold) {
        TextView view = new TextView(this);
        view.setText(value);
        view.setTextSize(sizeSp);
        // setPadding takes pixels: 24 above each title and 8 above each content text. setTextSize
        // with one argument reads sp.
        view.setPadding(0, bold ? 24 : 8, 0, 0);
        if (bold) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return view;
    }

    @Override
    public void onBackPressed() {
        // super is not called; close does the finish itself after its bookkeeping.
        close();
    }

    private void close() {
        if (closed) {
            return;
        }
        closed = true;
        for (AnnouncementResModel.AnnouncementDetailData notice : shown) {
            AnnouncementPrefs.markClosed(prefs, notice.notice_id);
        }
        AnnouncementTracker.report("close", "1", null, "close", EventType.CLICK);
        finish();
        // The answer carries an empty Bundle; it is sent after finish has been requested.
        CallbackManager.getInstance().getCallback().callback("cb_announcement", new Bundle());
    }
}
