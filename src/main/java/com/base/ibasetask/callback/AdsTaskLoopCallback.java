/*
 * The business side of the ad order loop: runAdsTaskLoop fetches paid orders on each tick,
 * prePayTask confirms an order before it is reported (its callback carries the parameters to
 * report) and afterPayTask follows a successful report.
 */
package com.base.ibasetask.callback;

import com.base.ibasetask.BusinessProvider;

import org.json.JSONObject;

public interface AdsTaskLoopCallback extends BusinessProvider {
    void prePayTask(JSONObject params, TaskCallback callback);

    void afterPayTask(JSONObject params, TaskCallback callback);

    void runAdsTaskLoop();
}
