// Stand-in for the cache library's installer: keeps the disk-cache settings and makes sure the cache directory exists.
package com.base.cachelib;

import android.content.Context;
import android.util.Log;

import java.io.File;

public class CacheInstaller {
    private static final CacheInstaller INSTANCE = new CacheInstaller();

    private String dir;
    private long maxSize;
    private int version;
    private boolean installed;

    public static CacheInstaller getInstance() {
        return INSTANCE;
    }

    public synchronized CacheInstaller configDiskCache(String dir, long maxSize, int version) {
        this.dir = dir;
        this.maxSize = maxSize;
        this.version = version;
        return this;
    }

    public synchronized void init(Context context) {
        if (installed) {
            return;
        }
        File cacheDir = new File(dir);
        if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) {
            Log.w("CacheInstaller", "cannot create " + dir);
            return;
        }
        installed = true;
        Log.i("CacheInstaller", "disk cache for " + context.getPackageName() + " at " + dir + ", max " + maxSize
                + " bytes, version " + version);
    }
}
