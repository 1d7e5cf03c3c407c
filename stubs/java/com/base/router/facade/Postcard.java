// Stand-in for the path router library: one navigation request, a route path plus the extras handed to its target.
package com.base.router.facade;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.base.router.launcher.Router;

import java.util.ArrayList;

public final class Postcard {
    private final String path;
    private final Bundle extras = new Bundle();

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Bundle getExtras() {
        return extras;
    }

    /** Adds every entry of bundle to the extras; a null bundle adds nothing. */
    public Postcard with(Bundle bundle) {
        if (bundle != null) {
            extras.putAll(bundle);
        }
        return this;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard withBoolean(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public Postcard withParcelable(String key, Parcelable value) {
        extras.putParcelable(key, value);
        return this;
    }

    public Postcard withParcelableArrayList(String key, ArrayList<? extends Parcelable> value) {
        extras.putParcelableArrayList(key, value);
        return this;
    }

    /** Navigates from the application context. */
    public Object navigation() {
        return navigation(null);
    }

    /**
     * Starts the routed Activity (returns null), returns a new Fragment holding the extras as
     * arguments, or returns the routed service's one instance. Returns null for an unknown path.
     */
    public Object navigation(Context context) {
        return Router.getInstance().navigation(context, this);
    }
}
