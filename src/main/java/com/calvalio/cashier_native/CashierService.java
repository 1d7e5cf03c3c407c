/*
 * Cashier service at /gsc_cashier_native_library/cashierService: keeps the cashier configuration
 * (fetched from the pay hosts, defaults until the first reply) and hands an order over to the H5
 * cashier.
 */
package com.calvalio.cashier_native;

import com.base.router.launcher.Router;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.ModelCallback;
import com.calvalio.base.service.ICashierService;
import com.calvalio.cashier_native.model.PayConfigModel;
import com.calvalio.cashier_native.mvp.CashierNativeModel;
import com.google.gson.Gson;

import java.util.HashMap;

public class CashierService implements ICashierService {
    /**
     * Starts as a default CashierConfig and is replaced as a whole object on a good reply;
     * volatile, so getConfig on any thread sees the latest object.
     */
    private static volatile PayConfigModel.CashierConfig config = new PayConfigModel.CashierConfig();

    public static PayConfigModel.CashierConfig getConfig() {
        return config;
    }

    @Override
    public void fetchCashierConfig() {
        // The request sends no parameters, and only onSuccess acts.
        new CashierNativeModel().executeConfig(new HashMap<String, Object>(), new ModelCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // An unparseable body is swallowed here, so the previous config stays.
                try {
                    PayConfigModel reply = new Gson().fromJson(data, PayConfigModel.class);
                    // Only code "0" with non-null data replaces the config; a failure, an error
                    // code or empty data keeps the previous one.
                    if ("0".equals(reply.code) && reply.data != null) {
                        config = reply.data;
                    }
                } catch (Throwable ignored) {
                }
            }

            @Override
            public void onFailure(String message, int code) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void toH5Cashier(OrderReqModel orderReqModel, UserInfoModel userInfoModel) {
        // key_req and model are the extras CashierH5Activity.setPresenter reads; if the user is
        // null there, it falls back to the logged-in user.
        Router.getInstance().build("/gsc_cashier_h5_library/CashierH5Activity")
                .withParcelable("key_req", orderReqModel)
                .withParcelable("model", userInfoModel)
                .navigation();
    }
}
