// Stand-in for the SDK's backend: the common client requests (notice list, activation, role and zone reports, country list, free-flow url) and the renewal of a stored sign-in.
package com.calvalio.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class CommonRoutes {
    public static final int SIGN_IN_EXPIRED = -101;

    private final Accounts accounts;
    /** "1" while logins are open; a test sets "0" to close them. */
    public volatile String openLogin = "1";
    /** Each role report received, as its parameters. */
    public final List<Map<String, String>> roleReports = new CopyOnWriteArrayList<>();
    public volatile int activations;

    public CommonRoutes(Accounts accounts) {
        this.accounts = accounts;
    }

    public Map<String, Object> noticeList(Map<String, String> params) {
        Map<String, Object> reply = BackendStandIn.ok();
        reply.put("open_login", openLogin);
        return reply;
    }

    public Map<String, Object> activate(Map<String, String> params) {
        activations++;
        return BackendStandIn.ok();
    }

    /** Free-flow lookup: this machine has no free-flow carrier, so the url stays as it is and is not free (flag 0). */
    public Map<String, Object> freeUrl(Map<String, String> params) {
        Map<String, Object> reply = BackendStandIn.ok();
        reply.put("flag", "0");
        reply.put("target_url", params.get("url"));
        return reply;
    }

    /** createrole and notify.zone: kept in roleReports. */
    public Map<String, Object> roleReport(Map<String, String> params) {
        roleReports.add(new LinkedHashMap<>(params));
        return BackendStandIn.ok();
    }

    public Map<String, Object> countryList(Map<String, String> params) {
        List<Map<String, String>> list = new ArrayList<>();
        list.add(country("1", "中国大陆", "86"));
        list.add(country("2", "中国香港", "852"));
        list.add(country("3", "中国澳门", "853"));
        list.add(country("4", "中国台湾", "886"));
        Map<String, Object> reply = BackendStandIn.ok();
        reply.put("list", list);
        return reply;
    }

    /** uid + access_key of a live sign-in: a new key; otherwise -101, the stored sign-in is gone. */
    public Map<String, Object> tokenRenewal(Map<String, String> params) {
        Accounts.Account account = accounts.byKey(params.get("uid"), params.get("access_key"));
        if (account == null) {
            return BackendStandIn.fail(SIGN_IN_EXPIRED, "登录已失效，请重新登录");
        }
        accounts.signIn(account);
        Map<String, Object> reply = BackendStandIn.ok();
        LoginRoutes.putUser(reply, account);
        return reply;
    }

    private static Map<String, String> country(String id, String name, String code) {
        Map<String, String> country = new LinkedHashMap<>();
        country.put("country_id", id);
        country.put("cname", name);
        country.put("country_code", code);
        return country;
    }
}
