// Stand-in for the mini-program launcher: no mini-program host app is on this device, so a launch is only logged.
package com.base.minilauncher;

import android.content.Context;
import android.util.Log;

public class MPLauncher {
    private static final MPLauncher INSTANCE = new MPLauncher();

    public static MPLauncher getInstance() {
        return INSTANCE;
    }

    public void launch(Context context, MPConfigDelegate delegate) {
        Log.i("MPLauncher", "no mini-program host app to open " + delegate.getMiniProgramAppId() + " at "
                + delegate.getMiniProgramPath() + " for game " + delegate.getGameId());
    }
}
