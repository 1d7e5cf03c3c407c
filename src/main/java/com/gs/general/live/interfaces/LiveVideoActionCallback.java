/*
 * The game's callback for the live video panel: state changes of a card and whether the live red
 * point should be shown.
 */
package com.gs.general.live.interfaces;

import com.gs.general.base.model.LiveAction;

public interface LiveVideoActionCallback {
    void onLiveVideoStateCallback(LiveAction liveAction);

    void onLiveVideoRedPointShowCallback(boolean show);
}
