// Stand-in for the SDK's backend: the live panel's cards (list, state, danmaku, reports, follows, authorisation), kept in memory.
package com.calvalio.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LiveRoutes {
    public static final int NO_CARD = 700001;
    public static final int MISSING_INPUT = 700002;

    /** One live card; state is "living" or "offline". */
    public static final class Card {
        public final String id;
        public final String title;
        public final String gameNickname;
        public final String biliNickname;
        public final String upUid;
        public volatile String state;
        public volatile boolean blockGameInfo;
        public volatile boolean blockBiliInfo;
        public final List<String> danmaku = new ArrayList<>();
        public final List<String> reports = new ArrayList<>();

        public Card(String id, String title, String gameNickname, String biliNickname, String upUid, String state) {
            this.id = id;
            this.title = title;
            this.gameNickname = gameNickname;
            this.biliNickname = biliNickname;
            this.upUid = upUid;
            this.state = state;
        }
    }

    public final Map<String, Card> cards = new ConcurrentHashMap<>();
    /** uid -> ids of the cards whose uploader the player follows. */
    public final Map<String, Set<String>> follows = new ConcurrentHashMap<>();
    /** uid -> ids of the cards the player authorised. */
    public final Map<String, Set<String>> auths = new ConcurrentHashMap<>();

    public LiveRoutes() {
        add(new Card("card_1", "Season finals", "Player One", "UpOne", "20001", "living"));
        add(new Card("card_2", "Night raid", "Player Two", "", "20002", "offline"));
    }

    public void add(Card card) {
        cards.put(card.id, card);
    }

    /** red_point: whether any card is live. */
    public Map<String, Object> init(Map<String, String> params) {
        boolean living = false;
        for (Card card : cards.values()) {
            living |= "living".equals(card.state);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("red_point", living);
        return withData(data);
    }

    /** my_filter=1: only cards of followed uploaders; card_id: only that card; then page_num/page_size. */
    public Map<String, Object> cardList(Map<String, String> params) {
        String uid = params.get("uid");
        String cardId = params.get("card_id");
        Set<String> followed = follows.getOrDefault(uid == null ? "" : uid, Set.of());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Card card : cards.values()) {
            if ("1".equals(params.get("my_filter")) && !followed.contains(card.id)) {
                continue;
            }
            if (cardId != null && !cardId.isEmpty() && !cardId.equals(card.id)) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("card_id", card.id);
            item.put("live_title", card.title);
            item.put("game_nickname", card.gameNickname);
            item.put("bili_nickname", card.biliNickname);
            item.put("block_game_info", card.blockGameInfo);
            item.put("block_bili_info", card.blockBiliInfo);
            list.add(item);
        }
        list.sort((a, b) -> ((String) a.get("card_id")).compareTo((String) b.get("card_id")));
        int size = number(params.get("page_size"), 100);
        int from = Math.min(list.size(), (number(params.get("page_num"), 1) - 1) * size);
        return withData(new ArrayList<>(list.subList(from, Math.min(list.size(), from + size))));
    }

    public Map<String, Object> cardState(Map<String, String> params) {
        Card card = card(params);
        if (card == null) {
            return BackendStandIn.fail(NO_CARD, "直播卡片不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("state", card.state);
        data.put("danmaku_count", card.danmaku.size());
        return withData(data);
    }

    public Map<String, Object> sendDanmaku(Map<String, String> params) {
        Card card = card(params);
        String content = params.get("content");
        if (card == null) {
            return BackendStandIn.fail(NO_CARD, "直播卡片不存在");
        }
        if (content == null || content.isEmpty()) {
            return BackendStandIn.fail(MISSING_INPUT, "弹幕内容不能为空");
        }
        synchronized (card.danmaku) {
            card.danmaku.add(content);
        }
        return withData(true);
    }

    public Map<String, Object> report(Map<String, String> params) {
        Card card = card(params);
        if (card == null) {
            return BackendStandIn.fail(NO_CARD, "直播卡片不存在");
        }
        synchronized (card.reports) {
            card.reports.add(params.get("report_id"));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("report_id", params.get("report_id"));
        return withData(data);
    }

    /** action "1" (or "follow") follows the card's uploader, anything else unfollows. */
    public Map<String, Object> follow(Map<String, String> params) {
        Card card = card(params);
        String uid = params.get("uid");
        if (card == null) {
            return BackendStandIn.fail(NO_CARD, "直播卡片不存在");
        }
        if (uid == null || uid.isEmpty()) {
            return BackendStandIn.fail(MISSING_INPUT, "请先登录");
        }
        boolean follow = "1".equals(params.get("action")) || "follow".equals(params.get("action"));
        Set<String> followed = follows.computeIfAbsent(uid, u -> ConcurrentHashMap.newKeySet());
        if (follow) {
            followed.add(card.id);
        } else {
            followed.remove(card.id);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("followed", follow);
        data.put("bili_up_uid", card.upUid);
        return withData(data);
    }

    public Map<String, Object> auth(Map<String, String> params) {
        Card card = card(params);
        String uid = params.get("uid");
        if (card == null) {
            return BackendStandIn.fail(NO_CARD, "直播卡片不存在");
        }
        if (uid == null || uid.isEmpty()) {
            return BackendStandIn.fail(MISSING_INPUT, "请先登录");
        }
        auths.computeIfAbsent(uid, u -> ConcurrentHashMap.newKeySet()).add(card.id);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("authorized", true);
        data.put("follow_enable", Boolean.parseBoolean(params.get("follow_enable")));
        return withData(data);
    }

    private Card card(Map<String, String> params) {
        String id = params.get("card_id");
        return id == null ? null : cards.get(id);
    }

    private static Map<String, Object> withData(Object data) {
        Map<String, Object> reply = BackendStandIn.ok();
        reply.put("data", data);
        return reply;
    }

    private static int number(String text, int fallback) {
        try {
            return Math.max(1, Integer.parseInt(text));
        } catch (NumberFormatException | NullPointerException e) {
            return fallback;
        }
    }
}
