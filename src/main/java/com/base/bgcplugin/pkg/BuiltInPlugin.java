/*
 * A plugin shipped in the host's assets as PLUGIN_BUILT_IN_DIR/NAME.apk, used instead of a
 * download when its version is at least the remote one.
 */
package com.base.bgcplugin.pkg;

import com.base.bgcplugin.BgcPluginManager;
import com.base.bgcplugin.exception.PluginException;
import com.base.commonlib.io.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps its integer version as text and passes no MD5, so load2Host skips the digest check for
 * built-in plugins. fetch copies the asset named after the plugin, from the host's built-in dir,
 * into pluginFile() under NAME/VERSION.
 */
public class BuiltInPlugin extends Plugin {
    public static final String KIND = "builtin";

    public BuiltInPlugin(String name, int version, boolean hotLoad) {
        super(name, String.valueOf(version), null, hotLoad);
    }

    @Override
    public String kind() {
        return KIND;
    }

    /** Copies the asset to pluginFile(). */
    @Override
    public void fetch() throws PluginException {
        BgcPluginManager manager = BgcPluginManager.getInstance();
        String asset = manager.getPluginBuiltInDir() + "/" + name + ".apk";
        File target = pluginFile();
        // The version folder must exist before FileOutputStream opens the target; a false result
        // from checkDir is reported as a PluginException.
        if (!FileUtil.checkDir(target.getParentFile())) {
            throw new PluginException("can not create " + target.getParentFile());
        }
        try (InputStream in = manager.getHostApplication().getAssets().open(asset);
             OutputStream out = new FileOutputStream(target)) {
            // Copies in 8 KB chunks until read returns -1. A missing asset makes open throw an
            // IOException, which is rethrown as a PluginException naming the asset path.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            throw new PluginException("can not copy built-in " + asset, e);
        }
    }
}
