// Stand-in for the TapTap wrapper's sign-in callback: the authorisation bundle or the failure, then completion.
package com.gs.tat.update;

import android.os.Bundle;

public interface TaTCallback {
    void onSuccess(Bundle bundle);

    void onFailed(String message);

    void onComplete();
}
