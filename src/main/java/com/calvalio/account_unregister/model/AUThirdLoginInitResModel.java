/*
 * Reply of the unregister init for third-party logins: need_verify ("false" applies at once) and
 * the labels of the form's optional coin fields and role id hint.
 */
package com.calvalio.account_unregister.model;

import com.calvalio.base.model.BaseResModel;

public class AUThirdLoginInitResModel extends BaseResModel {
    public String need_verify;
    public String coin_a_desc;
    public String coin_b_desc;
    public String role_id_desc;
}
