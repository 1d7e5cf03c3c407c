/*
 * One step of a route flow as the screens it opens see it: the screen reports the step finished
 * when its job is done, or cancelled when the flow is to stop without a result.
 */
package com.calvalio.base.service;

public interface RouteProcessService {
    void notifyFinish();

    void notifyCancel();
}
