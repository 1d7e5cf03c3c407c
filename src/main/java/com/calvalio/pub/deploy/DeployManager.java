/*
 * Shared state of the SDK's hot-deploy requests (plugin config and the HotDeployClient): the
 * hot-deploy hosts and the parameters every such request carries to say which app, game,
 * channel and SDK version asks. The values are read when a request is made, since game and
 * channel are known only after init.
 */
package com.calvalio.pub.deploy;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.base.model.UpDataModel;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DeployManager {
    private static final DeployManager INSTANCE = new DeployManager();

    private volatile Application application;
    private volatile String appVersion = "";

    public static DeployManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            appVersion = info.versionName != null ? info.versionName : String.valueOf(info.versionCode);
        } catch (Exception e) {
            appVersion = "";
        }
    }


    /** Base URLs of the hot-deploy service, tried in order. */
    public List<String> hosts() {
        return Arrays.asList(CommonInterface.HOST_DEVICE_INFO);
    }

    public Map<String, String> commonParams() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("platform", "android");
        params.put("os_ver", String.valueOf(Build.VERSION.SDK_INT));
        params.put("package_name", application == null ? "" : application.getPackageName());
        params.put("app_ver", appVersion);
        params.put("sdk_ver", nonNull(UpDataModel.getSdk_ver()));
        params.put("game_id", nonNull(UpDataModel.getGame_id()));
        params.put("channel_id", nonNull(UpDataModel.getChannel_id()));
        return params;
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
