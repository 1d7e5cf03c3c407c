/*
 * Starts an activity for a result from any Activity without overriding its onActivityResult: a
 * headless HookActivityResultFragment added to the activity receives the result and hands it to
 * the callback.
 */
package com.calvalio.base.utils;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;

public class HookActivityResultUtils {

    public static void startActivityForResult(Activity activity, Intent intent, HookActivityResult.Callback callback) {
        hookFragment(activity).startActivityForResult(intent, callback);
    }

    private static HookActivityResultFragment hookFragment(Activity activity) {
        FragmentManager manager = activity.getFragmentManager();
        HookActivityResultFragment fragment = (HookActivityResultFragment) manager.findFragmentByTag(HookActivityResultFragment.TAG);
        if (fragment == null) {
            fragment = new HookActivityResultFragment();
            manager.beginTransaction().add(fragment, HookActivityResultFragment.TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        return fragment;
    }
}
