/*
 * Hands each event to the host's recorder and to every recorder added later, in that order, and
 * logs it.
 */
package com.base.bgcplugin.log;

import com.base.bgcplugin.PluginLogger;
import com.base.bgcplugin.exception.PluginException;
import com.base.bgcplugin.pkg.Plugin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sends each run event through in two steps: it first logs the event under the PluginRecorder tag,
 * then calls the same method on each held recorder in insertion order, starting with the host when
 * one was given. Failure events are logged at error level with their exception, and all other
 * events at verbose. Nothing here catches exceptions, so a recorder that throws stops the loop:
 * the later recorders miss that event and the exception reaches the caller.
 */
public class ProxyRecorder extends Recorder {
    private static final String TAG = "PluginRecorder";

    /**
     * Copy-on-write means each loop iterates a snapshot. Calling addRecorder from another thread,
     * or from inside a callback, cannot cause a ConcurrentModificationException, and a recorder
     * added during a dispatch only sees later events.
     */
    private final List<Recorder> recorders = new CopyOnWriteArrayList<>();

    /** host may be null. */
    public ProxyRecorder(Recorder host) {
        // With a null host the list stays empty until addRecorder is called, and until then events
        // are only logged.
        if (host != null) {
            recorders.add(host);
        }
    }

    public void addRecorder(Recorder recorder) {
        // Null is ignored, but nothing checks for duplicates, so the same recorder added twice
        // receives every event twice.
        if (recorder != null) {
            recorders.add(recorder);
        }
    }

    @Override
    public void pullConfig() {
        PluginLogger.v(TAG, "pull config");
        for (Recorder r : recorders) {
            r.pullConfig();
        }
    }

    @Override
    public void resolvePlugins(List<Plugin> plugins) {
        PluginLogger.v(TAG, "resolved %s", plugins);
        // Every recorder gets the same list instance, so a recorder that changes the list changes
        // what the recorders after it see.
        for (Recorder r : recorders) {
            r.resolvePlugins(plugins);
        }
    }

    @Override
    public void startDownloadPlugin(Plugin plugin) {
        PluginLogger.v(TAG, "download start %s", plugin);
        for (Recorder r : recorders) {
            r.startDownloadPlugin(plugin);
        }
    }

    @Override
    public void downloadPluginSuccess(Plugin plugin) {
        PluginLogger.v(TAG, "download success %s", plugin);
        for (Recorder r : recorders) {
            r.downloadPluginSuccess(plugin);
        }
    }

    @Override
    public void downloadPluginFailed(Plugin plugin, Exception e) {
        // The failure is logged before any recorder runs, so it shows in the log even when a
        // recorder throws.
        PluginLogger.e(TAG, e, "download failed %s", plugin);
        for (Recorder r : recorders) {
            r.downloadPluginFailed(plugin, e);
        }
    }

    @Override
    public void startInstallPlugin(Plugin plugin) {
        PluginLogger.v(TAG, "install start %s", plugin);
        for (Recorder r : recorders) {
            r.startInstallPlugin(plugin);
        }
    }

    @Override
    public void installPluginSuccess(Plugin plugin) {
        PluginLogger.v(TAG, "install success %s", plugin);
        for (Recorder r : recorders) {
            r.installPluginSuccess(plugin);
        }
    }

    @Override
    public void installPluginFailed(Plugin plugin, PluginException e) {
        PluginLogger.e(TAG, e, "install failed %s", plugin);
        for (Recorder r : recorders) {
            r.installPluginFailed(plugin, e);
        }
    }

    @Override
    public void startLoadPlugin(Plugin plugin) {
        PluginLogger.v(TAG, "load start %s", plugin);
        for (Recorder r : recorders) {
            r.startLoadPlugin(plugin);
        }
    }

    @Override
    public void loadPluginSuccess(Plugin plugin) {
        PluginLogger.v(TAG, "load success %s", plugin);
        for (Recorder r : recorders) {
            r.loadPluginSuccess(plugin);
        }
    }

    @Override
    public void loadPluginFailed(Plugin plugin, PluginException e) {
        PluginLogger.e(TAG, e, "load failed %s", plugin);
        for (Recorder r : recorders) {
            r.loadPluginFailed(plugin, e);
        }
    }

    @Override
    public void recordErr(Throwable e) {
        PluginLogger.e(TAG, e, "error");
        for (Recorder r : recorders) {
            r.recordErr(e);
        }
    }

    @Override
    public void finish() {
        PluginLogger.v(TAG, "finish");
        for (Recorder r : recorders) {
            // Recorders stay in the list after finish, so any event sent later still reaches all
            // of them.
            r.finish();
        }
    }
}
