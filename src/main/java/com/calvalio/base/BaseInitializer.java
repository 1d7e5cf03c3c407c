/*
 * Joins the base layer's parts once the SDK is initialised: from then on every user that the
 * user-info service (/auth/user_info_service) makes current is copied into UpDataModel, whose
 * uid and access_key the requests and reports carry. Running it again does nothing.
 * Once the remote config has loaded it runs the init route steps one after the other and tells the
 * facade the result through the keyed callbacks "key_agreement" and "key_init" (result "1"); no
 * config, or an interrupted step, ends init with "key_init" result "0".
 */
package com.calvalio.base;

import android.os.Bundle;
import android.util.Log;

import com.base.commonlib.callback.CallbackManager;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.UserInfoService;

import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicBoolean;

public class BaseInitializer {
    private static final BaseInitializer INSTANCE = new BaseInitializer();
    /** The init route steps, in the order they run. */
    public static final List<String> INIT_STEPS = Arrays.asList("/init/force_update", "/init/announcement",
            "/init/push_authdialog", "/init/floating_ball");

    private final AtomicBoolean initialized = new AtomicBoolean(false);

    public static BaseInitializer getInstance() {
        return INSTANCE;
    }

    public void initialize() {
        if (!initialized.compareAndSet(false, true)) {
            return;
        }
        UserInfoService userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
        if (userInfoService == null) {
            initialized.set(false);
            return;
        }
        userInfoService.subscribe(new Observer() {
            @Override
            public void update(Observable observable, Object user) {
                if (user instanceof UserInfoModel) {
                    UpDataModel.setInfo((UserInfoModel) user);
                }
            }
        });
    }

    public void onConfigLoaded(boolean loaded) {
        if (loaded) {
            runSteps(0, new Bundle());
        } else {
            fireInit("0");
        }
    }

    private void runSteps(final int index, final Bundle params) {
        if (index == INIT_STEPS.size()) {
            CallbackManager.getInstance().getCallback().callback("key_agreement", new Bundle());
            fireInit("1");
            return;
        }
        BaseRouteProcessService step = (BaseRouteProcessService) Router.getInstance().build(INIT_STEPS.get(index)).navigation();
        if (step == null) {
            Log.w("BaseInitializer", "no route step at " + INIT_STEPS.get(index));
            runSteps(index + 1, params);
            return;
        }
        step.withParams(params).subscribe(new RouteCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                runSteps(index + 1, bundle);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed() {
                fireInit("0");
            }
        });
    }

    private static void fireInit(String result) {
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        CallbackManager.getInstance().getCallback().callback("key_init", bundle);
    }
}
