/*
 * What the host tells the plugin framework: whether it runs, where the remote plugin config is,
 * the built-in and debug plugins, the expected signature, and its own recorder, downloader and
 * logger (each may be null for the default).
 */
package com.base.bgcplugin;

import com.base.bgcplugin.download.DownloadProvider;
import com.base.bgcplugin.log.Recorder;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface ConfigProvider {
    boolean enable();

    Recorder recorder();

    DownloadProvider downloader();

    boolean logEnable();

    PluginLogger.Logger logger();

    /** Signing certificate (Signature.toCharsString) plugins must carry; null or empty for any. */
    String signature();

    boolean debugEnable();

    /** Folder whose .apk files are loaded as debug plugins when debugEnable is true. */
    File debugDir();

    /** Assets folder holding the built-in plugins as NAME.apk. */
    String pluginBuiltInDir();

    /** Host SDK version; plugins stored under another version are not reused. */
    String sdkVersion();

    /** Built-in plugins: name -> version shipped in the assets. */
    Map<String, Integer> builtInPlugins();

    RequestConfig requestConfig();

    /** The remote plugin config request: posted to path on each base URL in turn. */
    final class RequestConfig {
        public final List<String> urls;
        public final String path;
        public final Map<String, String> params;

        public RequestConfig(List<String> urls, String path, Map<String, String> params) {
            this.urls = urls;
            this.path = path;
            this.params = params;
        }
    }
}
