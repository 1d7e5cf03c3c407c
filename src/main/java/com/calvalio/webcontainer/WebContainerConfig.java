/*
 * How the web container shows a page. The defaults: closable, with a toolbar, full screen, and
 * no extra URL parameters. Callers override what they need; sizeModel 1 is full screen.
 */
package com.calvalio.webcontainer;

import java.util.Map;

public class WebContainerConfig {
    public static final int SIZE_FULL_SCREEN = 1;

    public boolean enableClose() {
        return true;
    }

    /**
     * true: extraParams and the fields of urlExtraParamsObject are added to the page's URL.
     */
    public boolean autoCarryExtraParams() {
        return false;
    }

    public Map<String, String> extraParams() {
        return null;
    }

    public boolean showToolbar() {
        return true;
    }

    public int sizeModel() {
        return SIZE_FULL_SCREEN;
    }

    /**
     * An object whose fields (its JSON form) are carried as URL parameters, or null.
     */
    public Object urlExtraParamsObject() {
        return null;
    }
}
