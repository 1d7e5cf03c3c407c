/*
 * Reply of the forgot-password reset request.
 */
package com.calvalio.pwd_forgot.model;

import com.calvalio.base.model.BaseResModel;

public class ModifyPwdResModel extends BaseResModel {
}
