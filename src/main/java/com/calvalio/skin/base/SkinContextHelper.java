/*
 * Gives a Context that shows the current skin: its resources answer the skin's colours in place of
 * the colour resources of the same name. Without skin colours the given Context is returned as is.
 */
package com.calvalio.skin.base;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import java.util.Map;

public class SkinContextHelper {

    public static Context getSkinContext(Context context) {
        final Map<String, Integer> colors = SkinManager.getColors();
        if (colors.isEmpty()) {
            return context;
        }
        final Resources base = context.getResources();
        final Resources skinned = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public int getColor(int id, Theme theme) {
                Integer color = colors.get(getResourceEntryName(id));
                return color != null ? color : super.getColor(id, theme);
            }

            @Override
            public int getColor(int id) {
                return getColor(id, null);
            }
        };
        return new ContextWrapper(context) {
            @Override
            public Resources getResources() {
                return skinned;
            }
        };
    }
}
