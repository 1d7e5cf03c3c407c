/*
 * Installs one plugin: puts its package in place, checks it parses and carries the expected
 * signature, unpacks its native libraries for the app's ABI, and marks it installed.
 */
package com.base.bgcplugin.framework;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.base.bgcplugin.PWorker;
import com.base.bgcplugin.exception.PluginException;
import com.base.bgcplugin.exception.VerifyException;
import com.base.bgcplugin.pkg.Plugin;
import com.base.commonlib.io.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * run is the install step; installedPlugin reports the plugin that the last successful run
 * installed.
 */
public class InstallPluginWorker implements PWorker<Plugin> {
    private final InstalledPluginManager installedPluginManager;
    private Plugin installed;

    public InstallPluginWorker(InstalledPluginManager installedPluginManager) {
        this.installedPluginManager = installedPluginManager;
    }

    /** false when the plugin was installed already. */
    @Override
    public boolean run(Plugin plugin) throws PluginException {
        // An already-installed plugin returns false with nothing touched, and installed keeps its
        // earlier value.
        if (plugin.checkInstalled()) {
            return false;
        }
        // The package file is parsed right after fetch, so fetch must have put it at pluginFile by
        // then.
        plugin.fetch();
        File apk = plugin.pluginFile();
        PackageManager pm = installedPluginManager.getHostContext().getPackageManager();
        // GET_SIGNATURES fills info.signatures for checkSignature. A null result means the file is
        // not a parsable package.
        PackageInfo info = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (info == null) {
            throw new PluginException("invalid plugin package " + apk);
        }
        // The signature is checked before anything is unpacked, so a package with the wrong
        // signature leaves no libraries behind.
        checkSignature(info);
        try {
            extractLibs(apk, plugin.libDir());
            // optDir is created now because LoadedPlugin gives it to the DexClassLoader as the
            // optimized-output folder.
            if (!FileUtil.checkDir(plugin.optDir())) {
                throw new IOException("can not create " + plugin.optDir());
            }
            // The plugin is marked installed only after its libs and optDir are in place. Any
            // IOException becomes a PluginException, and the plugin stays unmarked.
            plugin.markInstalled();
        } catch (IOException e) {
            throw new PluginException(e);
        }
        installed = plugin;
        return true;
    }

    /** The plugin the last successful run installed. */
    public Plugin installedPlugin() {
        return installed;
    }

    private void checkSignature(PackageInfo info) throws VerifyException {
        String expected = installedPluginManager.getSignature();
        // A null or empty expected signature accepts a package with any signature.
        if (TextUtils.isEmpty(expected)) {
            return;
        }
        if (info.signatures != null) {
            for (Signature signature : info.signatures) {
                // The match ignores case, and any one of the package's signatures matching the
                // expected string is enough.
                if (expected.equalsIgnoreCase(signature.toCharsString())) {
                    return;
                }
            }
        }
        throw new VerifyException("plugin signature mismatch: " + info.packageName);
    }

    /** Copies lib/ABI/*.so of the package into libDir. */
    private static void extractLibs(File apk, File libDir) throws IOException {
        // The prefix is built from the app's ABI; for example, the ABI arm64-v8a gives
        // "lib/arm64-v8a/".
        String prefix = "lib/" + PluginFramework.getCpuAbi() + "/";
        if (!FileUtil.checkDir(libDir)) {
            throw new IOException("can not create " + libDir);
        }
        try (ZipFile zip = new ZipFile(apk)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                // Only .so files lying directly under the prefix are kept.
                // "lib/arm64-v8a/libfoo.so" is copied, while "lib/arm64-v8a/sub/libbar.so" and
                // "lib/x86/libfoo.so" are skipped.
                if (entry.isDirectory() || !name.startsWith(prefix) || !name.endsWith(".so") || name.indexOf('/', prefix.length()) >= 0) {
                    continue;
                }
                // The target is named by the file part only, e.g. "libfoo.so", and an existing
                // file of that name is overwritten.
                File target = new File(libDir, name.substring(prefix.length()));
                try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        }
    }
}
