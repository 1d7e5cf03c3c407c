/*
 * Result of one route step run through BaseRouteProcessService.subscribe: onSuccess with the
 * step's params when it finished, onFailed when it was interrupted, then onComplete in both cases
 * and alone when the step was cancelled.
 */
package com.calvalio.base;

import android.os.Bundle;

public interface RouteCallback {
    void onSuccess(Bundle bundle);

    void onComplete();

    void onFailed();
}
