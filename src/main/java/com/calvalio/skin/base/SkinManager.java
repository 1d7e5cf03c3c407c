/*
 * Holds the current skin. The skin is described by remote feature flags: "skin_color_<name>"
 * gives a colour (such as "#FF6699") that replaces the colour resource <name>, and
 * "skin_image_<name>" gives the URL of a skin image, which is preloaded through the image loader
 * when the skin is set. The colours are also saved, so that at the next start init(Application)
 * shows the last skin before the flags arrive.
 */
package com.calvalio.skin.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkinManager {
    private static final String COLOR_PREFIX = "skin_color_";
    private static final String IMAGE_PREFIX = "skin_image_";
    private static final String PREFS = "gsc_skin";
    private static volatile Map<String, Integer> colors = new HashMap<>();

    public static void init(Application application) {
        Map<String, Integer> saved = new HashMap<>();
        for (Map.Entry<String, ?> entry : application.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getAll().entrySet()) {
            if (entry.getValue() instanceof Integer) {
                saved.put(entry.getKey(), (Integer) entry.getValue());
            }
        }
        colors = saved;
    }

    public static void init(Context context, Map<String, String> features, SkinImageLoader imageLoader) {
        Map<String, Integer> skinColors = new HashMap<>();
        List<String> imageUrls = new ArrayList<>();
        if (features != null) {
            for (Map.Entry<String, String> feature : features.entrySet()) {
                String key = feature.getKey();
                if (key.startsWith(COLOR_PREFIX)) {
                    try {
                        skinColors.put(key.substring(COLOR_PREFIX.length()), Color.parseColor(feature.getValue()));
                    } catch (RuntimeException e) {
                        Log.w("SkinManager", "bad colour for " + key + ": " + feature.getValue());
                    }
                } else if (key.startsWith(IMAGE_PREFIX)) {
                    imageUrls.add(feature.getValue());
                }
            }
        }
        colors = skinColors;
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear();
        for (Map.Entry<String, Integer> color : skinColors.entrySet()) {
            editor.putInt(color.getKey(), color.getValue());
        }
        editor.apply();
        imageLoader.preloadImages(imageUrls, new SkinImageLoader.Callback() {
            @Override
            public void onLoaded(String name, Drawable drawable) {
                Log.i("SkinManager", "skin image ready: " + name);
            }
        });
    }

    static Map<String, Integer> getColors() {
        return colors;
    }
}
