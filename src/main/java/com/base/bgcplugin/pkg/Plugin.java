/*
 * One plugin: its name (the plugin's package name), version, MD5 and whether it loads right after
 * install. Its files live under the framework's work dir in NAME/VERSION: the package as
 * base.apk, the optimized dex in odex/, the native libraries in lib/, and the installed mark.
 * Two plugins are equal when name and version are, whatever their kind.
 */
package com.base.bgcplugin.pkg;

import android.app.Application;
import android.text.TextUtils;

import com.base.bgcplugin.BgcPluginManager;
import com.base.bgcplugin.exception.PluginException;
import com.base.bgcplugin.exception.VerifyException;
import com.base.bgcplugin.framework.LoadedPlugin;
import com.base.commonlib.digest.MD5;
import com.base.commonlib.io.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

public abstract class Plugin {
    private static final String INSTALLED_MARK = "installed";

    protected final String name;
    protected final String version;
    protected final String md5;
    protected boolean hotLoad;

    protected Plugin(String name, String version, String md5, boolean hotLoad) {
        this.name = name;
        this.version = version;
        this.md5 = md5;
        this.hotLoad = hotLoad;
    }

    public String pluginName() {
        return name;
    }

    public String pluginVersion() {
        return version;
    }

    /** Expected MD5 of the package; null when the kind has none to check. */
    public String pluginMD5() {
        return md5;
    }

    public boolean isHotLoad() {
        return hotLoad;
    }

    /** Stored kind, read back by the model. */
    public abstract String kind();

    /** Puts the package at pluginFile(), before install. */
    public abstract void fetch() throws PluginException;

    public File pluginDir() {
        return new File(new File(BgcPluginManager.getInstance().installedPluginManager.getPluginWorkDir(), name), version);
    }

    public File pluginFile() {
        return new File(pluginDir(), "base.apk");
    }

    public File optDir() {
        return new File(pluginDir(), "odex");
    }

    public File libDir() {
        return new File(pluginDir(), "lib");
    }

    public boolean checkInstalled() {
        return pluginFile().isFile() && new File(pluginDir(), INSTALLED_MARK).isFile();
    }

    /** Written by the install worker as its last step. */
    public void markInstalled() throws IOException {
        File mark = new File(pluginDir(), INSTALLED_MARK);
        if (!mark.isFile() && !mark.createNewFile()) {
            throw new IOException("can not create " + mark);
        }
    }

    /** Checks the package is still the one installed, then loads it into the host. */
    public LoadedPlugin load2Host(Application host) throws PluginException {
        File file = pluginFile();
        if (!file.isFile()) {
            throw new VerifyException("plugin file missing: " + file);
        }
        if (!TextUtils.isEmpty(md5)) {
            String actual;
            try {
                actual = MD5.digest(file).asHex();
            } catch (IOException e) {
                throw new PluginException(e);
            }
            if (!md5.equalsIgnoreCase(actual)) {
                throw new VerifyException("plugin file changed: " + file);
            }
        }
        return new LoadedPlugin(host, this);
    }

    /** Deletes every file of this version of the plugin. */
    public void uninstall() throws PluginException {
        try {
            FileUtil.forceDelete(pluginDir());
        } catch (IOException e) {
            throw new PluginException(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Plugin)) {
            return false;
        }
        Plugin other = (Plugin) o;
        return Objects.equals(name, other.name) && Objects.equals(version, other.version);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, version);
    }

    @Override
    public String toString() {
        return kind() + ":" + name + "@" + version;
    }
}
