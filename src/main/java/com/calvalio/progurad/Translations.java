/*
 * Texts of the live panel in the player's language: a key is looked up as a string resource of
 * the same name, so the resource folders of each language supply the translation. A key without
 * a resource is returned as it is.
 */
package com.calvalio.progurad;

import android.content.Context;

import com.calvalio.base.utils.CommonUtils;

public class Translations {
    public static String get(String key) {
        Context context = CommonUtils.getApplication();
        int id = context == null ? 0 : ResourceUtils.getStringResId(context, key);
        return id == 0 ? key : context.getString(id);
    }
}
