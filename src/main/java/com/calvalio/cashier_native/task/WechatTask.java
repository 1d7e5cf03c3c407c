/*
 * WeChat: the app pay through the WeChat SDK (pay_params of the prepay), or the H5 pay page opened
 * in the browser (pay_params mweb_url). WeChat gives the cashier no answer it can trust, so the
 * cashier asks the server and the user.
 */
package com.calvalio.cashier_native.task;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.calvalio.base.model.UpDataModel;
import com.calvalio.cashier_native.PayManager;
import com.calvalio.cashier_native.PayResult;
import com.calvalio.cashier_native.model.PaySubmitModel;
import com.calvalio.cashier_native.task.callback.IPayResultCallback;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * Opens WeChat pay by one of two routes chosen at construction, and reports a result only when the
 * route could not be opened.
 */
public class WechatTask extends PayTask {
    private final PayManager manager;
    /**
     * When true, mweb_url opens in a browser; otherwise the prepay fields go to the WeChat SDK.
     * The choice is fixed for the task's lifetime.
     */
    private final boolean h5;

    public WechatTask(String payId, String payName, boolean h5, PayManager manager) {
        super(payId, payName);
        this.h5 = h5;
        this.manager = manager;
    }

    public boolean isH5() {
        return h5;
    }

    @Override
    public void pay(Activity activity, PaySubmitModel submit, IPayResultCallback callback) {
        Map<String, String> params = submit.pay_params;
        boolean opened;
        if (h5) {
            // Any exception from parsing or starting the intent, such as no app to handle the link
            // or a missing mweb_url, counts as not opened.
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(params.get("mweb_url"))));
                opened = true;
            } catch (Exception e) {
                opened = false;
            }
        } else {
            // An appid key in pay_params wins even when its value is null; only a missing key
            // falls back to UpDataModel.wxappid.
            String appId = params.containsKey("appid") ? params.get("appid") : UpDataModel.wxappid;
            IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, false);
            // The app id is registered before sendReq, and the same id goes into the request.
            api.registerApp(appId);
            PayReq req = new PayReq();
            req.appId = appId;
            req.partnerId = params.get("partnerid");
            req.prepayId = params.get("prepayid");
            req.packageValue = params.get("package");
            req.nonceStr = params.get("noncestr");
            req.timeStamp = params.get("timestamp");
            req.sign = params.get("sign");
            // sendReq returning true means only that WeChat took the request, not that the user
            // paid.
            opened = api.sendReq(req);
        }
        // The pay loading is hidden on both routes before either outcome is reported.
        callback.hidePayLoading();
        if (opened) {
            // On success no payResult is sent here; the outcome has to come from the order query.
            callback.successToPayChannel();
        } else {
            // A route that did not open is reported as a failure with code "-1" and a fixed
            // launch-failure message.
            callback.payResult(PayResult.FAIL, manager.result("-1", "微信支付启动失败"));
        }
    }
}
