// Stand-in for the SDK's backend: the login gates after a sign-in (closed-beta code, real-name record, phone bind of an account without one).
package com.calvalio.backend;

import java.util.Map;

public class StepRoutes {
    public static final String SEAL_BIND = "/api/client/seal.bind";
    public static final int NOT_LOGGED_IN = -101;

    /** The closed-beta code the stand-in accepts. */
    public static final String BETA_CODE = "BETA2026";

    private final Accounts accounts;

    public StepRoutes(Accounts accounts) {
        this.accounts = accounts;
    }

    /** uid + access_key + code: a known key and the beta code unseal the account. */
    public Map<String, Object> sealBind(Map<String, String> params) {
        if (accounts.byKey(params.get("uid"), params.get("access_key")) == null) {
            return BackendStandIn.fail(NOT_LOGGED_IN, "登录已失效");
        }
        if (!BETA_CODE.equals(params.get("code"))) {
            return BackendStandIn.fail(LoginRoutes.WRONG_OTP, "激活码错误");
        }
        return BackendStandIn.ok();
    }
}
