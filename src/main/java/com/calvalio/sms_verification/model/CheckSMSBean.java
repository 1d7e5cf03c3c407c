/*
 * Reply to an SMS code verification: the action, role and extra info the code was verified for.
 */
package com.calvalio.sms_verification.model;

import com.calvalio.base.model.BaseResModel;

public class CheckSMSBean extends BaseResModel {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public String action;
        public String role_id;
        public String ext_info;
    }
}
