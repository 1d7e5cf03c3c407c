/*
 * Asks the update server whether the running app version must update and, if so, opens
 * ForceUpDateActivity with the new version's details. getForceUpData reads the game server type
 * and the real-time app version code and passes both to ForceUpCheckRequest. It turns the
 * asynchronous answer into one In2Callback call: onSuccess("") when no update applies, or
 * onFailed("") after the dialog is launched. ForceUpDateActivity calls getForceUpData(null) from
 * onDestroy, which is why every use of the callback is null-checked.
 */
package com.calvalio.force_update;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.ValueType;
import com.base.router.launcher.Router;
import com.calvalio.base.interfaces.In2Callback;
import com.calvalio.base.service.IFroceService;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.force_update.mvp.ForceUpBean;
import com.calvalio.force_update.utils.ForceUpCheckRequest;

public class ForceServiceImpl implements IFroceService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {
    }

    @Override
    public void getForceUpData(final In2Callback in2Callback) {
        // When PatchProxy.proxy reports isSupported, the whole body is skipped and no request or
        // callback happens here.
        if (!PatchProxy.proxy(new Object[]{in2Callback}, this, changeQuickRedirect, false, 15928, new Class[]{In2Callback.class}, Void.TYPE).isSupported) {
            // An empty or null server type is sent as "online" in the checkUpdate call below.
            String serverType = CommonTools.getGameServerType(CommonUtils.getApplication());
            String appVersionCode = DeviceUtil.getInstance().getAppVersionCode(ValueType.REAL_TIME);
            new ForceUpCheckRequest().checkUpdate(new ForceUpCheckRequest.ForceUpCheckCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(boolean z, ForceUpBean forceUpBean) {
                    // The boolean is boxed as a Byte (1 for true, 0 for false) for the proxy call,
                    // while Boolean.TYPE is given as its declared type.
                    if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0), forceUpBean}, this, changeQuickRedirect, false, 15929, new Class[]{Boolean.TYPE, ForceUpBean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A false flag or a null bean both mean no forced update, reported as
                    // onSuccess with an empty string.
                    if (!z || forceUpBean == null) {
                        In2Callback callback = in2Callback;
                        if (callback != null) {
                            callback.onSuccess("");
                            return;
                        }
                        return;
                    }
                    // These extra keys must match the ones ForceUpDateActivity.initView reads. A
                    // null bean field becomes a null extra, which the activity checks before use.
                    Router.getInstance().build("/gsc_force_update/ForceUpDateActivity").withString("force_up_version_content", forceUpBean.version_description).withString("force_up_version_native_link", forceUpBean.native_link).withString("force_up_version_h5_link", forceUpBean.h5_link).withString("force_up_version_size", forceUpBean.android_pkg_size).withString("force_up_version_code", forceUpBean.android_game_version).navigation();
                    In2Callback in2Callback2 = in2Callback;
                    if (in2Callback2 != null) {
                        // onFailed tells the caller that the update dialog was opened instead of
                        // letting it continue.
                        in2Callback2.onFailed("");
                    }
                }
            }, appVersionCode, TextUtils.isEmpty(serverType) ? "online" : serverType);
        }
    }
}
