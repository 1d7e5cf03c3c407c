/*
 * Sets up the SDK's supporting services on an Application: remote feature flags, the neurons
 * reporting module, APM plugins, skinned image loading and event tracking, plus two pay entry
 * points that delegate to overloads. Every method first offers its arguments to PatchProxy with
 * the class-level redirect and returns early when the redirect reports the call as handled.
 * initNeurons and loadSkinImages read values through the same FeatureFlagsAPI singleton that
 * initFeatureFlags initialises. initNeurons writes the static sdkReady and aceOnline flags. The
 * apmStarted field makes a second initApm call on the same instance restart plugins rather than
 * rebuild them.
 */
package com.calvalio.pub;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import com.base.apm.Skynet;
import com.base.apm.jcrash.JCrashPlugin;
import com.base.apm.network.NetworkPlugin;
import com.base.apm.network.NetworkTraceConfig;
import com.base.apm.plugin.Plugin;
import com.base.apm.runtime.AppRuntimePlugin;
import com.base.apm.runtime.RuntimeConfig;
import com.base.apm.trace.TracePlugin;
import com.base.apm.trace.config.TraceConfig;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.ValueType;
import com.base.featureflag.FeatureFlagsAPI;
import com.base.imageloader.ImageLoader;
import com.base.imageloader.Target;
import com.base.trackingdata.Track;
import com.base.trackingdata.common.TrackBaseInfoDelegate;
import com.bsgamesdk.android.callbacklistener.OrderCallbackListener;
import com.calvalio.base.BaseManager;
import com.calvalio.base.model.ApmConfig;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.TagUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.lib.base.api.BLKVApi;
import com.calvalio.lib.base.api.NeuronsApi;
import com.calvalio.lib.base.config.NeuronsConfig;
import com.calvalio.lib.base.utils.LibUtils;
import com.calvalio.pub.pluginlistener.ApmPatchListener;
import com.calvalio.skin.base.SkinImageLoader;
import com.calvalio.skin.base.SkinManager;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import okhttp3.OkHttpClient;

public class GSCPubCommon {

    /**
     * Redirect passed to every PatchProxy.proxy call in this class. When the proxy reports
     * isSupported, the method body is skipped, and methods with a return value return the proxy's
     * result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Written only by initNeurons from the gsc_crash_report_switch flag. It is false until then,
     * and keeps its previous value when up-data is not ready at that call.
     */
    public static boolean sdkReady = false;
    /**
     * Written together with sdkReady from the laser_file_upload_switch flag. Both reads pass "1"
     * as the default, and only an exact "1" sets the flag to true.
     */
    public static boolean aceOnline = false;
    public static volatile GSCPubCommon instance = null;

    public AtomicBoolean initialized=new AtomicBoolean(false);

    /**
     * Per-instance guard for initApm. It is set before Skynet is built, so every later call on
     * this instance takes the restart branch, even when the first call returned early because of
     * sampling or because Skynet was already installed.
     */
    public boolean apmStarted = false;


