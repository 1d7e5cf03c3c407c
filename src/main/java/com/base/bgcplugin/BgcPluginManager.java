/*
 * Runs the plugin framework's lifecycle: the host builds one shared instance through the static
 * init, which wires the recorders, downloader, installed-plugin manager and model resolver and
 * then hooks the framework. start (or onlyDownloadAndInstall) then runs readConfig on a pool
 * thread. readConfig pulls the remote config and splits plugins into ones to keep, remove,
 * download or take from the built-in set. Downloads finish in SelfDownloadCallback, which checks
 * the MD5, installs, and loads hot-load plugins. Plugins already on record go through
 * LoadPluginWorker, which installs or loads each one. Install, load and download-success handlers
 * move themselves off the UI thread before doing file IO.
 */
package com.base.bgcplugin;

import android.app.Application;
import android.content.pm.PackageManager;

import com.base.bgcplugin.broadcast.DebugPluginReceiver;
import com.base.bgcplugin.download.DefaultDownloadImp;
import com.base.bgcplugin.download.DownloadProvider;
import com.base.bgcplugin.exception.HookException;
import com.base.bgcplugin.exception.InitializationException;
import com.base.bgcplugin.exception.PluginException;
import com.base.bgcplugin.exception.PluginMd5Exception;
import com.base.bgcplugin.exception.VerifyException;
import com.base.bgcplugin.framework.InstallPluginWorker;
import com.base.bgcplugin.framework.InstalledPluginManager;
import com.base.bgcplugin.framework.LoadedPlugin;
import com.base.bgcplugin.framework.PluginFramework;
import com.base.bgcplugin.framework.PluginPackageManager;
import com.base.bgcplugin.log.ProxyRecorder;
import com.base.bgcplugin.log.Recorder;
import com.base.bgcplugin.log.StateRecorder;
import com.base.bgcplugin.log.SubscriptionRecorder;
import com.base.bgcplugin.model.LocalFileStoreImp;
import com.base.bgcplugin.model.PluginModelResolver;
import com.base.bgcplugin.pkg.BuiltInPlugin;
import com.base.bgcplugin.pkg.DebugPlugin;
import com.base.bgcplugin.pkg.Plugin;
import com.base.bgcplugin.pkg.RemotePlugin;
import com.base.bgcplugin.utils.RunUtil;
import com.base.commonlib.digest.MD5;
import com.base.commonlib.io.FileUtil;
import com.base.commonlib.utils.StringUtil;
import com.base.commonlib.utils.ThreadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 插件管理类
 */
public class BgcPluginManager {
    public static final String TAG = "PluginManager";

    /**
     * Set only inside the synchronized static init. It stays null when the config is disabled. The
     * static callback and worker classes reach back through it, so they assume init has already
     * run.
     */
    public volatile static BgcPluginManager sInstance;

    public final Application hostApplication;
    public final ConfigProvider mConfig;

    public PluginModelResolver pluginModelResolver;
    public InstalledPluginManager installedPluginManager;
    public PluginPackageManager mPluginPackageManager;
    public DownloadProvider mDownloader;
    public ProxyRecorder mRecorder;
    public SubscriptionRecorder mPluginSubscription;
    public StateRecorder mPluginStates;

    /**
     * Set by the private init and cleared again if hooking fails. start refuses to run until it is
     * true.
     */
    public final AtomicBoolean initState = new AtomicBoolean(false);
    /**
     * Shared by start and onlyDownloadAndInstall and never reset, so only the first of the two to
     * be called does any work on an instance.
     */
    public final AtomicBoolean startState = new AtomicBoolean(false);

    public BgcPluginManager(Application context, ConfigProvider config) throws InitializationException {
        hostApplication = context;
        mConfig = config;
        // With the config disabled the constructor stops here, leaving the recorder, downloader,
        // managers and resolver null; that is why the subscription methods null-check.
        if (!config.enable()) {
            return;
        }
        if (context == null) {
            throw new InitializationException("host context is null");
        }
        // The host's recorder is wrapped in a proxy, and the subscription and state recorders are
        // added to it. checkLoaded, getLoaded and subscribe all read from those two added
        // recorders.
        Recorder recorder = config.recorder();
        mRecorder = new ProxyRecorder(recorder);
        mPluginSubscription = new SubscriptionRecorder();
        mRecorder.addRecorder(mPluginSubscription);
        mPluginStates = new StateRecorder();
        mRecorder.addRecorder(mPluginStates);
        // A null downloader from the config falls back to the built-in default.
        DownloadProvider downloader = config.downloader();
        if (downloader == null) {
            downloader = new DefaultDownloadImp(context);
        }
        mDownloader = downloader;
        PluginLogger.setLogEnable(config.logEnable());
        PluginLogger.setLogger(config.logger());
        installedPluginManager = new InstalledPluginManager(context, config.signature());
        mPluginPackageManager = new PluginPackageManager(context, installedPluginManager);
        pluginModelResolver = new PluginModelResolver(new LocalFileStoreImp(context, installedPluginManager.getPluginWorkDir()), mRecorder);
    }

