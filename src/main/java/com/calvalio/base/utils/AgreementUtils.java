/*
 * Opens the game's agreement page (the agreement link of the init config) in the web container,
 * with "type" and "state" added to its query for the page to pick what it shows. The page answers
 * through the "cb_web" callback. Without an agreement link there is no page to show, so "cb_web"
 * is answered at once with no value and the waiting step goes on.
 */
package com.calvalio.base.utils;

import android.net.Uri;
import android.os.Bundle;

import com.base.commonlib.callback.CallbackManager;
import com.base.router.launcher.Router;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.service.BaseRouteProcessService;

public class AgreementUtils {
    public static void openAgreement(int type, int state) {
        if (!GSCBaseConfig.getInstance().hasAgreementLink()) {
            CallbackManager.getInstance().getCallback().callback("cb_web", null);
            return;
        }
        String url = Uri.parse(GSCBaseConfig.getInstance().getAgreementLink()).buildUpon()
                .appendQueryParameter("type", String.valueOf(type))
                .appendQueryParameter("state", String.valueOf(state))
                .build().toString();
        Bundle params = new Bundle();
        params.putString("url", url);
        params.putString("enable_close", "false");
        params.putString("toolbar", "false");
        BaseRouteProcessService web = (BaseRouteProcessService) Router.getInstance().build("/common/web").navigation();
        if (web == null) {
            CallbackManager.getInstance().getCallback().callback("cb_web", null);
            return;
        }
        web.withParams(params).subscribe(null);
    }
}