    /**
     * Initialises the neurons module from manifest metadata and an identity provider that resolves
     * values lazily. Any Throwable is caught and printed, including the ClassNotFoundException
     * from the probe below, so a failed setup never reaches the caller and leaves the app running
     * without neurons.
     */
    public static void initNeurons(final Application application){

        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 16938, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The flags are read only when up-data is ready. Otherwise sdkReady and aceOnline are
            // left untouched, and initialisation continues whatever the crash switch says.
            if (LibUtils.isUpDataReady()) {
                String gscCrashReportStatus = FeatureFlagsAPI.getInstance().getFeatureFlagByKey("gsc_crash_report_switch","1");
                String aceSwitchStatus = FeatureFlagsAPI.getInstance().getFeatureFlagByKey("laser_file_upload_switch","1");
                sdkReady = "1".equals(gscCrashReportStatus);
                aceOnline = "1".equals(aceSwitchStatus);
                // crash reporting switched off remotely
                if (!sdkReady) {
                    return;
                }
            }

            // throws when the neurons module is not bundled
            Class.forName("com.calvalio.lib.neurons.NeuronsWrapper");
            PackageManager pkgManager = application.getPackageManager();
            // GET_META_DATA is required for applicationInfo.metaData to be filled in; without it
            // the bundle read below would be empty.
            PackageInfo pkgInfo = pkgManager.getPackageInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = pkgInfo.applicationInfo.metaData;
            // A missing FAWKES_APP_KEY falls back to "UNKNOWN", and a missing NEURON_APPID yields
            // Bundle's default of 0.
            String fawkesKey = meta.getString("FAWKES_APP_KEY", "UNKNOWN");
            int appId = meta.getInt("NEURON_APPID");
            String sdkKey=LibUtils.getSdkKey();
            // Captured once at this point, so the provider's choice of branch is fixed when
            // initNeurons runs. Up-data becoming ready later does not switch the getters over to
            // UpDataModel.
            final boolean isUpDataReady=LibUtils.isUpDataReady();
            NeuronsConfig.NeuronsConfigProvider provider = new NeuronsConfig.NeuronsConfigProvider() {
                public static ChangeQuickRedirect changeQuickRedirect;
                // uid and buvid cache the fallback reads, and an empty value means "not read yet".
                // If the stored value is empty, the preferences are read again on every call.
                public String uid = "";
                public String buvid = "";
                public String channel;

                @Override
                public String getUid() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17108, new Class[0], String.class);
                    if (result.isSupported){
                        return (String) result.result;
                    }
                    // When up-data was ready at init, the live UpDataModel value is returned on
                    // every call and the cache is never touched.
                    if(isUpDataReady){
                        return UpDataModel.getUid();
                    }
                    // The fallback reads "uid" from the rpc_info preferences until a non-empty
                    // value is cached. If the preferences object is null, uid stays "" and "" is
                    // returned.
                    if (TextUtils.isEmpty(uid)) {
                        SharedPreferences sharedPreferences = BLKVApi.getBLSharedPreferences(application, "rpc_info", true);
                        if (sharedPreferences != null) {
                            uid = sharedPreferences.getString("uid", "");
                        }
                    }
                    return TextUtils.isEmpty(uid) ? "":uid;
                }

