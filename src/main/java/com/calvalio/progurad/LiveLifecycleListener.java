/*
 * A live video action callback that also wants the panel's view events: the card list and the
 * player opening and closing, the player going to the background and the whole panel closing.
 */
package com.calvalio.progurad;

import com.gs.general.live.interfaces.LiveVideoActionCallback;

public interface LiveLifecycleListener extends LiveVideoActionCallback {
    void onLiveVideoListViewOpen();

    void onLiveVideoListViewClosed();

    void onLivePlayerViewOpen();

    void onLivePlayerViewClosed();

    void onLivePlayerViewEnterBackground();

    void onLiveViewClosed();
}
