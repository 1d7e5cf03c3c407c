// Stand-in for the SDK's backend: small archives (sessions opened with a player's access key, archive records stored, read, deleted and listed), kept in memory.
package com.calvalio.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ArchiveRoutes {
    public static final int NOT_LOGGED_IN = 910001;
    public static final int NO_SESSION = 910002;
    public static final int MISSING_INPUT = 910003;
    public static final int NO_ARCHIVE = 910004;

    private final Accounts accounts;
    /** session id -> uid. */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** uid -> archive records (file_name, file_key, file_size, trans_params, update_time). */
    public final Map<String, List<Map<String, Object>>> archives = new ConcurrentHashMap<>();

    public ArchiveRoutes(Accounts accounts) {
        this.accounts = accounts;
    }

    public Map<String, Object> login(Map<String, String> params) {
        String uid = params.get("uid");
        if (accounts.byKey(uid, params.get("access_key")) == null) {
            return BackendStandIn.fail(NOT_LOGGED_IN, "请先登录");
        }
        String session = UUID.randomUUID().toString();
        sessions.put(session, uid);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("session_id", session);
        return withData(data);
    }

    /** A record with the same file_key and file_name is replaced. */
    public Map<String, Object> upload(Map<String, String> params) {
        List<Map<String, Object>> records = records(params);
        if (records == null) {
            return BackendStandIn.fail(NO_SESSION, "存档会话已失效");
        }
        if (isEmpty(params.get("file_key")) || isEmpty(params.get("file_name"))) {
            return BackendStandIn.fail(MISSING_INPUT, "缺少存档标识或文件名");
        }
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("file_name", params.get("file_name"));
        record.put("file_key", params.get("file_key"));
        record.put("file_size", params.get("file_size"));
        record.put("trans_params", params.get("trans_params"));
        record.put("update_time", System.currentTimeMillis());
        synchronized (records) {
            records.removeIf(r -> same(r, params));
            records.add(record);
        }
        return withData(record);
    }

    public Map<String, Object> download(Map<String, String> params) {
        List<Map<String, Object>> records = records(params);
        if (records == null) {
            return BackendStandIn.fail(NO_SESSION, "存档会话已失效");
        }
        for (Map<String, Object> record : records) {
            if (same(record, params)) {
                return withData(record);
            }
        }
        return BackendStandIn.fail(NO_ARCHIVE, "存档不存在");
    }

    /** Removes every record of file_key. */
    public Map<String, Object> delete(Map<String, String> params) {
        List<Map<String, Object>> records = records(params);
        if (records == null) {
            return BackendStandIn.fail(NO_SESSION, "存档会话已失效");
        }
        if (!records.removeIf(r -> String.valueOf(params.get("file_key")).equals(r.get("file_key")))) {
            return BackendStandIn.fail(NO_ARCHIVE, "存档不存在");
        }
        return BackendStandIn.ok();
    }

    public Map<String, Object> list(Map<String, String> params) {
        List<Map<String, Object>> records = records(params);
        if (records == null) {
            return BackendStandIn.fail(NO_SESSION, "存档会话已失效");
        }
        return withData(new ArrayList<>(records));
    }

    /** The session's player's records, or null without a valid session. */
    private List<Map<String, Object>> records(Map<String, String> params) {
        String session = params.get("session_id");
        String uid = session == null ? null : sessions.get(session);
        return uid == null ? null : archives.computeIfAbsent(uid, u -> new CopyOnWriteArrayList<>());
    }

    private static boolean same(Map<String, Object> record, Map<String, String> params) {
        return String.valueOf(params.get("file_key")).equals(record.get("file_key"))
                && String.valueOf(params.get("file_name")).equals(record.get("file_name"));
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static Map<String, Object> withData(Object data) {
        Map<String, Object> reply = BackendStandIn.ok();
        reply.put("data", data);
        return reply;
    }
}
