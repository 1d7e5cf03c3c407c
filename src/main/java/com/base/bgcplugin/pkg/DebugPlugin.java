/*
 * A plugin package dropped into the debug folder, loaded without any remote config; its name is
 * the file name without .apk and its version the file's modification time.
 */
package com.base.bgcplugin.pkg;

import com.base.bgcplugin.exception.PluginException;
import com.base.commonlib.io.FileUtil;

import java.io.File;
import java.io.IOException;

public class DebugPlugin extends Plugin {
    public static final String KIND = "debug";

    private final File source;

    public DebugPlugin(File source) {
        super(source.getName().replaceFirst("\\.apk$", ""), String.valueOf(source.lastModified()), null, true);
        this.source = source;
    }

    @Override
    public String kind() {
        return KIND;
    }

    /** Copies the debug package to pluginFile(). */
    @Override
    public void fetch() throws PluginException {
        try {
            FileUtil.copyFile(source, pluginFile());
        } catch (IOException e) {
            throw new PluginException(e);
        }
    }
}
