// Stand-in for the SDK's backend: the players' mail (message list pages, contents, read state, red dot), kept in memory.
package com.calvalio.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class UserMailRoutes {
    public static final int NOT_LOGGED_IN = 800001;
    public static final int NO_MESSAGE = 800002;
    public static final int PAGE_SIZE = 10;
    public static final int VALIDITY_DAYS = 30;

    /** One mail sent to every player; ids grow with the send time. */
    public static final class Message {
        public final long id;
        public final String title;
        public final String content;
        public final long sentAt;

        public Message(long id, String title, String content, long sentAt) {
            this.id = id;
            this.title = title;
            this.content = content;
            this.sentAt = sentAt;
        }
    }

    /** Newest first. */
    public final List<Message> messages = new CopyOnWriteArrayList<>();
    /** uid -> ids of the mails the player has read. */
    public final Map<String, Set<Long>> read = new ConcurrentHashMap<>();

    public UserMailRoutes() {
        long now = System.currentTimeMillis();
        for (int i = 1; i <= 12; i++) {
            send("系统消息 " + i, "<p>第 " + i + " 封消息。</p><button onclick=\"gsUserMail.copyCode('GIFT" + i
                    + "')\">复制兑换码 GIFT" + i + "</button>", now - (13 - i) * 3_600_000L);
        }
    }

    public synchronized void send(String title, String html, long sentAt) {
        long id = messages.isEmpty() ? 1 : messages.get(0).id + 1;
        messages.add(0, new Message(id, title, html, sentAt));
    }

    /** max_id "0" or absent: the first page; otherwise the mails older than max_id. */
    public Map<String, Object> list(Map<String, String> params) {
        String uid = params.get("uid");
        if (isEmpty(uid) || isEmpty(params.get("access_key"))) {
            return BackendStandIn.fail(NOT_LOGGED_IN, "请先登录");
        }
        long maxId = number(params.get("max_id"));
        Set<Long> readIds = readBy(uid);
        List<Map<String, Object>> page = new ArrayList<>();
        boolean hasMore = false;
        for (Message message : messages) {
            if (maxId > 0 && message.id >= maxId) {
                continue;
            }
            if (page.size() == PAGE_SIZE) {
                hasMore = true;
                break;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("message_id", String.valueOf(message.id));
            item.put("title", message.title);
            item.put("is_read", readIds.contains(message.id));
            item.put("time_difference", ago(message.sentAt));
            page.add(item);
        }
        int readTotal = 0;
        for (Message message : messages) {
            readTotal += readIds.contains(message.id) ? 1 : 0;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("message_list", page);
        data.put("total", messages.size());
        data.put("read_total", readTotal);
        data.put("unread_total", messages.size() - readTotal);
        data.put("max_id", page.isEmpty() ? "" : page.get(page.size() - 1).get("message_id"));
        data.put("has_more", hasMore);
        if (maxId <= 0 && !page.isEmpty()) {
            data.put("first_content", content(find(number((String) page.get(0).get("message_id")))));
        }
        data.put("validity_days", VALIDITY_DAYS);
        return withData(data);
    }

    public Map<String, Object> redDot(Map<String, String> params) {
        String uid = params.get("uid");
        if (isEmpty(uid) || isEmpty(params.get("access_key"))) {
            return BackendStandIn.fail(NOT_LOGGED_IN, "请先登录");
        }
        return withData(dot(uid));
    }

    /** Reading a mail's content marks it read. */
    public Map<String, Object> content(Map<String, String> params) {
        String uid = params.get("uid");
        if (isEmpty(uid) || isEmpty(params.get("access_key"))) {
            return BackendStandIn.fail(NOT_LOGGED_IN, "请先登录");
        }
        Message message = find(number(params.get("message_id")));
        if (message == null) {
            return BackendStandIn.fail(NO_MESSAGE, "消息不存在");
        }
        readBy(uid).add(message.id);
        return withData(content(message));
    }

    /** Marks every mail up to max_id read. */
    public Map<String, Object> readAll(Map<String, String> params) {
        String uid = params.get("uid");
        if (isEmpty(uid) || isEmpty(params.get("access_key"))) {
            return BackendStandIn.fail(NOT_LOGGED_IN, "请先登录");
        }
        long maxId = number(params.get("max_id"));
        Set<Long> readIds = readBy(uid);
        for (Message message : messages) {
            if (message.id <= maxId) {
                readIds.add(message.id);
            }
        }
        return withData(dot(uid));
    }

    private Map<String, Object> dot(String uid) {
        Set<Long> readIds = readBy(uid);
        boolean unread = false;
        for (Message message : messages) {
            unread |= !readIds.contains(message.id);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("has_red_dot", unread);
        return data;
    }

    private Set<Long> readBy(String uid) {
        return read.computeIfAbsent(uid, u -> ConcurrentHashMap.newKeySet());
    }

    private Message find(long id) {
        for (Message message : messages) {
            if (message.id == id) {
                return message;
            }
        }
        return null;
    }

    private static Map<String, Object> content(Message message) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("message_id", String.valueOf(message.id));
        data.put("title", message.title);
        data.put("send_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(message.sentAt)));
        data.put("content", message.content);
        return data;
    }

    private static String ago(long sentAt) {
        long minutes = Math.max(0, (System.currentTimeMillis() - sentAt) / 60_000L);
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        }
        return minutes / (24 * 60) + "天前";
    }

    private static Map<String, Object> withData(Object data) {
        Map<String, Object> reply = BackendStandIn.ok();
        reply.put("data", data);
        return reply;
    }

    private static long number(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
