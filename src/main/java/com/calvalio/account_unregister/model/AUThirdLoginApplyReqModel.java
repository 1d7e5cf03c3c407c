/*
 * The unregister application of a third-party login: the account and what the player filled in.
 */
package com.calvalio.account_unregister.model;

public class AUThirdLoginApplyReqModel {
    public String uid;
    public String access_key;
    public String last_login_time;
    public String register_time;
    public String coin_a_amount;
    public String coin_b_amount;
    public String close_reason;
    public String role_id;
}
