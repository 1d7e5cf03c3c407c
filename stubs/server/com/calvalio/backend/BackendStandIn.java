// Stand-in for the SDK's backend: the loopback HTTP server, its route table, the test hooks and the setting that points the SDK at it.
package com.calvalio.backend;

import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.interfaces.CommonInterface;
import com.jallevan.net.ConfigInterface;
import com.calvalio.pub.deploy.PluginConfig;
import com.calvalio.progurad.LoginManager;
import com.calvalio.lib.neurons.NeuronsWrapper;
import com.gs.general.base.interfaces.GeneralInterface;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class BackendStandIn {

    /** Answers one request: gets the form and query parameters, returns the JSON object to send. */
    public interface Route {
        Map<String, Object> answer(Map<String, String> params);
    }

    public final Accounts accounts = new Accounts();
    public final OtpStore otps = new OtpStore();
    public final ConfigRoute config = new ConfigRoute();
    public final AdTaskRoutes adTasks = new AdTaskRoutes();
    public final LiveRoutes live = new LiveRoutes();
    public final UserMailRoutes mail = new UserMailRoutes();
    public final PluginRoutes plugins = new PluginRoutes();
    public final NeuronRoutes neuron = new NeuronRoutes();
    public final CloudStorageRoutes storage = new CloudStorageRoutes(accounts, this::url);
    public final ArchiveRoutes archives = new ArchiveRoutes(accounts);
    public final CampaignRoutes campaign = new CampaignRoutes(accounts);
    public final CommonRoutes common = new CommonRoutes(accounts);
    public final StepRoutes steps = new StepRoutes(accounts);
    public final CaptchaRoutes captcha = new CaptchaRoutes();
    public final ThirdRoutes third = new ThirdRoutes(accounts, otps, this::url);
    public final QrLoginRoutes qrLogin = new QrLoginRoutes(accounts, this::url);
    public final CloudGameRoutes cloudGame = new CloudGameRoutes(accounts);
    public final AccountRoutes account = new AccountRoutes(accounts, otps);
    public final AccountProtectRoutes protect = new AccountProtectRoutes(accounts, otps);
    public final QuickLoginRoutes quickLogin = new QuickLoginRoutes(accounts, config);
    public final PayRoutes pay = new PayRoutes(accounts);
    public final ShareRoutes share = new ShareRoutes();
    public final GateRoutes gates = new GateRoutes(accounts, otps, this::url);
    public final FriendsAuthRoutes friendsAuth = new FriendsAuthRoutes(accounts);
    public final LocationRoutes location = new LocationRoutes();
    public final UnregisterRoutes unregister = new UnregisterRoutes(accounts, otps);

    private final Gson gson = new Gson();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, Deque<String>> nextReplies = new ConcurrentHashMap<>();
    private final Map<String, AtomicInteger> counts = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> lastParams = new ConcurrentHashMap<>();
    private HttpServer server;

    public BackendStandIn() {
        LoginRoutes login = new LoginRoutes(accounts, otps);
        route(CommonInterface.CONFIG, params -> config.answer(url(), "0"));
        route(CommonInterface.SDK_HOT_CONFIG, params -> config.hotConfig());
        route(CommonInterface.FORCE_UPDATE, config::forceUpdate);
        route(CommonInterface.ANNOUNCEMENT_PATH, params -> config.announcements());
        route(StepRoutes.SEAL_BIND, steps::sealBind);
        route(UnregisterRoutes.INIT, unregister::init);
        route(UnregisterRoutes.SEND_CODE, unregister::sendCode);
        route(UnregisterRoutes.APPLY, unregister::apply);
        route(UnregisterRoutes.THIRD_INIT, unregister::thirdInit);
        route(UnregisterRoutes.THIRD_APPLY, unregister::thirdApply);
        route(GateRoutes.BIND_TEL, gates::bindTel);
        route(CommonInterface.AGREEMENT_CONFIG, gates::agreementConfig);
        route(CommonInterface.LOGIN_OPT, login::loginByOtp);
        route(CommonInterface.ISSUE_CIPHER, account::issueCipher);
        route(CommonInterface.LOGIN, account::login);
        route(CommonInterface.CHECK_SMS, account::checkResetCode);
        route(CommonInterface.RESET_PWD, account::resetPassword);
        route(AdTaskRoutes.STRATEGY, adTasks::strategy);
        route(AdTaskRoutes.GET_ORDERS, adTasks::getOrders);
        route(AdTaskRoutes.CONFIRM_ORDERS, adTasks::confirmOrders);
        route(CommonInterface.NOTICE, common::noticeList);
        route(CommonInterface.ACTIVATE, common::activate);
        route(CommonInterface.CREATE_ROLE, common::roleReport);
        route(CommonInterface.NOTIFY_ZONE, common::roleReport);
        route(CommonInterface.COUNTRY_LIST, common::countryList);
        route(CommonInterface.GET_FREE_URL, common::freeUrl);
        route(CommonInterface.TOKEN_RENEWAL, common::tokenRenewal);
        route(GeneralInterface.LIVE_CARD_INIT, live::init);
        route(GeneralInterface.BLIVE_CARD_LIST, live::cardList);
        route(GeneralInterface.LIVE_CARD_STATE, live::cardState);
        route(GeneralInterface.LIVE_CARD_SEND, live::sendDanmaku);
        route(GeneralInterface.LIVE_CARD_REPORT, live::report);
        route(GeneralInterface.LIVE_CARD_FOLLOW, live::follow);
        route(GeneralInterface.LIVE_CARD_AUTH, live::auth);
        route(GeneralInterface.USER_CENTER_EMAIL_QUERY_MESSAGE_LIST, mail::list);
        route(GeneralInterface.USER_CENTER_EMAIL_SHOW_RED_DOT, mail::redDot);
        route(GeneralInterface.USER_CENTER_EMAIL_QUERY_MESSAGE_CONTENT, mail::content);
        route(GeneralInterface.USER_CENTER_EMAIL_READ_ALL_MESSAGES, mail::readAll);
        route(PluginConfig.PLUGIN_CONFIG_PATH, plugins::config);
        route(GeneralInterface.CLOUD_STORAGE_BIG_UPDATE_URL, storage::update);
        route(GeneralInterface.CLOUD_STORAGE_BIG_DOWNLOAD_URL, storage::download);
        route(GeneralInterface.CLOUD_STORAGE_BIG_LIST, storage::list);
        route(GeneralInterface.CLOUD_STORAGE_BIG_DELETE, storage::delete);
        route(GeneralInterface.CLOUD_STORAGE_BIG_CANCEL, storage::cancel);
        route(LoginManager.ARCHIVE_LOGIN, archives::login);
        route(LoginManager.ARCHIVE_UPLOAD, archives::upload);
        route(LoginManager.ARCHIVE_DOWNLOAD, archives::download);
        route(LoginManager.ARCHIVE_DELETE, archives::delete);
        route(LoginManager.ARCHIVE_LIST, archives::list);
        route(GeneralInterface.CAMPAIGN_PAGE_FETCH, campaign::fetch);
        TouristRoutes tourist = new TouristRoutes(accounts, otps);
        route(TouristRoutes.TOURIST_LOGIN, tourist::login);
        route(TouristRoutes.TOURIST_BIND_TEL, tourist::bindTel);
        route(CaptchaRoutes.START_CAPTCHA, captcha::start);
        route(CaptchaRoutes.CLIENT_START_CAPTCHA, captcha::start);
        route(CommonInterface.TOKEN_EXCHANGE, third::tokenExchange);
        route(CommonInterface.THIRD_LOGIN, third::login);
        route(CommonInterface.THIRD_CONFIG, third::config);
        route(CommonInterface.MOBILE_BIND, third::mobileBind);
        route(CommonInterface.THIRD_SEND_OTP, third::sendOtp);
        route(CommonInterface.THIRD_UNBIND, third::unbind);
        route(CommonInterface.THIRD_BIND_INFO, third::bindInfo);
        route(ThirdRoutes.APPLE_AUTHORIZE, third::appleAuthorize);
        route(QrLoginRoutes.GENERATE, qrLogin::generate);
        route(QrLoginRoutes.STATUS, qrLogin::status);
        route(QrLoginRoutes.CHECK, qrLogin::check);
        route(QrLoginRoutes.CONFIRM, qrLogin::confirm);
        route(CloudGameRoutes.TOKEN_LOGIN, cloudGame::tokenLogin);
        route(CommonInterface.ONE_KEY_LOGIN, quickLogin::login);
        route(CommonInterface.PAY_NATIVE, pay::nativePay);
        route(CommonInterface.PAY_NATIVE_SUBMIT, pay::submit);
        route(CommonInterface.PAY_NATIVE_QUERY_ORDER, pay::queryNative);
        route(CommonInterface.PAY_CONFIG, pay::config);
        route(CommonInterface.PAY_CHANNEL_CONSULT_V2, pay::consult);
        route(CommonInterface.PAY_CHANNEL_CONSULT, pay::consult);
        route(CommonInterface.PAY_TRIGGER_V2, params -> ok());
        route(CommonInterface.ADD_PAY_ORDER, pay::addPayOrder);
        route(CommonInterface.QUERY_PAY_ORDER, pay::queryPayOrder);
        route(CommonInterface.PAY_PAL_VERIFY, pay::paypalVerify);
        route(CommonInterface.CAN_PAY, pay::canPay);
        route(CommonInterface.PURCHASE_RESUME, pay::resume);
        route(CommonInterface.PREMIUM_QUERY, pay::contactQuery);
        route(CommonInterface.PREMIUM_EVENT_UPDATE, pay::webViewEvent);
        route(CommonInterface.SHARE, share::config);
        route(CommonInterface.OTP_SEND, protect.sendOtpOr(login::sendOtp));
        route(AccountProtectRoutes.ACCT_INFO, protect::acctInfo);
        route(AccountProtectRoutes.PWD_MODIFY, protect::pwdModify);
        route(AccountProtectRoutes.SMS_SEND, protect::smsSend);
        route(AccountProtectRoutes.SMS_VERIFY, protect::smsVerify);
        route(CommonInterface.BILI_FRIENDS_AUTH, friendsAuth::grant);
        route(CommonInterface.BILI_FRIENDS_AUTH_CANCEL, friendsAuth::revoke);
        route(CommonInterface.BILI_FRIENDS_AUTH_QUERY, friendsAuth::query);
        route(LocationRoutes.GEOCODE, location::geocode);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Binds 127.0.0.1 on a free port and returns the base URL. */
    public String start() throws IOException {
        return start(0);
    }

    /** Binds 127.0.0.1 on the given port (0: a free one) and returns the base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.createContext(CloudStorageRoutes.OBJECT_PATH, storage::transfer);
        server.createContext(ConfigRoute.CAPTCHA_IMAGE, captcha::image);
        server.createContext(PluginRoutes.FILE_PATH, plugins::file);
        server.createContext(NeuronsWrapper.REPORT_PATH, neuron::post);
        server.start();
        return url();
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The next request to path gets this body (JSON or not) instead of the route's answer; queued bodies go out in order. */
    public void replyOnce(String path, String body) {
        nextReplies.computeIfAbsent(path, p -> new ArrayDeque<>()).add(body);
    }

    /** The parameters of the last request to path that its route answered, or null. */
    public Map<String, String> lastParams(String path) {
        return lastParams.get(path);
    }

    public int requestCount(String path) {
        AtomicInteger count = counts.get(path);
        return count == null ? 0 : count.get();
    }

    /** The last code sent to this phone (or mail) by the OTP path, or null. */
    public String otpFor(String channel) {
        return otps.latestCode(channel);
    }

    /** The config reply with another code, e.g. "600000", which makes the SDK apply it and resend. */
    public String configReply(String code) {
        return gson.toJson(config.answer(url(), code));
    }

    public static Map<String, Object> ok() {
        return reply("0", "ok");
    }

    public static Map<String, Object> fail(int code, String message) {
        return reply(String.valueOf(code), message);
    }

    private static Map<String, Object> reply(String code, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("message", message);
        reply.put("timestamp", String.valueOf(System.currentTimeMillis()));
        reply.put("requestId", UUID.randomUUID().toString());
        return reply;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        counts.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
        int status = 200;
        String body = null;
        Deque<String> queued = nextReplies.get(path);
        if (queued != null) {
            body = queued.poll();
        }
        if (body == null) {
            Route route = routes.get(path);
            if (route == null) {
                status = 404;
                body = "no route for " + path;
            } else {
                try {
                    Map<String, String> params = params(exchange);
                    lastParams.put(path, params);
                    body = gson.toJson(route.answer(params));
                } catch (RuntimeException e) {
                    status = 500;
                    body = e.toString();
                }
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                body.startsWith("{") ? "application/json; charset=utf-8" : "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Query parameters, then form fields of the body; a body field wins over a query one. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            try (InputStream in = exchange.getRequestBody()) {
                parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8), params);
            }
        }
        return params;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /**
     * Points every host list of GSCBaseConfig and CommonInterface at baseUrl (an origin such as
     * http://127.0.0.1:PORT). Hosts that carried a path segment (gpApiHosts, cloudStorageHosts)
     * become the bare origin, so the server sees the SDK's own path constants. Page URLs keep
     * their path under the new origin.
     */
    public static void pointSdkAt(String baseUrl) {
        String[] one = {baseUrl};
        GSCBaseConfig.defaultHttpHosts = one;
        GSCBaseConfig.defaultHttpsHosts = one;
        GSCBaseConfig.defaultLoginHttpHosts = one;
        GSCBaseConfig.defaultLoginHttpsHosts = one;
        GSCBaseConfig.defaultPayHttpHosts = one;
        GSCBaseConfig.defaultPayHttpsHosts = one;
        GSCBaseConfig.defaultRegHttpHosts = one;
        GSCBaseConfig.defaultRegHttpsHosts = one;
        GSCBaseConfig.defaultFreeFlowHttpHosts = one;
        GSCBaseConfig.defaultFreeFlowHttpsHosts = one;
        GSCBaseConfig.defaultGameInfoHosts = one;
        Arrays.fill(GSCBaseConfig.cloudStorageHosts, baseUrl);
        Arrays.fill(CommonInterface.HOST_DEVICE_INFO, baseUrl);
        for (List<String> hosts : Arrays.asList(GSCBaseConfig.apiHosts, GSCBaseConfig.sdkAppApiHosts,
                GSCBaseConfig.sdkAppApiBackupHosts, GSCBaseConfig.gpApiHosts, GSCBaseConfig.gameDataApiHosts)) {
            replace(hosts, baseUrl);
        }
        GSCBaseConfig config = GSCBaseConfig.getInstance();
        for (List<String> hosts : Arrays.asList(config.httpHosts, config.httpsHosts, config.loginHttpHosts,
                config.loginHttpsHosts, config.payHttpHosts, config.payHttpsHosts, config.regHttpHosts,
                config.regHttpsHosts, config.freeFlowHttpHosts, config.freeFlowHttpsHosts, config.gameInfoHosts)) {
            replace(hosts, baseUrl);
        }
        config.riskVerifyUrl = baseUrl + ConfigRoute.RISK_VERIFY_PAGE;
        config.riskVerifyUrlPay = baseUrl + ConfigRoute.RISK_VERIFY_PAY_PAGE;
        config.geetestUrl = baseUrl + ConfigRoute.GEETEST_PAGE;
        config.imgUrl = baseUrl + ConfigRoute.CAPTCHA_IMAGE;
        replace(ConfigInterface.CDN_HOSTS, baseUrl);
        replace(com.base.commonlib.bridge.LocationBridge.HOSTS, baseUrl);
    }

    private static void replace(List<String> hosts, String baseUrl) {
        hosts.clear();
        hosts.add(baseUrl);
    }
}
