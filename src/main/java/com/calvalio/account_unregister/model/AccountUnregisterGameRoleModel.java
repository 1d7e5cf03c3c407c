/*
 * One game role of the account, as the game passes it in game_role: a row of the game record list.
 */
package com.calvalio.account_unregister.model;

public class AccountUnregisterGameRoleModel {
    public String role_name;
    public String server_name;
    public String level;
    public String time;
}
