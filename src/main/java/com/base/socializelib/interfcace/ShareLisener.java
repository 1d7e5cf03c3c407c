/*
 * Result of one share, told to the game: it went out, failed with a message, or the player
 * cancelled it. Each call names the platform the share went to.
 */
package com.base.socializelib.interfcace;

import com.base.socializelib.config.SharePlatform;

public interface ShareLisener {
    void onSuccess(SharePlatform platform);

    void onFailed(SharePlatform platform, String message);

    void onCancel(SharePlatform platform);
}
