/*
 * Agreement settings of the game from the agreement config reply: the cooperation mode, whether
 * the agreement prompt is on and its version and link, the update and privacy tips, and the game
 * maker's own user terms and privacy links.
 */
package com.calvalio.base.model;

public class ConfigAgreementResModel extends BaseResModel {
    public String cooperation_mode;
    public String agreement_switch;
    public String agreement_version;
    public String agreement_link;
    public String update_tips_link;
    public String update_tips_switch;
    public String privacy_tips_switch;
    public String cp_user_terms_link;
    public String cp_privacy_link;
}
