/*
 * Announcement pre-check, found under /gsc_announcement/precheck: tells whether an announcement is
 * due to be shown.
 */
package com.calvalio.base.service;

import android.content.Context;

import com.calvalio.base.mvp.Callback;

public interface IAnnouncementPreCheckService {
    void init(Context context);

    void preCheck(Callback<Boolean> callback);
}
