/*
 * Small markers kept on the device (SharedPreferences "gsc_tags"): the agreement state the
 * agreement page reported last ("agreement_state_new", a number as text) and the tag that the
 * initial agreement guided the game ("initial_agreement_tag").
 */
package com.calvalio.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class TagUtils {
    private static final String PREFS = "gsc_tags";
    private static final String KEY_AGREEMENT_STATE_NEW = "agreement_state_new";
    private static final String KEY_INITIAL_AGREEMENT = "initial_agreement_tag";

    /** The stored agreement state, or null when none is stored. */
    public static String getAgreementStateNew() {
        return prefs().getString(KEY_AGREEMENT_STATE_NEW, null);
    }

    public static void clearAgreementState() {
        prefs().edit().remove(KEY_AGREEMENT_STATE_NEW).apply();
    }

    public static boolean isInitialAgreementTagExist() {
        return prefs().contains(KEY_INITIAL_AGREEMENT);
    }

    public static void removeInitialAgreementTag() {
        prefs().edit().remove(KEY_INITIAL_AGREEMENT).apply();
    }

    private static SharedPreferences prefs() {
        return CommonUtils.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
