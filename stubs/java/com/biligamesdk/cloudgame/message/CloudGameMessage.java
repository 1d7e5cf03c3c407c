// Stand-in for the cloud-game message library: the game does not run on a cloud-game host, so the platform is 0 and there is no channel to close.
package com.biligamesdk.cloudgame.message;

import android.content.Context;
import android.util.Log;

public class CloudGameMessage {
    public static final int PLATFORM_NONE = 0;

    private static final CloudGameMessage INSTANCE = new CloudGameMessage();

    public static CloudGameMessage getInstance() {
        return INSTANCE;
    }

    public static int getCloudGamePlatform(Context context) {
        return PLATFORM_NONE;
    }

    public void appDestroy() {
        Log.i("CloudGameMessage", "app destroyed, no cloud-game channel open");
    }
}
