// Stand-in for the redirect library's target: one link of a given kind (1 native scheme, 2 web page).
package com.base.redirect;

import android.os.Bundle;

public class RedirectModel {
    public final int type;
    public final String link;
    public final String packageName;
    public final Bundle extras;

    public RedirectModel(int type, String link, String packageName, Bundle extras) {
        this.type = type;
        this.link = link;
        this.packageName = packageName;
        this.extras = extras;
    }
}