    public static BgcPluginManager getInstance() {
        return sInstance;
    }

    /**
     * 整个插件框架初始化入口
     *
     * @param context 外层的上下文对象
     * @param config  配置信息
     * @throws InitializationException 插件框架初始化过程中的异常
     */
    public static synchronized void init(Application context, ConfigProvider config) throws InitializationException {
        init(context, config, true);
    }

    /**
     * Creates the singleton, reads app info, and hooks the framework only when initStart is true;
     * with false, the private init is never called here, so start will refuse to run. A second
     * call throws even if the first one failed after sInstance was set. A disabled config returns
     * silently, leaving getInstance null.
     */
    public static synchronized void init(Application context, ConfigProvider config, boolean initStart) throws InitializationException {
        try {
            if (sInstance != null) {
                throw new InitializationException("plugin has already init");
            }
            if (context == null) {
                throw new InitializationException("application context is null");
            }
            if (!config.enable()) {
                return;
            }
            sInstance = new BgcPluginManager(context, config);
            sInstance.initAppInfo();
            if (initStart) {
                sInstance.init();
            }
        } catch (Throwable e) {
            // Uses the config's raw recorder, not mRecorder, because the instance may not exist
            // yet. Any other Throwable is wrapped so callers only see InitializationException.
            Recorder recorder = config.recorder();
            if (recorder != null) {
                recorder.recordErr(e);
            }
            if (e instanceof InitializationException) {
                throw (InitializationException) e;
            }
            throw new InitializationException(e);
        }
    }

    /**
     * getAndSet makes a repeat call a logged no-op. On failure the flag is put back so a later
     * call can try hooking again.
     */
    private void init() throws InitializationException {
        if (initState.getAndSet(true)) {
            PluginLogger.w(TAG, "already init!!!");
            return;
        }
        try {
            hookFramework();
            if (mConfig.debugEnable()) {
                DebugPluginReceiver.init(hostApplication);
            }
        } catch (InitializationException e) {
            initState.set(false);
            throw e;
        }
    }

