// Stand-in for the SDK's backend: the friends-relationship authority of each user (grant, revoke, query).
package com.calvalio.backend;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class FriendsAuthRoutes {
    private final Accounts accounts;
    /** The uids that granted the authority. */
    public final Set<String> granted = ConcurrentHashMap.newKeySet();

    public FriendsAuthRoutes(Accounts accounts) {
        this.accounts = accounts;
    }

    public Map<String, Object> grant(Map<String, String> params) {
        return answer(params, Boolean.TRUE);
    }

    public Map<String, Object> revoke(Map<String, String> params) {
        return answer(params, Boolean.FALSE);
    }

    public Map<String, Object> query(Map<String, String> params) {
        return answer(params, null);
    }

    /** A live sign-in is needed; change null only reads the state. The reply carries auth_status 1 or 0. */
    private Map<String, Object> answer(Map<String, String> params, Boolean change) {
        Accounts.Account account = accounts.byKey(params.get("uid"), params.get("access_key"));
        if (account == null) {
            return BackendStandIn.fail(CommonRoutes.SIGN_IN_EXPIRED, "登录已失效，请重新登录");
        }
        if (Boolean.TRUE.equals(change)) {
            granted.add(account.uid);
        } else if (Boolean.FALSE.equals(change)) {
            granted.remove(account.uid);
        }
        Map<String, Object> reply = BackendStandIn.ok();
        reply.put("auth_status", granted.contains(account.uid) ? 1 : 0);
        return reply;
    }
}
