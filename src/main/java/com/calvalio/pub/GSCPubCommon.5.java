/*
 * Exposes the SDK's public feature calls to the game and hands each one to the module that does
 * the work: ad-task events, the archive manager, mini programs, SMS verification, URI routing, the
 * web container, payment, the network probe and the live video panel. Every method first passes
 * its arguments to PatchProxy.proxy with the shared static changeQuickRedirect. Its own body runs
 * only when the returned result is not supported, and value-returning methods otherwise return
 * redirect.result. Listener-based calls wrap the caller's listener in a CallbackTracker named
 * after the method and report through it, usually from asynchronous callbacks. Payment calls need
 * a logged-in user from GSCPub, build an OrderReqModel and parse the JSON reply into
 * CallBackModel.
 */
package com.calvalio.pub;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.callback.CallbackManager;
import com.base.minilauncher.MPConfigDelegate;
import com.base.minilauncher.MPLauncher;
import com.base.router.launcher.Router;
import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.bsgamesdk.android.callbacklistener.OrderCallbackListener;
import com.gs.general.live.BLivePanel;
import com.gs.general.live.interfaces.LiveVideoActionCallback;
import com.gs.general.useremail.GSUserCenterEmailHelper;
import com.gs.general.useremail.interfaces.UserMailViewCallback;
import com.calvalio.base.RouteCallback;
import com.calvalio.base.model.CallBackModel;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.IAdTasksService;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.common_interface.interfaces.CommonPresenter;
import com.calvalio.networkprobe.GscNetworkProbeHelper;
import com.calvalio.networkprobe.listener.NetworkProbeListener;
import com.calvalio.progurad.ArchiveRecorder;
import com.calvalio.pub.utils.ThirdAppLauncher;
import com.calvalio.sms_verification.SmsVerificationParams;
import com.calvalio.webcontainer.WebContainerConfig;
import com.calvalio.webcontainer.WebContainerEntrance;
import copy.google.json.JSON;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class GSCPubCommon {
    /**
     * Static, so one value serves every instance and goes into every proxy call in this class.
     * Each anonymous class below declares its own field of the same name, which its methods use
     * instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Forwards a custom event to the ad-task provider found through the router. If the router
     * yields nothing that implements IAdTasksService, including null, the event is dropped without
     * any report.
     */
    public void onGameAddiction(String event, Map<String, String> data, boolean background) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{event, data, new Byte(background ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17052, new Class[]{String.class, Map.class, Boolean.TYPE}, Void.TYPE);
        if (!redirect.isSupported) {
            Object service = Router.getInstance().build("/gsc_adtasks/AdsTaskProvider").navigation();
            if (service instanceof IAdTasksService) {
                JSONObject json = new JSONObject();
                // A null map still sends the event, with an empty JSON object.
                if (data != null) {
                    for (Map.Entry<String, String> entry : data.entrySet()) {
                        // Each put is guarded on its own, so an entry that makes put throw is
                        // skipped and the other entries are still copied.
                        try {
                            json.put(entry.getKey(), entry.getValue());
                        } catch (Throwable th) {
                        }
                    }
                }
                ((IAdTasksService) service).onCustomEvent(event, json, background);
            }
        }
    }

    /**
     * Checks archive initialisation for the activity first and reports the outcome to the caller
     * through the tracker. The key, value and timestamp are recorded only on success, while
     * failures and errors just pass the error on.
     */
    public void openArchiveManager(Activity activity, String archiveKey, String archiveValue, final long timestamp, CallbackListener listener) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{activity, archiveKey, archiveValue, new Long(timestamp), listener}, this, changeQuickRedirect, false, 16989, new Class[]{Activity.class, String.class, String.class, Long.TYPE, CallbackListener.class}, Void.TYPE);
        if (!redirect.isSupported) {
            Log.i("GSCPubCommon", "oAM");
            final CallbackTracker tracker = new CallbackTracker("openArchiveManager", listener);
            // The anonymous listener captures archiveKey, archiveValue and timestamp, so they must
            // stay effectively final.
            checkArchiveInit(activity, new CallbackListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFailed(BSGameSdkError error) {
                    PatchProxyResult redirect = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 17128, new Class[]{BSGameSdkError.class}, Void.TYPE);
                    if (!redirect.isSupported) {
                        tracker.onFailed(error);
                    }
                }

                @Override
                public void onError(BSGameSdkError error) {
                    PatchProxyResult redirect = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 17129, new Class[]{BSGameSdkError.class}, Void.TYPE);
                    if (!redirect.isSupported) {
                        tracker.onError(error);
                    }
                }

                @Override
                public void onSuccess(Bundle bundle) {
                    PatchProxyResult redirect = PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 17127, new Class[]{Bundle.class}, Void.TYPE);
                    if (!redirect.isSupported) {
                        // The caller is notified before the record is written, so a listener that
                        // reads ArchiveRecorder inside onSuccess will not yet see this entry.
                        tracker.onSuccess(bundle);
                        ArchiveRecorder.getInstance().record(archiveKey, archiveValue, timestamp);
                    }
                }
            });
        }
    }

    @Deprecated
    public boolean openLiveVideo(Activity activity, Point popStartPoint, Point popEndPoint) {
        new CallbackTracker("openLiveVideo");
        return BLivePanel.getInstance().open(activity, popStartPoint, popEndPoint);
    }

    /**
     * Launches a mini program through MPLauncher. The delegate hands over the game's identity from
     * UpDataModel and the two arguments as the target.
     */
    public void openMiniProgram(String programName, String programId) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{programName, programId}, this, changeQuickRedirect, false, 16958, new Class[]{String.class, String.class}, Void.TYPE);
        if (!redirect.isSupported) {
            new CallbackTracker("openMiniProgram");
            final String str = programName;
            final String str2 = programId;
            // Uses the application context rather than an activity, so the launch is not tied to
            // any screen's lifecycle.
            MPLauncher.getInstance().launch(CommonUtils.getApplication().getApplicationContext(), new MPConfigDelegate() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public String getAppKey() {
                    // Not proxied, and reads the static UpDataModel.appKey when the launcher asks,
                    // not when openMiniProgram is called.
                    return UpDataModel.appKey;
                }

                @Override
                public ArrayList<String> getConfigRequestUrl() {
                    PatchProxyResult redirect = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17097, new Class[0], ArrayList.class);
                    if (redirect.isSupported) {
                        return (ArrayList) redirect.result;
                    }
                    // Builds a new list on every call, so the launcher can change it without
                    // affecting later calls. The order of the two hosts is kept as added.
                    ArrayList<String> url = new ArrayList<>();
                    url.add("https://line1-sdk-app-api.gamesdk.example");
                    url.add("https://line3-sdk-app-api.gamesdk.example");
                    return url;
                }

                @Override
                public String getConfigRequestPath() {
                    return "/api/config/third_party_param";
                }

                @Override
                public String getGameId() {
                    PatchProxyResult redirect = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17098, new Class[0], String.class);
                    if (redirect.isSupported) {
                        return (String) redirect.result;
                    }
                    return UpDataModel.getGame_id();
                }

                @Override
                public String getCpId() {
                    return "";
                }

                @Override
                public String getChannelId() {
                    return "";
                }

                @Override
                public String getSdkVersion() {
                    PatchProxyResult redirect = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17099, new Class[0], String.class);
                    if (redirect.isSupported) {
                        return (String) redirect.result;
                    }
                    return UpDataModel.getSdk_ver();
                }

                @Override
                public int getMiniProgramType() {
                    return 0;
                }

                @Override
                public String getMiniProgramAppId() {
                    // programName, the first argument, is what the launcher receives as the app
                    // id.
                    return str;
                }

                @Override
                public String getMiniProgramPath() {
                    // programId, the second argument, is what the launcher receives as the path.
                    return str2;
                }
            });
        }
    }

    public void openReview() {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17062, new Class[0], Void.TYPE);
        if (!redirect.isSupported) {
            GSCPub.getInstance().openReview();
        }
    }

    /**
     * Stores the four values in SmsVerificationParams before delegating to GSCPub with the same
     * values and the caller's listener.
     */
    public void openSMSVerification(Activity activity, String appId, String appKey, String username, String token, CallbackListener callbackListener) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{activity, appId, appKey, username, token, callbackListener}, this, changeQuickRedirect, false, 17011, new Class[]{Activity.class, String.class, String.class, String.class, String.class, CallbackListener.class}, Void.TYPE);
        if (!redirect.isSupported) {
            SmsVerificationParams.set(appId, appKey, username, token);
            GSCPub.getInstance().openSMSVerification(activity, appId, appKey, username, token, callbackListener);
        }
    }

    /**
     * Plain delegation; ThirdAppLauncher decides what to do with the package name, download URL
     * and page name.
     */
    public void openThirdApp(Context context, String packageName, String downloadUrl, String pageName) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{context, packageName, downloadUrl, pageName}, this, changeQuickRedirect, false, 17001, new Class[]{Context.class, String.class, String.class, String.class}, Void.TYPE);
        if (!redirect.isSupported) {
            ThirdAppLauncher.open(context, packageName, downloadUrl, pageName);
        }
    }

    /**
     * Routes a portal URI to the service the router resolves for it, and reports the outcome
     * through the tracker. Every failure path reports code 2001 with the same message.
     */
    public void openUri(String uri, CallbackListener callbackListener) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{uri, callbackListener}, this, changeQuickRedirect, false, 17022, new Class[]{String.class, CallbackListener.class}, Void.TYPE);
        if (!redirect.isSupported) {
            Log.i("GSCPubCommon", "openUri");
            final CallbackTracker tracker = new CallbackTracker("openUri", callbackListener);
            try {
                // A null or empty string, or any other prefix, is turned into an exception so that
                // it reaches the shared catch below.
                if (TextUtils.isEmpty(uri) || !uri.startsWith("biligame://portal")) {
                    throw new IllegalArgumentException("invalid uri");
                }
                // The parsed Uri is used twice: its query gives the parameters, and the whole Uri
                // picks the route. The navigation result is cast to BaseRouteProcessService, so a
                // null result or a different type also ends in the catch.
                Uri skip = Uri.parse(uri);
                Bundle bundle = new Bundle();
                // Every query parameter becomes a string entry in the bundle. For example,
                // "?a=1&b=2" gives the keys a and b with the values "1" and "2".
                Map<String, String> parameters = com.base.router.utils.TextUtils.splitQueryParameters(skip);
                for (String key : parameters.keySet()) {
                    bundle.putString(key, parameters.get(key));
                }
                ((BaseRouteProcessService) Router.getInstance().build(skip).navigation()).withParams(bundle).subscribe(new RouteCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(Bundle bundle) {
                        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 17198, new Class[]{Bundle.class}, Void.TYPE);
                        if (!redirect.isSupported) {
                            tracker.onSuccess(bundle);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onFailed() {
                        PatchProxyResult redirect = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17197, new Class[0], Void.TYPE);
                        if (!redirect.isSupported) {
                            // The route reports failure without details, so the tracker always
                            // gets the fixed 2001 error.
                            tracker.onFailed(new BSGameSdkError(2001, "跳转失败，uri无效"));
                        }
                    }
                });
            } catch (Exception e) {
                // Catches the prefix check, parse errors, a failed cast or a null service, and
                // anything thrown while subscribing.
                tracker.onFailed(new BSGameSdkError(2001, "跳转失败，uri无效"));
            }
        }
    }

    /**
     * Plain delegation to the email helper; the caller's callback receives the results directly,
     * without a tracker.
     */
    public void openUserMailView(Activity activity, UserMailViewCallback callback) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, 17013, new Class[]{Activity.class, UserMailViewCallback.class}, Void.TYPE);
        if (!redirect.isSupported) {
            GSUserCenterEmailHelper.getInstance().openUserMailView(activity, callback);
        }
    }

    /**
     * Opens a URL in the web container. The tracker succeeds only when the container's close
     * callback fires. The URL is rewritten first so that it carries biz_type and biz_name, and
     * extraParams, showToolbar and fullScreen are handed to the container config.
     */
    public void openWebContainer(Context context, String url, final boolean fullScreen, final Map<String, String> extraParams, final boolean showToolbar, CallbackListener listener) {
        String str = url;
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{context, str, new Byte(fullScreen ? (byte) 1 : (byte) 0), extraParams, new Byte(showToolbar ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, false, 17023, new Class[]{Context.class, String.class, Boolean.TYPE, Map.class, Boolean.TYPE, CallbackListener.class}, Void.TYPE);
        if (!redirect.isSupported) {
            Log.i("GSCPubCommon", "openWC");
            CallbackTracker tracker = new CallbackTracker("openWebContainer", listener);
            final CallbackTracker callbackTracker = tracker;
            // The close callback is registered under a fixed key before the container opens, so
            // the close event cannot be missed. The bundle passed to it is forwarded to the caller
            // as the success result.
            CallbackManager.getInstance().registerCallback("callback_web_container_close", new CallbackManager.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void callback(Bundle bundle) {
                    PatchProxyResult redirect = PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 17210, new Class[]{Bundle.class}, Void.TYPE);
                    if (!redirect.isSupported) {
                        callbackTracker.onSuccess(bundle);
                    }
                }
            });
            // Tag the URL as opened from a game, with the host app's label as biz_name
            try {
                Uri skip = Uri.parse(str);
                // The branch depends only on whether biz_name already has a value. If biz_name is
                // present and biz_type is absent, the biz_type replacement matches nothing and no
                // biz_type is added.
                if (!TextUtils.isEmpty(skip.getQueryParameter("biz_name"))) {
                    // Replaces each existing value in place. For example,
                    // "?biz_type=web&biz_name=abc" becomes "?biz_type=game&biz_name=" followed by
                    // the app label, and any other parameters stay untouched.
                    str = str.replaceAll("(biz_type=[^&]*)", "biz_type=game").replaceAll("(biz_name=[^&]*)", "biz_name=" + context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
                } else {
                    Uri.Builder uriBuilder = skip.buildUpon();
                    uriBuilder.appendQueryParameter("biz_type", "game");
                    uriBuilder.appendQueryParameter("biz_name", context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString());
                    str = uriBuilder.build().toString();
                }
            } catch (Exception e) {
                // If assembly throws, str keeps the caller's URL unchanged, because it is only
                // reassigned after a rewrite completes. The container still opens with that URL.
                Exception e2 = e;
                e2.printStackTrace();
                Log.e("GSCPubCommon", "oWC assembleUrl exception : " + e2.getMessage());
            }
            // The container is always closable and always carries extra parameters; fullScreen
            // selects the value sizeModel returns.
            WebContainerEntrance.open(str, new WebContainerConfig() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean enableClose() {
                    return true;
                }

                @Override
                public boolean autoCarryExtraParams() {
                    return true;
                }

                @Override
                public Map<String, String> extraParams() {
                    return extraParams;
                }

                @Override
                public boolean showToolbar() {
                    return showToolbar;
                }

                @Override
                public int sizeModel() {
                    return fullScreen ? 1 : 5;
                }

                @Override
                public Object urlExtraParamsObject() {
                    PatchProxyResult redirect = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17211, new Class[0], Object.class);
                    if (redirect.isSupported) {
                        return redirect.result;
                    }
                    // Unless a patch intercepts it, this returns whatever WebContainerConfig
                    // provides by default.
                    return super.urlExtraParamsObject();
                }
            });
        }
    }

    /**
     * Places an order with caller-supplied amounts and signature. The tracker reports each outcome
     * with a trade number: the caller's out_trade_no for local and parse errors, or the numbers
     * the server returns on success.
     */
    public void pay(String username, String role, String merchantID, final int goodWorth, final int game_money, final String out_trade_no, String name, String desc, String ext, String callbackUrl, String orderSign, OrderCallbackListener listener) {
        String str = orderSign;
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{username, role, merchantID, new Integer(goodWorth), new Integer(game_money), out_trade_no, name, desc, ext, callbackUrl, str, listener}, this, changeQuickRedirect, false, 16982, new Class[]{String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, String.class, OrderCallbackListener.class}, Void.TYPE);
        if (!redirect.isSupported) {
            final CallbackTracker tracker = new CallbackTracker("pay", listener);
            Log.i("GSCPubCommon", "pay");
            try {
                // A failure of CommonPresenter.prepare is ignored, and payment carries on
                // regardless.
                CommonPresenter.prepare();
            } catch (Exception e) {
            }
            UserInfoModel user = GSCPub.getInstance().getUserInfo();
            // Stops with error 3002 before any request when no user is cached or the uid is empty;
            // out_trade_no is echoed so the game can match the failure to its order.
            if (user == null || TextUtils.isEmpty(user.uid)) {
                tracker.onError(out_trade_no, new BSGameSdkError(Integer.parseInt("3002"), "未登录或者登录已过期"));
                return;
            }
            OrderReqModel orderReq = new OrderReqModel();
            orderReq.setOrigin_uid(user.uid);
            orderReq.setRole(role);
            orderReq.setMoney(goodWorth);
            orderReq.setGame_money(game_money);
            orderReq.setOut_trade_no(out_trade_no);
            orderReq.setProduct_name(name);
            orderReq.setProduct_desc(desc);
            orderReq.setExtension_info(ext);
            orderReq.setNotify_url(callbackUrl);
            orderReq.setOrder_sign(str);
            orderReq.setUsername(username);
            // Every field of the request comes from the arguments, except origin_uid, which comes
            // from the logged-in user.
            GSCPub.getInstance().requestPay(orderReq, new Callback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(String str) {
                    PatchProxyResult redirect = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 17118, new Class[]{String.class}, Void.TYPE);
                    if (!redirect.isSupported) {
                        try {
                            CallBackModel cbm = new JSON().fromJson(str, CallBackModel.class);
                            // Reports the trade numbers parsed from the server reply, not the ones
                            // the caller passed. Any parse problem falls through to the 2001 error
                            // with the caller's out_trade_no.
                            tracker.onSuccess(cbm.out_trade_no, cbm.bs_trade_no);
                        } catch (Throwable th) {
                            tracker.onError(out_trade_no, new BSGameSdkError(Integer.valueOf("2001").intValue(), "服务器返回数据异常"));
                        }
                    }
                }

                @Override
                public void onFailed(String str) {
                    PatchProxyResult redirect = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 17119, new Class[]{String.class}, Void.TYPE);
                    if (!redirect.isSupported) {
                        try {
                            CallBackModel cbm = new JSON().fromJson(str, CallBackModel.class);
                            String msg = "支付失败";
                            // Falls back to a fixed message when the reply carries no msg, so the
                            // error is never reported with an empty text.
                            if (!TextUtils.isEmpty(cbm.msg)) {
                                msg = cbm.msg;
                            }
                            // The server code becomes the error code. A reply that fails to parse,
                            // or a code that is not numeric, ends in the catch and is reported as
                            // error 2001 instead.
                            tracker.onFailed(out_trade_no, new BSGameSdkError(Integer.valueOf(cbm.code).intValue(), msg));
                        } catch (Throwable th) {
                            tracker.onError(out_trade_no, new BSGameSdkError(Integer.valueOf("2001").intValue(), "服务器返回数据异常"));
                        }
                    }
                }
            });
        }
    }

    /**
     * Orders by product id only, and the server supplies the price and the rest of the order. The
     * tracker always reports productID in the trade-number slot, paired with the server's
     * bs_trade_no on success.
     */
    public void payV2(String username, String role, String merchantID, String productID, OrderCallbackListener callbackListener) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{username, role, merchantID, productID, callbackListener}, this, changeQuickRedirect, false, 16984, new Class[]{String.class, String.class, String.class, String.class, OrderCallbackListener.class}, Void.TYPE);
        if (!redirect.isSupported) {
            Log.i("GSCPubCommon", "payV2");
            final CallbackTracker tracker = new CallbackTracker("payV2", callbackListener);
            final String str = productID;
            UserInfoModel user = GSCPub.getInstance().getUserInfo();
            if (user == null || TextUtils.isEmpty(user.uid)) {
                tracker.onError(productID, new BSGameSdkError(Integer.parseInt("3002"), "未登录或者登录已过期"));
                return;
            }
            OrderReqModel orderReq = new OrderReqModel();
            orderReq.setOrigin_uid(user.uid);
            orderReq.setRole(role);
            orderReq.setProduct_id(str);
            GSCPub.getInstance().requestPayV2(orderReq, new Callback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(String response) {
                    PatchProxyResult redirect = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17120, new Class[]{String.class}, Void.TYPE);
                    if (!redirect.isSupported) {
                        try {
                            CallBackModel callBackModel = new JSON().fromJson(response, CallBackModel.class);
                            // Unlike pay, which reports the server's out_trade_no, this reports
                            // the caller's productID.
                            tracker.onSuccess(str, callBackModel.bs_trade_no);
                        } catch (Throwable th) {
                            tracker.onError(str, new BSGameSdkError(Integer.valueOf("2001").intValue(), "服务器返回数据异常"));
                        }
                    }
                }

                @Override
                public void onFailed(String response) {
                    PatchProxyResult redirect = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17121, new Class[]{String.class}, Void.TYPE);
                    if (!redirect.isSupported) {
                        try {
                            CallBackModel callBackModel = new JSON().fromJson(response, CallBackModel.class);
                            // Passes the server's code and msg through unchanged. A code that is
                            // not numeric, or a reply that cannot be parsed, is reported as error
                            // 2001 instead.
                            tracker.onFailed(str, new BSGameSdkError(Integer.valueOf(callBackModel.code).intValue(), callBackModel.msg));
                        } catch (Throwable th) {
                            tracker.onError(str, new BSGameSdkError(Integer.valueOf("2001").intValue(), "服务器返回数据异常"));
                        }
                    }
                }
            });
        }
    }

    /**
     * Runs the probe with the application object; results go straight to the caller's listener.
     */
    public void probeNetwork(NetworkProbeListener listener) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 17038, new Class[]{NetworkProbeListener.class}, Void.TYPE);
        if (!redirect.isSupported) {
            new CallbackTracker("probeNetwork");
            GscNetworkProbeHelper.probeNetwork(CommonUtils.getApplication(), listener);
        }
    }

    /**
     * Forwards the four display values to the shared BLivePanel instance.
     */
    public void refreshLiveVideoState(String number, String name, String subName, String alarm) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{number, name, subName, alarm}, this, changeQuickRedirect, false, 17054, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE);
        if (!redirect.isSupported) {
            new CallbackTracker("refreshLiveVideoState");
            BLivePanel.getInstance().refreshState(number, name, subName, alarm);
        }
    }

    /**
     * Registers the callback with the BLivePanel singleton, so it applies to the live panel as a
     * whole and not to this object.
     */
    public void registerLiveVideoActionCallback(LiveVideoActionCallback liveVideoActionCallback) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{liveVideoActionCallback}, this, changeQuickRedirect, false, 17059, new Class[]{LiveVideoActionCallback.class}, Void.TYPE);
        if (!redirect.isSupported) {
            BLivePanel.getInstance().registerActionCallback(liveVideoActionCallback);
        }
    }

    /**
     * Returns the panel's own answer on whether it reopened, unless a patch supplies the result.
     */
    public boolean reopenLiveVideoFromBackground() {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17058, new Class[0], Boolean.TYPE);
        if (redirect.isSupported) {
            return ((Boolean) redirect.result).booleanValue();
        }
        new CallbackTracker("reopenLiveVideoFromBackground");
        return BLivePanel.getInstance().reopenFromBackground();
    }

}
