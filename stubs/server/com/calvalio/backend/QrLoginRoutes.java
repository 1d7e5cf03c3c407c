// Stand-in for the SDK's backend: QR-code login tickets; a ticket shown by one device, scanned (check) and confirmed by a logged-in user on another, logs the first device in as that user.
package com.calvalio.backend;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

public class QrLoginRoutes {
    public static final String GENERATE = "/api/external/qrcode.login/generate/v3";
    public static final String STATUS = "/api/external/qrcode.login/status/v3";
    public static final String CHECK = "/api/external/qrcode.login/check/v3";
    public static final String CONFIRM = "/api/external/qrcode.login/confirm/v3";

    public static final int NOT_SCANNED = 710000;
    public static final int INVALID = 710001;
    public static final int SCANNED = 710002;
    public static final int NOT_LOGGED_IN = -101;
    private static final long TICKET_MILLIS = 3L * 60 * 1000;

    private static final class Ticket {
        final long expires = System.currentTimeMillis() + TICKET_MILLIS;
        Accounts.Account scannedBy;
        boolean confirmed;
    }

    private final Accounts accounts;
    private final Supplier<String> baseUrl;
    private final Map<String, Ticket> tickets = new HashMap<>();

    public QrLoginRoutes(Accounts accounts, Supplier<String> baseUrl) {
        this.accounts = accounts;
        this.baseUrl = baseUrl;
    }

    public synchronized Map<String, Object> generate(Map<String, String> params) {
        String ticket = UUID.randomUUID().toString().replace("-", "");
        tickets.put(ticket, new Ticket());
        Map<String, Object> data = new HashMap<>();
        data.put("ticket", ticket);
        data.put("redirect_url", baseUrl.get() + "/qrcode/login");
        data.put("game_base_id", params.get("game_id"));
        Map<String, Object> reply = BackendStandIn.ok();
        reply.put("data", data);
        return reply;
    }

    /** The showing device's poll: waiting, scanned, or (once) the confirmed user; then the ticket is used up. */
    public synchronized Map<String, Object> status(Map<String, String> params) {
        String id = params.get("ticket");
        Ticket ticket = live(id);
        if (ticket == null) {
            return BackendStandIn.fail(INVALID, "二维码已失效");
        }
        if (ticket.confirmed) {
            tickets.remove(id);
            Map<String, Object> user = new HashMap<>();
            LoginRoutes.putUser(user, ticket.scannedBy);
            Map<String, Object> reply = BackendStandIn.ok();
            reply.put("data", user);
            return reply;
        }
        return ticket.scannedBy == null ? BackendStandIn.fail(NOT_SCANNED, "等待扫码")
                : BackendStandIn.fail(SCANNED, "已扫码，等待确认");
    }

    /** A logged-in user scanned the ticket. */
    public synchronized Map<String, Object> check(Map<String, String> params) {
        Accounts.Account account = accounts.byKey(params.get("uid"), params.get("access_key"));
        if (account == null) {
            return BackendStandIn.fail(NOT_LOGGED_IN, "请先登录");
        }
        Ticket ticket = live(params.get("ticket"));
        if (ticket == null || ticket.confirmed) {
            return BackendStandIn.fail(INVALID, "二维码已失效");
        }
        ticket.scannedBy = account;
        return BackendStandIn.ok();
    }

    /** The user who scanned the ticket agrees to log the showing device in. */
    public synchronized Map<String, Object> confirm(Map<String, String> params) {
        Accounts.Account account = accounts.byKey(params.get("uid"), params.get("access_key"));
        if (account == null) {
            return BackendStandIn.fail(NOT_LOGGED_IN, "请先登录");
        }
        Ticket ticket = live(params.get("ticket"));
        if (ticket == null || ticket.scannedBy != account) {
            return BackendStandIn.fail(INVALID, "二维码已失效");
        }
        ticket.confirmed = true;
        return BackendStandIn.ok();
    }

    private Ticket live(String id) {
        Ticket ticket = id == null ? null : tickets.get(id);
        if (ticket != null && ticket.expires < System.currentTimeMillis()) {
            tickets.remove(id);
            return null;
        }
        return ticket;
    }
}
