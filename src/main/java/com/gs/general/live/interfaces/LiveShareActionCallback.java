/*
 * The game's callback for sharing a live card: the Bundle carries the card and share target
 * fields named by LiveShareInfoBean's key constants.
 */
package com.gs.general.live.interfaces;

import android.os.Bundle;

public interface LiveShareActionCallback {
    void onShareActionReceived(Bundle bundle);
}
