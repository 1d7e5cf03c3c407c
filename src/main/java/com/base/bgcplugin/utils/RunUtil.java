/*
 * The framework's worker threads: config reading, downloads, installs and loads run on one shared
 * pool so they never block the UI thread.
 */
package com.base.bgcplugin.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RunUtil {
    private static final ExecutorService THREAD_POOL = Executors.newCachedThreadPool();

    public static ExecutorService getThreadPool() {
        return THREAD_POOL;
    }
}
