/*
 * A login reply that the risk control stopped: code names the check, and the page that runs it is
 * the login risk-verify page of the current config.
 */
package com.calvalio.base.model;

import com.calvalio.base.GSCBaseConfig;

public class RiskModel extends BaseResModel {

    public String getRiskVerifyUrl() {
        return GSCBaseConfig.getInstance().getRiskVerifyUrl();
    }
}
