/*
 * What the player has seen of the announcements, kept on the device: which notices were shown and
 * which were closed.
 */
package com.calvalio.announcement.model;

import android.content.Context;
import android.content.SharedPreferences;

public class AnnouncementPrefs {
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("gsc_announcement", Context.MODE_PRIVATE);
    }

    public static boolean shouldShow(SharedPreferences prefs, String noticeId, String showRule, String dismissAfterClick) {
        if ("1".equals(dismissAfterClick) && prefs.getBoolean("closed_" + noticeId, false)) {
            return false;
        }
        return !("once".equals(showRule) && prefs.getBoolean("shown_" + noticeId, false));
    }

    public static void markShown(SharedPreferences prefs, String noticeId) {
        prefs.edit().putBoolean("shown_" + noticeId, true).apply();
    }

    public static void markClosed(SharedPreferences prefs, String noticeId) {
        prefs.edit().putBoolean("closed_" + noticeId, true).apply();
    }
}
