/*
 * Exposes a facade over several SDK services: calendar permission and reminders, campaign landing
 * pages, QR scanning and QR login, crash-report extras, live panel settings, sharing, and the
 * agreement screen. Almost every method first calls PatchProxy.proxy with changeQuickRedirect and
 * its own number, and returns early when the result reports isSupported. Otherwise it hands the
 * call to a singleton manager or helper. Callback-based methods wrap the caller's listener in an
 * adapter that casts the success object to the expected type and turns a (message, code) failure
 * into BSGameSdkError(code, message). Crash-report setters and setLogDir do nothing until
 * initialized is true. The QR flow keeps a first-denial flag in SharedPreferences, which changes
 * its behaviour on later calls.
 */
package com.calvalio.pub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.base.qrcodeinterface.IResultCallback;
import com.base.qrcodeinterface.ITrackData;
import com.base.qrcodeinterface.QrCodeInterceptor;
import com.base.qrcodeinterface.QrConfig;
import com.base.qrcodeinterface.QrException;
import com.base.qrcodewrapper.QrWrapper;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.gs.events.GsLogicEventHelper;
import com.gs.general.base.constants.SceneOrientation;
import com.gs.general.live.BLivePanel;
import com.gs.general.live.interfaces.LiveShareActionCallback;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.utils.CommonDialog;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.FeatureFlagWrapper;
import com.calvalio.base.utils.GameExtraInfo;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.xsign.XSignalCallback;
import com.calvalio.base.xsign.XSignalCallbackHolder;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.lib.base.api.CrashReportApi;
import com.calvalio.progurad.ResultCallback;
import com.calvalio.progurad.CalendarPermissionManager;
import com.calvalio.progurad.CampaignManager;
import com.calvalio.skin.base.SkinContextHelper;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class GSCPubCommon {
    /**
     * Static and shared by every instance, and passed to each PatchProxy.proxy call in this class;
     * each anonymous callback declares its own field of the same name, which shadows this one
     * inside it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Gates setLogDir: while false, that method returns without storing a directory and without
     * logging anything.
     */
    public static boolean aceOnline;
    /**
     * Static, so setDebugMode on any instance changes it for all of them.
     */
    public static boolean isDebug;
    public static boolean sdkReady;
    /**
     * Read by setGameUserType, setLogDir and setProperties, which refuse to act while it is false.
     */
    public AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Receives the directory accepted by setLogDir, and only after every check there has passed.
     */
    public String bizTag;

    /**
     * 申请日历权限
     *
     * @param activity 请求的 Activity
     * @param listener 请求结果返回
     */
    public void requestCalendarPermission(final Activity activity, String orderNumber, final CallbackListener listener) {
        // When the proxy result reports isSupported, the rest of the method is skipped. Every
        // method below repeats this pattern with its own number.
        if (PatchProxy.proxy(new Object[]{activity, orderNumber, listener}, this, changeQuickRedirect, false, 17004,
                new Class[]{Activity.class, String.class, CallbackListener.class}, void.class).isSupported) {
            return;
        }
        // orderNumber is passed through unchanged, and the listener is notified only from the
        // adapter below.
        CalendarPermissionManager.getInstance().requestPermission(activity, orderNumber, new ResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void handleBundle(Bundle bundle) {
                if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 17176,
                        new Class[]{Bundle.class}, void.class).isSupported) {
                    return;
                }
                // The manager's Bundle reaches the caller unchanged.
                listener.onSuccess(bundle);
            }

            @Override
            public void onFailure(String s, int i) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(i)}, this, changeQuickRedirect, false, 17177,
                        new Class[]{String.class, int.class}, void.class).isSupported) {
                    return;
                }
                // The argument order flips here: the manager reports (message, code), but
                // BSGameSdkError takes (code, message). For example, ("denied", 3) becomes
                // BSGameSdkError(3, "denied").
                listener.onFailed(new BSGameSdkError(i, s));
            }

            @Override
            public void onSuccess(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 17178,
                        new Class[]{Object.class}, void.class).isSupported) {
                    return;
                }
                // The cast requires the manager to deliver a Bundle; any other type throws
                // ClassCastException here, and the listener is never called.
                handleBundle((Bundle) o);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 申请日历权限，并向日历添加提醒
     *
     * @param activity 传入当前Activity
     * @param listener 日历提醒结果返回
     */
    public void requestCalendarPermissionAndAddReminder(final Activity activity,
                                                        String reminderExtras,
                                                        String title,
                                                        long eventTime,
                                                        long ignoreBeforeTime,
                                                        int ignoreBefore,
                                                        final CallbackListener listener) {
        // Long and int arguments are boxed only for the proxy call; the manager receives the
        // primitive values.
        if (PatchProxy.proxy(new Object[]{activity, reminderExtras, title, new Long(eventTime),
                        new Long(ignoreBeforeTime), new Integer(ignoreBefore), listener}, this, changeQuickRedirect,
                false, 17007,
                new Class[]{Activity.class, String.class, String.class, long.class, long.class, int.class,
                        CallbackListener.class}, void.class).isSupported) {
            return;
        }
        // ignoreBeforeTime and ignoreBefore are forwarded as they are; how they are interpreted is
        // left to CalendarPermissionManager.
        CalendarPermissionManager.getInstance().addReminder(activity,
                reminderExtras,
                title,
                eventTime,
                ignoreBeforeTime,
                ignoreBefore, new ResultCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void handleBundle(Bundle bundle) {
                        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 17185,
                                new Class[]{Bundle.class}, void.class).isSupported) {
                            return;
                        }
                        listener.onSuccess(bundle);
                    }

                    @Override
                    public void onFailure(String s, int i) {
                        if (PatchProxy.proxy(new Object[]{s, new Integer(i)}, this, changeQuickRedirect, false, 17186,
                                new Class[]{String.class, int.class}, void.class).isSupported) {
                            return;
                        }
                        // Same (message, code) to (code, message) swap as in
                        // requestCalendarPermission.
                        listener.onFailed(new BSGameSdkError(i, s));
                    }

                    @Override
                    public void onSuccess(Object o) {
                        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 17187,
                                new Class[]{Object.class}, void.class).isSupported) {
                            return;
                        }
                        // Same Bundle cast precondition: a non-Bundle result throws before the
                        // listener is reached.
                        handleBundle((Bundle) o);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取运营页面
     *
     * @param extras   扩展参数
     * @param pageTags 页面标签
     * @param listener 结果返回
     */
    public void requestLandingPageAssets(String extras, String pageTags, final CallbackListener listener) {
        if (PatchProxy.proxy(new Object[]{extras, pageTags, listener}, this, changeQuickRedirect, false, 17003,
                new Class[]{String.class, String.class, CallbackListener.class}, void.class).isSupported) {
            return;
        }
        // The argument order differs: pageTags comes before extras in the manager call, the
        // reverse of this method's parameters.
        CampaignManager.getInstance().requestCampaignPages(pageTags, extras, new ResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void handleBundle(Bundle bundle) {
                if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 17173,
                        new Class[]{Bundle.class}, void.class).isSupported) {
                    return;
                }
                listener.onSuccess(bundle);
            }

            @Override
            public void onFailure(String s, int i) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(i)}, this, changeQuickRedirect, false, 17174,
                        new Class[]{String.class, int.class}, void.class).isSupported) {
                    return;
                }
                // Failure is mapped into BSGameSdkError with code and message swapped into its
                // constructor order.
                listener.onFailed(new BSGameSdkError(i, s));
            }

            @Override
            public void onSuccess(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 17175,
                        new Class[]{Object.class}, void.class).isSupported) {
                    return;
                }
                // The success result must be a Bundle, or the cast throws.
                handleBundle((Bundle) o);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 扫描二维码并用扫描结果登录
     *
     * @param listener 登录结果回调
     */
    public void scanLoginQRCode(final Callback listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 17036,
                new Class[]{Callback.class}, void.class).isSupported) {
            return;
        }
        // When QR login is disabled, the user sees a toast and the listener gets the same text
        // through onFailed, so no scanner is opened.
        if (isDisabledQrLogin()) {
            String msg = "当前扫码登录不可使用";
            ToastUtils.showToast(msg);
            listener.onFailed(msg);
            return;
        }
        new CallbackTracker("scanLoginQRCode");
        // The activity is captured before scanning, so the login uses the activity that was
        // current at request time rather than the one current when the result arrives.
        final Activity currentActivity = CommonUtils.getCurrentActivity();
        scanQRCode(new Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String qrcode) {
                if (PatchProxy.proxy(new Object[]{qrcode}, this, changeQuickRedirect, false, 17223,
                        new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                // A null or empty scan result ends the flow here without calling listener at all.
                if (!TextUtils.isEmpty(qrcode)) {
                    // The listener is first bound to this instance, then the same listener is
                    // passed to loginWithQrCode, which reports the login result.
                    bindCallback(GSCPubCommon.this, listener);
                    GSCPub.getInstance().loginWithQrCode(currentActivity, qrcode, listener);
                }
            }

            @Override
            public void onFailed(String qrcode) {
                if (PatchProxy.proxy(new Object[]{qrcode}, this, changeQuickRedirect, false, 17224,
                        new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                // Scanner failures arrive as the error code already turned into text by
                // scanQRCode, and are passed on unchanged.
                listener.onFailed(qrcode);
            }
        });
    }

    /**
     * 扫描二维码
     *
     * @param listener 回调 String 二维码的内容
     */
    public void scanQRCode(final Callback listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 17034,
                new Class[]{Callback.class}, void.class).isSupported) {
            return;
        }
        new CallbackTracker("scanQRCode");
        // With no current activity, the method returns silently and listener is never called.
        if (CommonUtils.getCurrentActivity() == null) {
            return;
        }
        // The colour is resolved through the skin context, so the scan line takes the brand colour
        // of the active skin.
        Context context = SkinContextHelper.getSkinContext(CommonUtils.getCurrentActivity());
        int pink = context.getResources().getColor(ResourceUtil.getColorId(context, "gsc_brand_pink"));
        // The gallery stays enabled unless the flag is explicitly true.
        boolean isDisableGallery = FeatureFlagWrapper.getBoolean("qrscaner_disabled_gallery", false);
        QrConfig.Builder qrBuilder = new QrConfig.Builder().setScanLineColor(pink).
                setDisabledGallery(isDisableGallery);
        QrWrapper.scanQRCode(CommonUtils.getCurrentActivity(), qrBuilder.build(), new QrCodeInterceptor() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public boolean isFirst;
            public SharedPreferences preferences;

            {
                // This initializer runs once per scanQRCode call, when the interceptor is built.
                // isFirst therefore holds the stored flag as it was at that moment, and is not
                // refreshed when whenPermissionDenied writes the preference later.
                preferences = CommonUtils.getApplication().getSharedPreferences(
                        "scan_qrcode_authorization", Context.MODE_PRIVATE);
                isFirst = preferences.getBoolean("scan_qrcode_is_first", true);
            }

            @Override
            public boolean enableDecodePlus() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17217,
                        new Class[0], boolean.class);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Decode-plus defaults to on when the flag has no value.
                boolean enable = FeatureFlagWrapper.getBoolean("enable_decode_plus", true);
                return enable;
            }

            @Override
            public boolean askPermissionBefore(final PermissionHandler handler) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{handler}, this, changeQuickRedirect, false,
                        17215, new Class[]{PermissionHandler.class}, boolean.class);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Before any denial has been recorded, the first layout is shown; afterwards the
                // alternate layout is used.
                String layoutId = isFirst ? "gsc_dialog_qr_permission" : "gsc_dialog_qr_permission_seconds";
                CommonDialog.showDialog(CommonUtils.getCurrentActivity(),
                        ResourceUtil.getLayoutId(CommonUtils.getCurrentActivity(), layoutId))
                        .setViewListener(new CommonDialog.OnCloseListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(final Dialog dialog, int which) {
                                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this,
                                        changeQuickRedirect, false, 17218,
                                        new Class[]{Dialog.class, int.class}, void.class).isSupported) {
                                    return;
                                }
                                // Button ids are resolved again on each click and compared with
                                // the two ids registered below. An id matching neither branch
                                // leaves the dialog open.
                                if (which == ResourceUtil.getId(CommonUtils.getCurrentActivity(), "tv_gs_dialog_qr_submit")) {
                                    // Only this path starts the real permission request; the
                                    // dialog is dismissed after it begins.
                                    handler.askPermission();
                                    dialog.dismiss();
                                } else if (which == ResourceUtil.getId(CommonUtils.getCurrentActivity(), "tv_gs_dialog_qr_cancel")) {
                                    // 不允许，不再申请权限，关闭二维码扫描界面
                                    handler.quit();
                                    // Cancel quits the scanner instead of requesting the
                                    // permission.
                                    dialog.dismiss();
                                }
                            }
                        }, ResourceUtil.getId(CommonUtils.getCurrentActivity(), "tv_gs_dialog_qr_submit"),
                                ResourceUtil.getId(CommonUtils.getCurrentActivity(), "tv_gs_dialog_qr_cancel"));
                // The method always returns true once the dialog is shown; the permission request
                // waits for the user's choice.
                return true;
            }

            @Override
            public boolean whenPermissionDenied(PermissionDeniedReason reason, final PermissionHandler handler) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{reason, handler}, this, changeQuickRedirect,
                        false, 17216, new Class[]{PermissionDeniedReason.class, PermissionHandler.class},
                        boolean.class);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Example: on the first denial ever, isFirst is true, so the stored flag becomes
                // false and nothing else happens. The next scanQRCode builds a new interceptor
                // that reads false, so a further denial opens the app details settings page.
                if (isFirst) {
                    // 执行SharedPreferences的修改操作
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("scan_qrcode_is_first", false);
                    // apply writes to disk asynchronously, but the in-memory preferences update at
                    // once, so the next interceptor already reads false.
                    editor.apply();
                } else {
                    // 跳转到应用详情设置页，由用户手动开启权限
                    try {
                        // Any failure while opening settings, including a missing current
                        // activity, is swallowed, so the method still reaches its return.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.parse("package:" + CommonUtils.getCurrentActivity().getPackageName());
                        intent.setData(uri);
                        CommonUtils.getCurrentActivity().startActivity(intent);
                    } catch (Throwable e) {
                        // do nothing
                    }
                }
                // The method returns false in both branches.
                return false;
            }
        }, new IResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void handleResult(String s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 17219,
                        new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                // The decoded text goes to the listener as is, with no emptiness check at this
                // level.
                listener.onSuccess(s);
            }

            @Override
            public void onFailed(QrException e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 17220,
                        new Class[]{QrException.class}, void.class).isSupported) {
                    return;
                }
                // Only the numeric code reaches the caller, as a decimal string; for example, code
                // 5 becomes "5". The exception's other details are dropped.
                listener.onFailed(e.code + "");
            }

            @Override
            public void onSuccess(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 17221,
                        new Class[]{Object.class}, void.class).isSupported) {
                    return;
                }
                // The scanner's result must be a String, or the cast throws.
                handleResult((String) o);
            }
        }, new ITrackData() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void scanTrackData(String action, Map<String, String> map) {
                if (PatchProxy.proxy(new Object[]{action, map}, this, changeQuickRedirect, false, 17222,
                        new Class[]{String.class, Map.class}, void.class).isSupported) {
                    return;
                }
                // All scanner events share one page name; only the action and the event type vary.
                String pageName = "qrcode_scan";
                EventType eventType = EventType.API;
                // The mapping is: page to VIEW, gallery to CLICK, finish and any other action to
                // API. Reassigning action leaves it unchanged. A null action throws at equals.
                if (action.equals("page")) {
                    action = "page";
                    eventType = EventType.VIEW;
                } else if (action.equals("gallery")) {
                    action = "gallery";
                    eventType = EventType.CLICK;
                } else if (action.equals("finish")) {
                    action = "finish";
                    eventType = EventType.API;
                }
                // The event is reported through the outer instance, with the scanner's map passed
                // along untouched.
                reportEvent(GSCPubCommon.this, pageName, action, eventType, map);
            }
        });
    }

    /**
     * 向Web容器发送消息
     */
    public void sendMessageToWebContainer(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 17066,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        new CallbackTracker("sendMessageToWebContainer");
        // The message is forwarded as is, with no check on null or empty.
        GsLogicEventHelper.sendMessageToWebContainer(msg);
    }


    /**
     * 设置是否是调试模式
     */
    public void setDebugMode(boolean debug) {
        // This writes the static field, so it affects every instance. Unlike the other methods, it
        // has no proxy check.
        isDebug = debug;
    }

    /**
     * 设置游戏扩展信息
     */
    public void setGameExtraInfo(Map<String, String> propertys) {
        if (PatchProxy.proxy(new Object[]{propertys}, this, changeQuickRedirect, false, 17049,
                new Class[]{Map.class}, void.class).isSupported) {
            return;
        }
        new CallbackTracker("setGameExtraInfo");
        // The map is handed over without a null or empty check, unlike setProperties.
        GameExtraInfo.setGameExtraInfo(propertys);
    }

    /**
     * 设置游戏用户类型，需在初始化后调用
     */
    public void setGameUserType(String userType) {
        if (PatchProxy.proxy(new Object[]{userType}, this, changeQuickRedirect, false, 17045,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        new CallbackTracker("setGameUserType");
        // Before initialization, the user type is only logged at info level and discarded; it is
        // not kept for later.
        if (!initialized.get()) {
            Log.i("GSCPubCommon", "please call init function first");
            return;
        }
        // The value is stored under the fixed crash-report key cp_user_type.
        CrashReportApi.addExtra("cp_user_type", userType);
    }

    /**
     * 设置直播悬浮窗原点
     *
     * @param point 原点坐标
     * @param scene 屏幕方向
     */
    public void setLivePanelOrigin(Point point, SceneOrientation scene) {
        if (PatchProxy.proxy(new Object[]{point, scene}, this, changeQuickRedirect, false, 17056,
                new Class[]{Point.class, SceneOrientation.class}, void.class).isSupported) {
            return;
        }
        new CallbackTracker("setLivePanelOrigin");
        // The point and orientation go straight to the live panel singleton; no validation is done
        // here.
        BLivePanel.getInstance().setPanelOrigin(point, scene);
    }

    /**
     * 设置直播分享回调
     *
     * @param list     分享选项
     * @param callback 分享结果
     */
    public void setLiveShareActionCallback(List<Map<String, String>> list, LiveShareActionCallback callback) {
        if (PatchProxy.proxy(new Object[]{list, callback}, this, changeQuickRedirect, false, 17057,
                new Class[]{List.class, LiveShareActionCallback.class}, void.class).isSupported) {
            return;
        }
        new CallbackTracker("setLiveShareActionCallback");
        // The share options list and callback are registered together on the live panel singleton.
        BLivePanel.getInstance().setShareActionCallback(list, callback);
    }

    /**
     * 设置日志存放目录 <br>
     * ps：需要在初始化后调用
     *
     * @param dir 日志目录，须为应用数据目录下已经存在的目录
     */
    public void setLogDir(String dir) {
        if (PatchProxy.proxy(new Object[]{dir}, this, changeQuickRedirect, false, 17048,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        new CallbackTracker("setLogDir");
        // The checks run in this order: initialized, non-empty, aceOnline, inside the app data
        // directory, existing directory. The first failure returns, and bizTag keeps its previous
        // value.
        if (!initialized.get()) {
            Log.i("GSCPubCommon", "please call init function first");
            return;
        }
        if (TextUtils.isEmpty(dir)) {
            Log.i("GSCPubCommon", "path is empty");
            return;
        }
        // Unlike the other rejections, this one logs nothing.
        if (!aceOnline) {
            return;
        }
        // The app data directory is the parent of getFilesDir(). For example, files dir
        // /data/user/0/app/files gives /data/user/0/app, so /data/user/0/app/logs passes and
        // /sdcard/logs fails. The test is a plain string prefix on the path as given.
        if (!dir.startsWith(CommonUtils.getApplication().getFilesDir().getParentFile().getAbsolutePath())) {
            Log.e("GSCPubCommon", "path not available: " + dir);
            return;
        }
        // The directory must already exist; nothing is created here.
        if (!new File(dir).isDirectory()) {
            Log.e("GSCPubCommon", "path is not dir: " + dir);
            return;
        }
        bizTag = dir;
    }

    /**
     * 设置崩溃上报的附加信息，需在初始化后调用
     */
    public void setProperties(Map<String, String> properties) {
        if (PatchProxy.proxy(new Object[]{properties}, this, changeQuickRedirect, false, 17043,
                new Class[]{Map.class}, void.class).isSupported) {
            return;
        }
        new CallbackTracker("setProperties");
        if (!initialized.get()) {
            Log.i("GSCPubCommon", "please call init function first");
            return;
        }
        // Null or empty maps are ignored. Each entry is added to the crash report as its own
        // extra, in the map's iteration order.
        if (properties != null && properties.size() > 0) {
            for (Map.Entry<String, String> entry : properties.entrySet()) {
                CrashReportApi.addExtra(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * 设置xsignal打点接口
     *
     * @param callback xsignal 打点接口
     */
    public void setXSignalCallback(XSignalCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 17068,
                new Class[]{XSignalCallback.class}, void.class).isSupported) {
            return;
        }
        new CallbackTracker("setXSignalCallback");
        // The callback is stored in the shared holder, replacing whatever was set through it
        // before.
        XSignalCallbackHolder.setXSignalCallback(callback);
    }

    /**
     * 分享
     *
     * @param context      分享上下文
     * @param shareParam   分享参数
     * @param shareLisener 分享结果
     */
    public void share(Activity context, BaseShareParam shareParam, ShareLisener shareLisener) {
        if (PatchProxy.proxy(new Object[]{context, shareParam, shareLisener}, this, changeQuickRedirect, false, 17019,
                new Class[]{Activity.class, BaseShareParam.class, ShareLisener.class}, void.class).isSupported) {
            return;
        }
        // Unlike its neighbours, share creates no CallbackTracker; it only logs before delegating.
        Log.i("GSCPubCommon", "share");
        GSCPub.getInstance().share(context, shareParam, shareLisener);
    }

    /**
     * 分享视频
     */
    public void shareVideo(String videoOssKey, String coverOssKey, Callback callback) {
        if (PatchProxy.proxy(new Object[]{videoOssKey, coverOssKey, callback}, this, changeQuickRedirect, false,
                17031, new Class[]{String.class, String.class, Callback.class}, void.class).isSupported) {
            return;
        }
        new CallbackTracker("shareVideo");
        // The two keys are forwarded in the same order, and the callback receives the result from
        // GSCPub.
        GSCPub.getInstance().shareVideoFile(videoOssKey, coverOssKey, callback);
    }

    /**
     * 显示协议和服务条款(带证照)
     *
     * @param listener 回调
     */
    public void showAgreementWithLicence(final CallbackListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 16980,
                new Class[]{CallbackListener.class}, void.class).isSupported) {
            return;
        }
        Log.i("GSCPubCommon", "sAWL");
        // Here the tracker wraps the caller's listener and is the object that reports the outcome,
        // in both the success and the failure branch.
        final CallbackTracker tracker = new CallbackTracker("showAgreementWithLicence", listener);
        GSCPub.getInstance().requestAgreement(new Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String agreementJson) {
                if (PatchProxy.proxy(new Object[]{agreementJson}, this, changeQuickRedirect, false, 17114,
                        new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                // The agreement JSON itself is not passed on; success reports only result 1 in the
                // bundle.
                Bundle bundle = new Bundle();
                bundle.putInt("result", 1);
                tracker.onSuccess(bundle);
            }

            @Override
            public void onFailed(String s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 17115,
                        new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                // Every failure, whatever its text, becomes error code 2001 with a fixed message.
                // Integer.valueOf parses the literal, so the code is the int 2001.
                BSGameSdkError bgeSDKError = new BSGameSdkError(Integer.valueOf("2001").intValue(),
                        "服务器返回数据异常");
                tracker.onError(bgeSDKError);
            }
        });
    }

}
