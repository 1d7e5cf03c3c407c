/*
 * What the ad task library asks of the game's business side: who and where the player is, and
 * re-querying a stored delayed order report.
 */
package com.base.ibasetask;

import com.base.ibasetask.dao.DelayReportEntity;

public interface BusinessProvider {
    void updateOrderInfo(DelayReportEntity entity);

    String getCurrentAdChannelId();

    String getGameId();

    String getCurrentUserId();
}
