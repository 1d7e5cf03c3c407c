// Stand-in for the SDK's backend: the campaign landing pages of each server region, kept in memory.
package com.calvalio.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class CampaignRoutes {
    public static final int NOT_LOGGED_IN = 920001;

    private final Accounts accounts;
    /** Each page: user_landing_page_no, title, page_url, highlight_enable, game_server_region_no ("" for every region). */
    public final List<Map<String, Object>> pages = new CopyOnWriteArrayList<>();

    public CampaignRoutes(Accounts accounts) {
        this.accounts = accounts;
        add("1001", "新版本活动", "/campaign/1001", true, "");
        add("1002", "签到有礼", "/campaign/1002", false, "");
        add("1003", "区服专属活动", "/campaign/1003", true, "1");
    }

    public void add(String pageNo, String title, String url, boolean highlight, String regionNo) {
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("user_landing_page_no", pageNo);
        page.put("title", title);
        page.put("page_url", url);
        page.put("highlight_enable", highlight);
        page.put("game_server_region_no", regionNo);
        pages.add(page);
    }

    /** The pages of game_server_region_no plus those of every region. */
    public Map<String, Object> fetch(Map<String, String> params) {
        if (accounts.byKey(params.get("uid"), params.get("access_key")) == null) {
            return BackendStandIn.fail(NOT_LOGGED_IN, "请先登录");
        }
        String region = params.get("game_server_region_no");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> page : pages) {
            Object pageRegion = page.get("game_server_region_no");
            if ("".equals(pageRegion) || pageRegion.equals(region)) {
                list.add(page);
            }
        }
        Map<String, Object> reply = BackendStandIn.ok();
        reply.put("data", list);
        return reply;
    }
}
