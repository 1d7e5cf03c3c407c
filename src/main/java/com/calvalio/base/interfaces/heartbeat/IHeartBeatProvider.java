/*
 * The heartbeat module as other parts of the SDK see it: the game role whose play time the
 * heartbeat reports (null when the user logs out).
 */
package com.calvalio.base.interfaces.heartbeat;

public interface IHeartBeatProvider {
    void setRoleId(String roleId);
}
