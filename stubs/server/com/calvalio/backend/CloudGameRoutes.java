// Stand-in for the SDK's backend: logins of games on a cloud-game host; the host holds a token for its signed-in player, which the game exchanges for a login of that account.
package com.calvalio.backend;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CloudGameRoutes {
    public static final String TOKEN_LOGIN = "/api/external/user.token.oauth.login/v3";
    public static final int BAD_TOKEN = -101;

    private final Accounts accounts;
    private final Map<String, Accounts.Account> hostTokens = new HashMap<>();

    public CloudGameRoutes(Accounts accounts) {
        this.accounts = accounts;
    }

    /** The cloud host signs this account's player in and gets a token for the game. */
    public synchronized String hostToken(Accounts.Account account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        hostTokens.put(token, account);
        return token;
    }

    public synchronized Map<String, Object> tokenLogin(Map<String, String> params) {
        Accounts.Account account = hostTokens.get(params.get("access_key"));
        if (account == null || !"10".equals(params.get("acct_exchange_type"))) {
            return BackendStandIn.fail(BAD_TOKEN, "登录已失效，请重新登录");
        }
        accounts.signIn(account);
        Map<String, Object> reply = BackendStandIn.ok();
        LoginRoutes.putUser(reply, account);
        return reply;
    }
}
