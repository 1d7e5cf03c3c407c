// Stand-in for the SDK's backend: big archives (presigned upload and download URLs served by this server, listing, deleting, cancelling), kept in memory.
package com.calvalio.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

public class CloudStorageRoutes {
    public static final int NOT_LOGGED_IN = 900001;
    public static final int MISSING_INPUT = 900002;
    public static final int NO_ARCHIVE = 900003;
    public static final int UPLOAD_PENDING = 900004;
    /** Presigned URLs are this path plus a one-use token; PUT uploads, GET downloads. */
    public static final String OBJECT_PATH = "/storage/object/";

    /** One archive slot of a player; data is null until its upload arrived. */
    public static final class Archive {
        public final String uid;
        public final String type;
        public final String slot;
        public final String desc;
        public final long size;
        public final String md5;
        public volatile long updateTime;
        public volatile byte[] data;

        public Archive(String uid, String type, String slot, String desc, long size, String md5) {
            this.uid = uid;
            this.type = type;
            this.slot = slot;
            this.desc = desc;
            this.size = size;
            this.md5 = md5;
        }
    }

    private final Accounts accounts;
    private final Supplier<String> baseUrl;
    /** uid|type|slot -> stored archive. */
    public final Map<String, Archive> archives = new ConcurrentHashMap<>();
    /** uid|type|slot -> upload waiting for its file. */
    public final Map<String, Archive> pending = new ConcurrentHashMap<>();
    private final Map<String, Archive> uploadTokens = new ConcurrentHashMap<>();
    private final Map<String, Archive> downloadTokens = new ConcurrentHashMap<>();

    public CloudStorageRoutes(Accounts accounts, Supplier<String> baseUrl) {
        this.accounts = accounts;
        this.baseUrl = baseUrl;
    }

    /** Registers an upload; is_force_cancel=true replaces one still pending for the slot. */
    public Map<String, Object> update(Map<String, String> params) {
        Map<String, Object> refused = check(params, true);
        if (refused != null) {
            return refused;
        }
        String key = key(params);
        if (pending.containsKey(key) && !"true".equals(params.get("is_force_cancel"))) {
            return BackendStandIn.fail(UPLOAD_PENDING, "该存档正在上传");
        }
        Archive archive = new Archive(params.get("uid"), params.get("archive_type"), params.get("archive_slot"),
                params.get("archive_desc"), number(params.get("archive_size")), params.get("archive_md5"));
        cancel(key);
        pending.put(key, archive);
        String token = UUID.randomUUID().toString();
        uploadTokens.put(token, archive);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("upload_url", baseUrl.get() + OBJECT_PATH + token);
        return withData(data);
    }

    public Map<String, Object> download(Map<String, String> params) {
        Map<String, Object> refused = check(params, true);
        if (refused != null) {
            return refused;
        }
        Archive archive = archives.get(key(params));
        if (archive == null) {
            return BackendStandIn.fail(NO_ARCHIVE, "存档不存在");
        }
        String token = UUID.randomUUID().toString();
        downloadTokens.put(token, archive);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("download_url", baseUrl.get() + OBJECT_PATH + token);
        data.put("archive_desc", archive.desc);
        data.put("archive_size", archive.size);
        data.put("archive_md5", archive.md5);
        return withData(data);
    }

    /** The player's archives of archive_type, newest first, at most archive_page_size of them. */
    public Map<String, Object> list(Map<String, String> params) {
        Map<String, Object> refused = check(params, false);
        if (refused != null) {
            return refused;
        }
        List<Archive> found = new ArrayList<>();
        for (Archive archive : archives.values()) {
            if (archive.uid.equals(params.get("uid")) && archive.type.equals(params.get("archive_type"))) {
                found.add(archive);
            }
        }
        found.sort((a, b) -> Long.compare(b.updateTime, a.updateTime));
        long pageSize = number(params.get("archive_page_size"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Archive archive : found) {
            if (pageSize > 0 && list.size() == pageSize) {
                break;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("archive_type", archive.type);
            item.put("archive_slot", archive.slot);
            item.put("archive_desc", archive.desc);
            item.put("archive_size", archive.size);
            item.put("archive_md5", archive.md5);
            item.put("update_time", archive.updateTime);
            list.add(item);
        }
        return withData(list);
    }

    public Map<String, Object> delete(Map<String, String> params) {
        Map<String, Object> refused = check(params, true);
        if (refused != null) {
            return refused;
        }
        if (archives.remove(key(params)) == null) {
            return BackendStandIn.fail(NO_ARCHIVE, "存档不存在");
        }
        return BackendStandIn.ok();
    }

    /** Drops the upload still pending for the slot, if any. */
    public Map<String, Object> cancel(Map<String, String> params) {
        Map<String, Object> refused = check(params, true);
        if (refused != null) {
            return refused;
        }
        cancel(key(params));
        return BackendStandIn.ok();
    }

    private void cancel(String key) {
        Archive archive = pending.remove(key);
        if (archive != null) {
            uploadTokens.values().remove(archive);
        }
    }

    /** The presigned URLs: PUT stores the file of an upload token, GET sends the file of a download token. */
    public void transfer(HttpExchange exchange) throws IOException {
        String token = exchange.getRequestURI().getPath().substring(OBJECT_PATH.length());
        byte[] body = new byte[0];
        int status;
        if ("PUT".equals(exchange.getRequestMethod())) {
            Archive archive = uploadTokens.remove(token);
            byte[] data;
            try (InputStream in = exchange.getRequestBody()) {
                data = in.readAllBytes();
            }
            String key = archive == null ? null : archive.uid + "|" + archive.type + "|" + archive.slot;
            if (archive == null || pending.get(key) != archive) {
                status = 404;
            } else if (data.length != archive.size || !md5(data).equalsIgnoreCase(String.valueOf(archive.md5))) {
                status = 400;
            } else {
                archive.data = data;
                archive.updateTime = System.currentTimeMillis();
                pending.remove(key, archive);
                archives.put(key, archive);
                status = 200;
            }
        } else {
            Archive archive = downloadTokens.remove(token);
            status = archive == null || archive.data == null ? 404 : 200;
            if (status == 200) {
                body = archive.data;
            }
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Map<String, Object> check(Map<String, String> params, boolean needsSlot) {
        if (accounts.byKey(params.get("uid"), params.get("access_key")) == null) {
            return BackendStandIn.fail(NOT_LOGGED_IN, "请先登录");
        }
        if (isEmpty(params.get("archive_type")) || (needsSlot && isEmpty(params.get("archive_slot")))) {
            return BackendStandIn.fail(MISSING_INPUT, "缺少存档类型或位置");
        }
        return null;
    }

    private static String key(Map<String, String> params) {
        return params.get("uid") + "|" + params.get("archive_type") + "|" + params.get("archive_slot");
    }

    private static String md5(byte[] data) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static long number(String value) {
        try {
            return Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        }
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
