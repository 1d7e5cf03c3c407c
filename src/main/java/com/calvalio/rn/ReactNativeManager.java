/*
 * Loads the React Native native library once through SoLoader by reflection, caches a feature-flag
 * switch for using React, and relays plugin-load outcomes from the BasePluginLoader hooks to a
 * single one-shot callback. Both static flags start null and are filled lazily: the first
 * loadReactNativeLib call decides libLoaded and reports it, and isUseReact reads the flag on first
 * use. finish and loadPluginFailed report null, loadPluginSuccess reports the plugin, and
 * notifyCallback clears the callback so a later outcome is not delivered twice.
 */
package com.calvalio.rn;

import android.content.Context;
import android.util.Log;

import com.base.bgcplugin.exception.PluginException;
import com.base.bgcplugin.pkg.Plugin;
import com.base.trackingdata.Track;
import com.calvalio.base.BasePluginLoader;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.FeatureFlagWrapper;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

public class ReactNativeManager extends BasePluginLoader {

    public static volatile ReactNativeManager instance;
    public static AtomicBoolean libLoaded;
    public static AtomicBoolean useReactFlag;
    public PluginCallback callback;

    public interface PluginCallback {

        void onResult(Plugin pluginInfo);
    }

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a half-built
     * instance.
     */
    public static ReactNativeManager getInstance() {

        if (instance == null) {
            synchronized (ReactNativeManager.class) {
                if (instance == null) {
                    instance = new ReactNativeManager();
                }
            }
        }
        return instance;
    }

    /**
     * 加载模块内react native lib 库--加载so
     */
    public boolean loadReactNativeLib() {

        // 如果已加载，则从缓存中获取
        if (libLoaded == null) {
            // Going through reflection needs no compile-time reference to SoLoader; init must run
            // before loadLibrary. Any Throwable, including a missing class, records false, so a
            // failed load is never retried.
            try {
                Class<?> cls = Class.forName("com.facebook.soloader.SoLoader");

                Method initMethod = cls.getDeclaredMethod("init", Context.class, boolean.class);
                initMethod.setAccessible(true);
                initMethod.invoke(null, CommonUtils.getApplication(), false);

                Method loadLibMethod = cls.getDeclaredMethod("loadLibrary", String.class);
                loadLibMethod.setAccessible(true);
                loadLibMethod.invoke(null, "reactnativejni");

                libLoaded = new AtomicBoolean(true);
            } catch (Throwable t) {
                Log.e("libreactnativejni", "libreactnativejni failed");
                t.printStackTrace();
                libLoaded = new AtomicBoolean(false);
            }
            // Runs only on the first call, reporting result 1 for loaded and 0 for failed.
            Track.getInstance().reportProductEvent("init", "init.react_native_lib_dir.api", new TrackParams
                    .Builder().put("result",libLoaded.get() ? "1" : "0").build());
        }

        return libLoaded.get();

    }

    /**
     * 刷新功能ff值
     */
    public void refreshUseReact() {
        // Calls isUseReact first so useReactFlag exists before set; otherwise a first call here
        // would dereference null.
        isUseReact();
        useReactFlag.set(FeatureFlagWrapper.getBoolean("gsc_android_use_react", false));
    }

    public boolean isUseReact() {
        if (useReactFlag == null) {
            useReactFlag = new AtomicBoolean(FeatureFlagWrapper.getBoolean("gsc_android_use_react", false));
        }
        return useReactFlag.get();
    }

    @Override
    public void finish() {
        notifyCallback(null);
    }

    @Override
    public void loadPluginFailed(Plugin pluginInfo, PluginException ex) {
        if(ex != null) {
            ex.printStackTrace();
        }
        notifyCallback(null);
    }

    @Override
    public void loadPluginSuccess(Plugin pluginInfo) {
        notifyCallback(pluginInfo);
    }

    @Override
    public void start() {

    }

    public final void notifyCallback(Plugin pluginInfo) {
        if (callback != null) {
            callback.onResult(pluginInfo);
            callback = null;
        }
    }
}
