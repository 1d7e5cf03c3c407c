/*
 * Reply of the password change.
 */
package com.calvalio.pwd_modify.mvp.model;

import com.calvalio.base.model.BaseResModel;

public class ModifyPwdResModel extends BaseResModel {
}
