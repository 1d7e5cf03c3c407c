/*
 * Image source of the skin: loads skin images by URL or name, in advance or on demand, and answers
 * from its cache without loading.
 */
package com.calvalio.skin.base;

import android.graphics.drawable.Drawable;

import java.util.List;

public interface SkinImageLoader {
    void preloadImages(List<String> urls, Callback callback);

    void loadImage(String name, Callback callback);

    Drawable getCachedImage(String name);

    interface Callback {
        void onLoaded(String name, Drawable drawable);
    }
}
