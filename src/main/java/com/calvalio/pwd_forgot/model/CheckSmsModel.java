/*
 * Reply of the forgot-password code check: verify_tkt is the ticket the reset request carries.
 */
package com.calvalio.pwd_forgot.model;

import com.calvalio.base.model.BaseResModel;

public class CheckSmsModel extends BaseResModel {
    public String verify_tkt;
}