    /**
     * 开始拉取配置，下载、安装并加载插件
     */
    public void start() {
        // Start proceeds only when the config is enabled, init succeeded and no earlier start or
        // download-only run claimed startState. The work runs on a pool thread, so this returns at
        // once.
        if (!mConfig.enable()) {
            return;
        }
        if (!initState.get()) {
            PluginLogger.w(TAG, "not init!!!");
            return;
        }
        if (startState.getAndSet(true)) {
            PluginLogger.w(TAG, "is started!!!");
            return;
        }
        final PWorker pWorker = new LoadPluginWorker();
        RunUtil.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    readConfig(pWorker, false);
                } finally {
                    // finish is called even if readConfig throws. Downloads handed to the
                    // downloader may still report to the recorder after this.
                    mRecorder.finish();
                }
            }
        });
    }


    /**
     * 只做下载和安装，不做加载步骤
     */
    public void onlyDownloadAndInstall() {
        // Unlike start, this does not check initState, so it can run without the framework hook.
        // It passes onlyDownload=true, so readConfig skips the load step.
        if (!mConfig.enable()) {
            return;
        }
        if (startState.getAndSet(true)) {
            PluginLogger.w(TAG, "is started!!!");
            return;
        }
        final PWorker pWorker = new LoadPluginWorker();
        RunUtil.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    readConfig(pWorker, true);
                } finally {
                    mRecorder.finish();
                }
            }
        });
    }

    public void addRecorder(Recorder recorder) {
        mRecorder.addRecorder(recorder);
    }

    /**
     * Does nothing when the manager was built with a disabled config, because the subscription
     * recorder is then null.
     */
    public void subscribe(String pluginPackage, PluginCallback callback) {
        if (mPluginSubscription == null) {
            return;
        }
        mPluginSubscription.subscribe(pluginPackage, callback);
    }

    public void unsubscribe(String pluginPackage, PluginCallback callback) {
        if (mPluginSubscription == null) {
            return;
        }
        mPluginSubscription.unsubscribe(pluginPackage, callback);
    }

    /**
     * Returns a map from plugin name to version, taking the first plugin of each resolved group.
     * It returns null, not an empty map, when resolving fails or nothing is on record.
     */
    public Map<String, String> getLoadedLastPlugins() {
        Map<String, List<Plugin>> man;
        try {
            man = pluginModelResolver.getLoadedPlugins(installedPluginManager, mConfig.sdkVersion());
        } catch (PluginException e) {
            e.printStackTrace();
            mRecorder.recordErr(e);
            man = null;
        }
        if (man == null || man.isEmpty()) {
            return null;
        }
        Map<String, String> map = new HashMap<>(man.size());
        for (Map.Entry<String, List<Plugin>> entry : man.entrySet()) {
            List<Plugin> ps = entry.getValue();
            if (ps == null || ps.isEmpty()) {
                continue;
            }
            Plugin p = ps.get(0);
            map.put(p.pluginName(), p.pluginVersion());
        }
        return map;
    }

    public boolean checkLoaded(String pluginName) {
        return mPluginStates.checkLoaded(pluginName);
    }

    public Application getHostApplication() {
        return hostApplication;
    }

    public Plugin getLoaded(String pluginName) {
        return mPluginStates.getLoaded(pluginName);
    }

    public LoadedPlugin getLoadedForPackage(String pluginPackage) {
        return installedPluginManager.getLoadedPlugin(pluginPackage);
    }

    public File getPluginDebugDir() {
        return mConfig.debugDir();
    }

    public String getPluginBuiltInDir() {
        return mConfig.pluginBuiltInDir();
    }

    /**
     * Exposes the plugin package manager through the platform PackageManager type.
     */
    public PackageManager getPluginPackageManager() {
        return mPluginPackageManager;
    }

    /**
     * Called from the download callback, from LoadPluginWorker for uninstalled plugins, and
     * recursively after reposting itself off the UI thread.
     */
    private void installPlugin(final Plugin plugin) {
        if (ThreadUtil.isUIThread()) {
            // 这地方单独在线程里面执行防止在UI线程执行的IO操作
            PluginLogger.e(TAG, ">>> install plugin in ui thread");
            RunUtil.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    installPlugin(plugin);
                }
            });
            return;
        }
        // The null and already-installed checks run after the thread hop, so a UI-thread call
        // always costs one pool task.
        if (plugin == null) {
            return;
        }
        if (plugin.checkInstalled()) {
            return;
        }
        mRecorder.startInstallPlugin(plugin);
        PluginLogger.v(TAG, "prepare install plugin '%s'", plugin.pluginName());
        try {
            InstallPluginWorker worker = new InstallPluginWorker(installedPluginManager);
            boolean run = worker.run(plugin);
            // A false result from the worker records neither success nor failure. Only a
            // PluginException records a failure.
            if (run) {
                mRecorder.installPluginSuccess(plugin);
                pluginModelResolver.saveInstalledPlugin(plugin);
                // Hot-load plugins are loaded right after install, using the instance the worker
                // produced rather than the downloaded descriptor.
                if (plugin.isHotLoad()) {
                    loadPlugin(worker.installedPlugin());
                }
            }
        } catch (PluginException e) {
            e.printStackTrace();
            mRecorder.installPluginFailed(plugin, e);
        }
    }

    /**
     * Loading failures are only recorded, except a VerifyException. That drops the plugin from the
     * stored model and uninstalls its files, so the bad plugin is not picked up again from the
     * stored list.
     */
    private void loadPlugin(final Plugin plugin) {
        if (ThreadUtil.isUIThread()) {
            // 这地方单独在线程里面执行防止在UI线程执行的IO操作
            RunUtil.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    loadPlugin(plugin);
                }
            });
            return;
        }
        try {
            mRecorder.startLoadPlugin(plugin);
            LoadedPlugin loadedPlugin = plugin.load2Host(hostApplication);
            installedPluginManager.addLoadedPlugin(loadedPlugin);
            mRecorder.loadPluginSuccess(plugin);
        } catch (PluginException e) {
            mRecorder.loadPluginFailed(plugin, e);
            if (e instanceof VerifyException) {
                pluginModelResolver.removePlugin(plugin, e);
                uninstallPlugin(plugin);
            }
        }
    }

    private void uninstallPlugin(List<Plugin> plugins) {
        if (plugins == null || plugins.isEmpty()) {
            return;
        }
        PluginLogger.v(TAG, "prepare uninstall plugins count=%d", plugins.size());
        for (Plugin plugin : plugins) {
            uninstallPlugin(plugin);
        }
    }

    /**
     * Uninstall failures are logged but not passed to the recorder, so they never show up as
     * errors in the recorder.
     */
    private void uninstallPlugin(Plugin plugin) {
        if (plugin == null) {
            return;
        }
        PluginLogger.v(TAG, "prepare uninstall plugin '%s'", plugin.pluginName());
        try {
            plugin.uninstall();
        } catch (PluginException e) {
            e.printStackTrace();
            // 卸载失败只打日志，不记录错误
            PluginLogger.e(TAG, e, "uninstall failed for ''" + plugin.pluginName());
        }
    }


    /**
     * Runs on a pool thread and does the whole sync in order: pull the config, split stored
     * plugins against the remote list, drop stale ones, pick built-in or download for new ones,
     * add debug packages, and hand the kept list to pWorker.
     */
    private void readConfig(PWorker<List<Plugin>> pWorker, boolean onlyDownload) {
        mRecorder.pullConfig();
        RemoteReceiver receiver = new RemoteReceiver(installedPluginManager);
        receiver.requestRemote(mConfig.requestConfig());
        List<Plugin> loadedPlugins = new ArrayList<>();
        List<Plugin> needRemovePlugins = new ArrayList<>();
        // Becomes the list of plugins still to fetch; matches against stored plugins are removed
        // from it below.
        List<RemotePlugin> remotes = receiver.mapRemotePlugins(mRecorder);
        Map<String, List<Plugin>> loaded = null;
        try {
            // A resolve error is recorded and treated as nothing stored, so every remote plugin
            // then goes to the built-in check or to download.
            loaded = pluginModelResolver.getLoadedPlugins(installedPluginManager, mConfig.sdkVersion());
        } catch (PluginException e) {
            e.printStackTrace();
            mRecorder.recordErr(e);
        }
        if (loaded != null && !loaded.isEmpty()) {
            for (Map.Entry<String, List<Plugin>> entry : loaded.entrySet()) {
                List<Plugin> ps = entry.getValue();
                for (Plugin p : ps) {
                    // Matching uses equals between the stored plugin and the remote entries. For
                    // example, stored {A, B} and remote {A, C} keeps A for loading, removes B, and
                    // leaves only C to fetch.
                    if (remotes.remove(p)) {
                        loadedPlugins.add(p);
                    } else {
                        needRemovePlugins.add(p);
                    }
                }
            }
        }
        // removePlugins gets one "config remove" error per plugin, in the same order as
        // needRemovePlugins.
        List<PluginException> errors = new ArrayList<>(needRemovePlugins.size());
        for (int i = 0; i < needRemovePlugins.size(); i++) {
            errors.add(new PluginException("config remove"));
        }
        pluginModelResolver.removePlugins(needRemovePlugins, errors);
        uninstallPlugin(needRemovePlugins);
        Map<String, Integer> builtInPlugins = mConfig.builtInPlugins();
        if (builtInPlugins == null) {
            builtInPlugins = new HashMap<>(0);
        }
        // Remote plugins that match no stored plugin are handled here: each one is taken from the
        // built-in set or downloaded.
        for (RemotePlugin remotePlugin : remotes) {
            //仅下载不加载则用到了这个条件
            if (onlyDownload) {
                remotePlugin.nerveLoad();
            }
            // Built-in versions are compared as integers. With a built-in entry x=3, a remote
            // version "2" uses the built-in copy, passing it the remote version 2. A remote
            // version "5" downloads.
            if (builtInPlugins.containsKey(remotePlugin.pluginName())) {
                try {
                    // A non-integer version such as "1.2" throws, and so does a built-in entry
                    // mapped to null when it is unboxed. Either way it falls through to the
                    // download.
                    int v = Integer.parseInt(remotePlugin.pluginVersion());
                    Integer iv = builtInPlugins.get(remotePlugin.pluginName());
                    if (iv >= v) {
                        // 使用内置
                        loadedPlugins.add(new BuiltInPlugin(remotePlugin.pluginName(), v, remotePlugin.isHotLoad()));
                        continue;
                    }
                } catch (Exception e) {
                    // 版本号无法比较时走下载
                }
            }
            // Downloads are only started here; their results arrive later in SelfDownloadCallback,
            // outside the loadedPlugins list.
            mDownloader.downloadPlugin(remotePlugin.remoteUrl(), new SelfDownloadCallback(remotePlugin, mRecorder));
        }
        // 处理调试包
        if (mConfig.debugEnable()) {
            // Debug packages are added to the same list without any check against the remote
            // config.
            List<DebugPlugin> debugPlugins = PluginFramework.resolveDebugPlugins(mConfig.debugDir());
            if (debugPlugins != null) {
                loadedPlugins.addAll(debugPlugins);
                PluginLogger.v(TAG, "read debug plugins count=%d", debugPlugins.size());
            }
        }
        // The recorder sees the resolved list before the empty and download-only exits, so both
        // paths report it.
        mRecorder.resolvePlugins(loadedPlugins);
        if (loadedPlugins.isEmpty()) {
            PluginLogger.i(TAG, "no plugin need load");
            return;
        }
        // In download-only mode the stored and built-in plugins are reported but never installed
        // or loaded here.
        if (onlyDownload) {
            return;
        }
        try {
            pWorker.run(loadedPlugins);
        } catch (PluginException e) {
            e.printStackTrace();
            mRecorder.recordErr(e);
        }
    }

    private void hookFramework() throws HookException {
        PluginFramework.init(hostApplication, installedPluginManager, mRecorder);
    }

    /**
     * Called by the static init before hookFramework, so the app's CPU ABI info is read first.
     */
    private void initAppInfo() {
        PluginFramework.readAppCpuAbiInfo(hostApplication, mRecorder);
    }

    /**
     * Reports download events to the given recorder. On success it replaces the stored plugin
     * file, verifies it, and hands the plugin to the shared instance for install.
     */
    public static class SelfDownloadCallback implements DownloadProvider.DownloadCallback {
        public final Plugin plugin;
        public final Recorder recorder;

        public SelfDownloadCallback(Plugin plugin, Recorder recorder) {
            this.plugin = plugin;
            this.recorder = recorder;
        }

        @Override
        public void start() {
            recorder.startDownloadPlugin(plugin);
        }

        @Override
        public void progress(long pro, long total) {
            PluginLogger.v("BgcPlugin", "download progress '%d'", pro);
        }

        @Override
        public void failed(Exception e) {
            recorder.downloadPluginFailed(plugin, e);
        }

        @Override
        public void success(final File file) {
            if (ThreadUtil.isUIThread()) {
                // 这地方单独在线程里面执行防止在UI线程执行的IO操作
                RunUtil.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        success(file);
                    }
                });
                return;
            }
            try {
                // 这里如果有旧的插件直接卸载掉
                plugin.uninstall();
                // The downloaded file is copied to the plugin's own location, and the MD5 is taken
                // from the copy rather than the source. The comparison ignores case, so upper- or
                // lower-case hex both match.
                File inner = plugin.pluginFile();
                FileUtil.copyFile(file, inner);
                String md5 = MD5.digest(inner).asHex();
                if (!StringUtil.equalsIgnoreCase(md5, plugin.pluginMD5())) {
                    // md5校验失败
                    FileUtil.forceDelete(file);
                    FileUtil.forceDelete(inner);
                    // An MD5 mismatch deletes both the download and the copy and is reported as a
                    // download failure; no install is attempted.
                    failed(new PluginMd5Exception());
                    return;
                }
            } catch (Throwable e) {
                e.printStackTrace();
                // Any failure during uninstall, copy or hashing is converted and reported as a
                // download failure, and the install step is skipped.
                recorder.downloadPluginFailed(plugin, PluginException.convert(e));
                return;
            }
            // After this success the plugin goes to installPlugin on the shared instance, which
            // also loads it when it is hot-load.
            recorder.downloadPluginSuccess(plugin);
            // 下载完成立即安装插件
            sInstance.installPlugin(plugin);
        }
    }

    /**
     * Installs each plugin not yet installed, which loads it too if it is hot-load, and loads the
     * rest directly. Failures are recorded per plugin, so the result is always true and
     * readConfig's catch is never reached from here.
     */
    public static class LoadPluginWorker implements PWorker<List<Plugin>> {
        @Override
        public boolean run(List<Plugin> list) {
            for (Plugin plugin : list) {
                if (!plugin.checkInstalled()) {
                    sInstance.installPlugin(plugin);
                } else {
                    sInstance.loadPlugin(plugin);
                }
            }
            return true;
        }

    }
}