                @Override
                public String getBuvid() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17109, new Class[0], String.class);
                    if (result.isSupported){
                        return (String) result.result;
                    }
                    if(isUpDataReady){
                        return UpDataModel.curBuvid();
                    }
                    // Same caching rules as getUid, applied to the "buvid" key of rpc_info.
                    if (TextUtils.isEmpty(buvid)) {
                        SharedPreferences sharedPreferences = BLKVApi.getBLSharedPreferences(application, "rpc_info", true);
                        if (sharedPreferences != null) {
                            buvid = sharedPreferences.getString("buvid", "");
                        }
                    }
                    return TextUtils.isEmpty(buvid) ? "":buvid;
                }

                @Override
                public String getChannel() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17110, new Class[0], String.class);
                    if (result.isSupported){
                        return (String) result.result;
                    }
                    if(isUpDataReady){
                        return UpDataModel.getChannel_id();
                    }
                    // channel starts as null, which TextUtils.isEmpty treats as empty. The first
                    // fallback call therefore resolves it through getDefaultChannel, and later
                    // calls reuse that value.
                    if (TextUtils.isEmpty(channel)) {
                        channel = getDefaultChannel();
                    }
                    return channel;
                }

                public final String getDefaultChannel() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17111, new Class[0], String.class);
                    if (result.isSupported){
                        return (String) result.result;
                    }
                    // Reads the distributor.txt asset; a missing or empty asset gives the channel
                    // "1".
                    String assets = CommonTools.getAssets(application, "distributor.txt");
                    return TextUtils.isEmpty(assets) ? "1" : assets;
                }

            };
            // versionName and versionCode come from the PackageInfo read above. A new OkHttpClient
            // is created on each call of initNeurons.
            NeuronsApi.init(application, new NeuronsConfig(appId, pkgInfo.versionName, pkgInfo.versionCode, fawkesKey, sdkKey,false, new OkHttpClient(), provider));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs the patch check, then delegates to the five-argument payV2 overload with the goods,
     * user, server and extra-data arguments and the same listener.
     */
    public void payV2(final long orderId, final String goodsId, final String gameUid, final String gameSvrId, final String extData, final OrderCallbackListener payCallbackListener) {

        Object[] args = new Object[]{orderId, goodsId, gameUid, gameSvrId, extData, payCallbackListener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[]{Long.TYPE, String.class, String.class, String.class, String.class, OrderCallbackListener.class};
        if (PatchProxy.proxy(args, this, redirect, false, 16985, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        payV2( goodsId,  gameUid,  gameSvrId,  extData, payCallbackListener);
    }
    /**
     * Runs the patch check, then delegates to the twelve-argument pay overload, passing every
     * argument after orderId in the same order.
     */
    public void pay(final long orderId, final String goodsId, final String gameUid, final String gameSvrId, final int payChannel, final int amount, final String payMark, final String productName , final String payDesc, final String appName, final String callBack, final String split, final OrderCallbackListener payCallbackListener) {

        Object[] args = new Object[]{orderId, goodsId, gameUid, gameSvrId, payChannel, amount, payMark, productName, payDesc, appName, callBack, split, payCallbackListener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[]{Long.TYPE, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, String.class, OrderCallbackListener.class};
        if (PatchProxy.proxy(args, this, redirect, false, 16983, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        pay( goodsId,  gameUid,  gameSvrId, payChannel, amount, payMark,  productName,  payDesc,  appName,  callBack,  split,  payCallbackListener);
    }


    /**
     * Builds and starts the APM plugins selected by the remote ApmConfig, where each *_enable
     * field counts as on when it is 1 or more. A null config or an enable of 0 returns before
     * apmStarted is set, so a later call can still set APM up once the config allows it.
     */
    public final void initApm(final Application application) {
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 16952, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }

        ApmConfig apmConfig= BaseManager.getInstance().getApmConfig();
        if (apmConfig==null) return;
        if(apmConfig.enable==0) return;
        if (apmStarted) {
            // already set up once: restart the plugins unless they are still running
            HashSet<Plugin> plugins = Skynet.with().getPlugins();
            // Only the first plugin returned by the set's iterator is checked. If that plugin
            // reports it has started, nothing is restarted.
            if (plugins != null && plugins.iterator().next().isPluginStarted()) {
                return;
            }
            Skynet.with().startAllPlugins();
            return;
        }
        apmStarted = true;

        // Skynet is already installed, so the existing installation is left alone. apmStarted is
        // still true from the line above, so later calls go to the restart branch.
        if (Skynet.isInstalled()) {
            return;
        }

        Skynet.Builder builder = new Skynet.Builder(application);
        builder.isDebug(false);

        if(apmConfig.crash_enable>=1){
            builder.plugin(new JCrashPlugin());
        }

        if(apmConfig.trace_enable>=1){
            TraceConfig.Builder traceConfig = new TraceConfig.Builder();
            // ANR tracing and evil-message tracing are sub-switches; they are read only when
            // trace_enable is on.
            traceConfig.enableAnrTrace(apmConfig.anr_enable>=1).enableEvilMsg(apmConfig.evil_msg_enable>=1);
            TracePlugin tracePlugin = new TracePlugin(traceConfig.build());
            builder.plugin(tracePlugin);
        }

        if(apmConfig.net_enable>=1){
            NetworkTraceConfig.Builder netConfig = new NetworkTraceConfig.Builder();
            //是否统计可用和成功的请求
            netConfig.traceNetSuccessEnable(apmConfig.net_success_enable>=1);
            //是否监控失败请求统计
            netConfig.traceNetFailEnable(apmConfig.net_fail_enable>=1);
            //设置成功请求聚合上传数量
            netConfig.setAggregationNum(apmConfig.net_success_aggregation);
            // The success, failure and aggregation settings come straight from ApmConfig and are
            // read only when net_enable is 1 or more.
            NetworkPlugin networkPlugin = new NetworkPlugin(netConfig.build());
            builder.plugin(networkPlugin);
        }

        if(apmConfig.env_enable>=1){
            // sample devices by env_percent
            int percent=new Random().nextInt(100);
            // nextInt(100) yields 0 to 99, and the device passes when the draw is at most
            // env_percent. With env_percent 30, draws 0 to 30 pass, so 31 of every 100 hit; 99 or
            // more always passes and a negative value never does. On a miss the method returns
            // before Skynet.init, so none of the plugins added above are installed on that call.
            if(percent>apmConfig.env_percent) {
                Log.e("GSCPubCommon", "not hit");
                return;
            }
            RuntimeConfig.Build envConfigBuilder = new RuntimeConfig.Build();
            envConfigBuilder.isCollectCpuInfo(apmConfig.cpu_enable>=1);
            envConfigBuilder.isCollectDiskInfo(apmConfig.disk_enable>=1);
            envConfigBuilder.isCollectMemInfo(apmConfig.mem_enable>=1);
            envConfigBuilder.isCollectNetInfo(apmConfig.net_state_enable>=1);
            // env_interval is passed through to RuntimeConfig unchanged, with no bounds check
            // here.
            envConfigBuilder.interval(apmConfig.env_interval);
            AppRuntimePlugin envlPlugin = new AppRuntimePlugin(envConfigBuilder.build());
            builder.plugin(envlPlugin);
        }
        // The patch listener is attached last so it becomes part of the single config built and
        // passed to Skynet.init.
        builder.patchListener(new ApmPatchListener(application));
        Skynet.init(builder.build());
        // Plugins are started only after init succeeds. Later calls on this instance restart them
        // through the apmStarted branch instead of reaching this point.
        Skynet.with().startAllPlugins();
    }



    /**
     * Forwards the identifiers to FeatureFlagsAPI.init. Any Throwable is swallowed, so the caller
     * gets no signal when initialisation fails.
     */
    public final void initFeatureFlags(Application context, String gameId,String appKey,String serverId,String productId,String merchantId, String platform, String channelId,String gameOpenId,String oneSdkVersion,String osVersion) {
        if (PatchProxy.proxy(new Object[]{context, gameId, appKey, serverId, productId, merchantId, platform, channelId, gameOpenId, oneSdkVersion, osVersion}, this, changeQuickRedirect, false, 16940, new Class[]{Application.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            FeatureFlagsAPI.getInstance().init(context, gameId, appKey, serverId, productId, merchantId, platform, "", channelId, gameOpenId, oneSdkVersion, osVersion, null);
        }catch (Throwable e){

        }
    }


    /**
     * Gives SkinManager every feature from FeatureFlagsAPI together with an image loader backed by
     * ImageLoader's shared cache. loadImage and preloadImages fill that cache, and getCachedImage
     * reads it synchronously using the same string key.
     */
    public static void loadSkinImages(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16941, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        SkinManager.init(context, FeatureFlagsAPI.getInstance().getAllFeature(), new SkinImageLoader() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void preloadImages(List<String> urls, final SkinImageLoader.Callback callback) {
                if (PatchProxy.proxy(new Object[]{urls, callback}, this, changeQuickRedirect, false, 17168, new Class[]{List.class, SkinImageLoader.Callback.class}, Void.TYPE).isSupported) {
                    return;
                }
                // For a null or empty list nothing is preloaded and the callback is never called.
                if (urls == null || urls.isEmpty()) {
                    return;
                }
                for (final String url : urls) {
                    // Empty URLs are skipped one by one, and each remaining URL starts its own
                    // independent load.
                    if (!TextUtils.isEmpty(url)) {
                        ImageLoader.getInstance(context).load(url).into(new Target() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, ImageLoader.LoadedFrom from) {
                                if (PatchProxy.proxy(new Object[]{bitmap, from}, this, changeQuickRedirect, false, 17171, new Class[]{Bitmap.class, ImageLoader.LoadedFrom.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // Caching sits inside the callback check, so with a null callback
                                // a loaded bitmap is neither cached nor reported.
                                if (callback != null) {
                                    if (bitmap != null) {
                                        // Bitmaps served from memory are already cached. Any other
                                        // bitmap is stored under its URL so that getCachedImage
                                        // finds it by the same key.
                                        if (from != ImageLoader.LoadedFrom.MEMORY) {
                                            ImageLoader.getInstance(context).cache.set(url, bitmap);
                                        }
                                        callback.onLoaded(url, new BitmapDrawable(bitmap));
                                    }
                                }
                            }


                            // Failures are ignored, so the callback hears only about successful
                            // loads and gets no signal for a URL that fails.
                            @Override
                            public void onBitmapFailed(Exception e, Drawable errorDrawable) {


                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {


                            }
                        });
                    }
                }
            }

            @Override
            public void loadImage(final String name, final SkinImageLoader.Callback callback) {
                if (PatchProxy.proxy(new Object[]{name, callback}, this, changeQuickRedirect, false, 17169, new Class[]{String.class, SkinImageLoader.Callback.class}, Void.TYPE).isSupported) {
                    return;
                }
                // For an empty name there is no load and no callback.
                if (TextUtils.isEmpty(name)) {
                    return;
                }

                ImageLoader.getInstance(context).load(name).into(new Target() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, ImageLoader.LoadedFrom from) {
                        if (PatchProxy.proxy(new Object[]{bitmap, from}, this, changeQuickRedirect, false, 17172, new Class[]{Bitmap.class, ImageLoader.LoadedFrom.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (callback != null) {
                            if (bitmap != null) {
                                // The bitmap is stored under the name that was passed in, which is
                                // the key getCachedImage looks up. As in preloadImages, a null
                                // callback skips caching as well.
                                if (from != ImageLoader.LoadedFrom.MEMORY) {
                                    ImageLoader.getInstance(context).cache.set(name, bitmap);
                                }
                                callback.onLoaded(name, new BitmapDrawable(bitmap));
                            }

                        }
                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {


                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {


                    }
                });
            }

            @Override
            public Drawable getCachedImage(String name) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 17170, new Class[]{String.class}, Drawable.class);
                if (result.isSupported) {
                    return (Drawable) result.result;
                }
                // Lookup only: a miss returns null and does not start a load, so callers that need
                // the image must go through loadImage.
                Bitmap cache = ImageLoader.getInstance(context).cache.get(name);
                if (cache != null) {
                    return new BitmapDrawable(cache);
                }
                return null;
            }
        });
    }

    /**
     * Initialises event tracking with a delegate that supplies fixed endpoints and ids plus
     * identity and device values. gameId, serverId and merchantId are captured as given, and the
     * rest are read from UpDataModel, DeviceUtil or Build each time a getter runs.
     */
    public final void initTracking(Application context,final String gameId, final String serverId, final String merchantId) {
        if (PatchProxy.proxy(new Object[]{context, gameId, serverId, merchantId}, this, changeQuickRedirect, false, 16942, new Class[]{Application.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Assigned before Track.init so the value is already in place when init runs.
        Track.reportDeviceInfoOnlyInit=false;
        Track.getInstance().init(context, new TrackBaseInfoDelegate() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean enableReport() {
                // The delegate never vetoes reporting from its side.
                return true;
            }

            @Override
            public String getBIConfigUrl() {
                return "https://data-collect.example/v1/get_config";
            }

            @Override
            public String getBIReportUrl() {
                return "https://data-collect.example/v1/sync_event";
            }

            @Override
            public String getConfigUrl() {
                return "https://log-collector.example/collector/admin/config";
            }

            @Override
            public String getLogAppId() {
                return "LOG_APP_ID";
            }

            @Override
            public String getLogTopicId() {
                return "EVENT-LOG-TOPIC";
            }

            @Override
            public String getProductId() {
                return "1";
            }

            @Override
            public String getReportUrl() {
                return "https://log-collector.example/collector/api/report";
            }

            @Override
            public String getAdid() {
                // Always null; no value is supplied for this field.
                return null;
            }

            // The identity getters read UpDataModel on every call, with no caching or fallback,
            // unlike the neurons provider above.
            @Override
            public String getBdid() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17204, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return UpDataModel.bdid();
            }

            @Override
            public String getBrand() {
                return Build.BRAND;
            }

            @Override
            public String getBuvid() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17203, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return UpDataModel.curBuvid();
            }

            @Override
            public String getChannelId() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17199, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return UpDataModel.getChannel_id();
            }

            @Override
            public String getGameId() {
                return gameId;
            }

            @Override
            public String getGameOpenId() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17206, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return UpDataModel.getGame_open_id();
            }

            @Override
            public String getModel() {
                return Build.MODEL;
            }

            @Override
            public String getNetworkType() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17208, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                // Resolved on every call rather than cached, so each report gets the current
                // value.
                return DeviceUtil.getInstance().getNetworkCapability();
            }

            @Override
            public String getOSVersion() {
                return Build.VERSION.RELEASE;
            }

            @Override
            public String getOneSdkVersion() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17207, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return UpDataModel.getOne_sdk_ver();
            }

            @Override
            public String getOperator() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17209, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return DeviceUtil.getInstance().getNetworkOperator(ValueType.REAL_TIME);
            }

            @Override
            public String getSdkType() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17200, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return UpDataModel.getSdk_type();
            }

            @Override
            public String getSdkVer() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17201, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return UpDataModel.getSdk_ver();
            }

            @Override
            public String getServerId() {
                return serverId;
            }

            @Override
            public String getMerchantId() {
                return merchantId;
            }

            @Override
            public String getUdid() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17202, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return UpDataModel.udid();
            }

            @Override
            public String getUid() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17205, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return UpDataModel.getUid();
            }
        });
        // Runs after Track.init. When the initial agreement tag exists, DeviceUtil is marked as
        // having agreed to the privacy policy and Track's switch state is reset; without the tag,
        // both are left as they are.
        if(TagUtils.isInitialAgreementTagExist()){
            DeviceUtil.getInstance().setAgreePrivacyPolicy();
            Track.resetSwitchState(true,true,false);
        }
    }

}
