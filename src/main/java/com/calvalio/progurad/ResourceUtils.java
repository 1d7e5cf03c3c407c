/*
 * Looks up the SDK's resources by name in the package of the given context: ids, layouts,
 * strings, styles and colours. An unknown name gives 0.
 */
package com.calvalio.progurad;

import android.content.Context;

public class ResourceUtils {

    /** Id of the colour resource with this name. */
    public static int getColorId(Context context, String name) {
        return find(context, name, "color");
    }

    /** Value of the colour resource with this id. */
    public static int getColor(Context context, int colorId) {
        return context.getResources().getColor(colorId, context.getTheme());
    }

    /** Id of the view id with this name. */
    public static int getIdResId(Context context, String name) {
        return find(context, name, "id");
    }

    /** Id of the layout with this name. */
    public static int getLayoutId(Context context, String name) {
        return find(context, name, "layout");
    }

    /** Id of the string with this name. */
    public static int getStringResId(Context context, String name) {
        return find(context, name, "string");
    }

    public static int getStyleId(Context context, String name) {
        return find(context, name, "style");
    }

    public static int getStyleResId(Context context, String name) {
        return getStyleId(context, name);
    }

    private static int find(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
