/*
 * Decides whether the server returned at least one notice that local preferences still allow to
 * show, and reports the answer to the caller. preCheck starts an asynchronous load through a new
 * presenter. On success it records a tracking event, filters the result through
 * hasShowableAnnouncement and passes the caller a boolean. Failure and completion are forwarded
 * unchanged. The caller may pass null, in which case only logging and tracking happen.
 */
package com.calvalio.announcement;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.calvalio.announcement.model.AnnouncementPrefs;
import com.calvalio.announcement.model.AnnouncementResModel;
import com.calvalio.announcement.model.AnnouncementTracker;
import com.calvalio.announcement.presenter.AnnouncementPresenter;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.mvp.Callback;
import com.calvalio.base.service.IAnnouncementPreCheckService;
import com.calvalio.base.utils.CommonUtils;

/**
 *  公告预检查服务实现
 */
public class AnnouncementPreCheckService implements IAnnouncementPreCheckService {
    public static final String TAG = "AnnouncementPreCheck";

    /**
     * Does nothing; filtering gets the application context itself through CommonUtils.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void preCheck(final Callback<Boolean> callback) {
        Log.i(TAG, "preCheck start");
        AnnouncementPresenter presenter = new AnnouncementPresenter();
        presenter.loadAnnouncements(new Callback<AnnouncementResModel>() {
            @Override
            public void onSuccess(AnnouncementResModel data) {
                AnnouncementTracker.report("api", "1", data, "api_success", EventType.API);
                // A successful request with nothing to show still reaches onSuccess, as false, so
                // callers can tell it apart from a failed request, which arrives through
                // onFailure.
                boolean hasData = hasShowableAnnouncement(data);
                Log.i(TAG, "preCheck api success, hasShowableData=" + hasData);
                if (callback != null) {
                    callback.onSuccess(hasData);
                }
            }

            @Override
            public void onFailure(String message, int code) {
                Log.i(TAG, "announcement api failure: " + message);
                // The failure message is appended to the tracking label, e.g. "api_fail,timeout".
                AnnouncementTracker.report("api", "0", null, "api_fail," + message, EventType.API);
                if (callback != null) {
                    callback.onFailure(message, code);
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * 判断是否存在可展示的公告内容
     *
     * @param model API返回的公告模型
     * @return true表示有可展示内容，false表示无内容可展示
     */
    private boolean hasShowableAnnouncement(AnnouncementResModel model) {
        // A missing or empty list returns false without sending the screening event below, so that
        // event marks only lists in which every notice was filtered out.
        if (model == null || model.data == null || model.data.notices == null
                || model.data.notices.size() == 0) {
            // API返回无公告数据
            Log.i(TAG, "announcement api model is null");
            return false;
        }
        // 检查是否有任何公告需要展示
        Context context = CommonUtils.getApplication();
        SharedPreferences sharedPreferences = AnnouncementPrefs.getPreferences(context);
        for (int i = 0; i < model.data.notices.size(); i++) {
            AnnouncementResModel.AnnouncementDetailData notice = model.data.notices.get(i);
            // Stops at the first notice the stored preferences allow: with notices [A, B, C] where
            // only B passes, C is never checked.
            if (AnnouncementPrefs.shouldShow(sharedPreferences, notice.notice_id, notice.show_rule, notice.dismiss_after_click)) {
                return true;
            }
        }
        AnnouncementTracker.report("screening_notice", "0", null, "precheck_screening_notice_empty", EventType.VIEW);
        Log.i(TAG, "announcement precheck empty");
        return false;
    }
}
