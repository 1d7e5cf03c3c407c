/*
 * The heartbeat module, registered with Provider when the SDK attaches to the game's
 * Application. It keeps the game role whose play time the heartbeat reports.
 */
package com.calvalio.base.heartBeat;

import com.calvalio.base.interfaces.heartbeat.IHeartBeatProvider;

public class HeartBeatApplication implements IHeartBeatProvider {
    private volatile String roleId;

    @Override
    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }
}
