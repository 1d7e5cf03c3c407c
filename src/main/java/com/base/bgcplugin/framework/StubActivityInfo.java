/*
 * Picks the host stub activity that stands in for a plugin activity: one per launch mode, with a
 * translucent variant for translucent themes. Standard activities share one stub; the other
 * modes take a stub from a small pool, and a plugin activity keeps the stub it got first.
 */
package com.base.bgcplugin.framework;

import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;

import java.util.HashMap;
import java.util.Map;

public class StubActivityInfo {
    public static final String STUB_PREFIX = "com.base.bgcplugin.stub.";
    public static final int POOL_SIZE = 8;

    private final Map<String, String> assigned = new HashMap<>();
    private final int[] next = new int[8];

    public synchronized String getStubActivity(String className, int launchMode, Resources.Theme theme) {
        String stub = assigned.get(className);
        if (stub != null) {
            return stub;
        }
        TypedArray array = theme.obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent});
        boolean translucent = array.getBoolean(0, false);
        array.recycle();
        String base;
        switch (launchMode) {
            case ActivityInfo.LAUNCH_SINGLE_TOP:
                base = "SingleTop";
                break;
            case ActivityInfo.LAUNCH_SINGLE_TASK:
                base = "SingleTask";
                break;
            case ActivityInfo.LAUNCH_SINGLE_INSTANCE:
                base = "SingleInstance";
                break;
            default:
                return STUB_PREFIX + (translucent ? "StandardTranslucent" : "Standard");
        }
        int index = next[launchMode * 2 + (translucent ? 1 : 0)]++ % POOL_SIZE;
        stub = STUB_PREFIX + base + (translucent ? "Translucent" : "") + index;
        assigned.put(className, stub);
        return stub;
    }
}
