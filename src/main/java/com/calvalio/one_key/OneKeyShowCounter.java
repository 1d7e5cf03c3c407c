/*
 * Limits how many times a day the one-key login screen may be shown. It keeps a per-day counter in
 * private SharedPreferences under a key stamped with today's local date. canShowToday compares
 * that count with maxShowCount, and incrementShowCount raises it.
 */
package com.calvalio.one_key;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvalio.base.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OneKeyShowCounter {
    /**
     * Default cap, overwritten by OneKeyLoginService when the quick-login config supplies a limit.
     */
    public int maxShowCount = 5;
    public final SharedPreferences prefs;

    public OneKeyShowCounter() {
        prefs = CommonUtils.getApplication().getSharedPreferences("one_key_one_day", Context.MODE_PRIVATE);
    }

    public static OneKeyShowCounter getInstance() {
        return Holder.instance;
    }

    public void setMaxShowCount(int maxShowCount) {
        this.maxShowCount = maxShowCount;
    }

    public String getTodayKey() {
        // Produces a date such as "20240131". A new key is used each local day, so the count
        // starts again at 0 after midnight.
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    public final int getShowCount() {
        return prefs.getInt("show_count_" + getTodayKey(), 0);
    }

    public boolean canShowToday() {
        // With the cap at 5, a stored count of 4 allows a show. After one more increment the count
        // is 5 and showing is refused.
        return maxShowCount > getShowCount();
    }

    public void incrementShowCount() {
        int count = getShowCount();
        prefs.edit().putInt("show_count_" + getTodayKey(), count + 1).apply();
    }

    public static final class Holder {
        public static final OneKeyShowCounter instance = new OneKeyShowCounter();
    }
}
