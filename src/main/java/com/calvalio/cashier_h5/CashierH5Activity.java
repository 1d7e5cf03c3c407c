/*
 * The H5 cashier: checks the order against the anti-addiction limits (can_pay), creates it
 * (add.pay.order) and waits while the user pays on the web page; "paid" queries the order, close
 * queries it once more as a user cancel. PayPal runs the checkout of the order's payment, then the
 * server verifies it and the order is read again. The game hears paid ("0") or the reason it was not.
 */
package com.calvalio.cashier_h5;

import android.app.Dialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.model.CallBackModel;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.CommonDialog;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.cashier_h5.model.AddOrderResModel;
import com.calvalio.cashier_h5.model.PaypalResModel;
import com.calvalio.cashier_h5.model.QueryOrderResModel;
import com.calvalio.cashier_h5.mvp.CashierH5Presenter;
import com.calvalio.cashier_h5.mvp.PayView;
import com.calvalio.minor_anti_pay.model.AntiPayResModel;
import com.calvalio.minor_anti_pay.mvp.AntiPayPresenter;
import com.calvalio.minor_anti_pay.mvp.AntiPayView;
import com.paypal.android.PayPalCheckout;

/**
 * orderNo stays null until add.pay.order succeeds, and until then only the close button does
 * anything. closing marks that the next order-query result must end the cashier, whatever it is.
 */
public class CashierH5Activity extends BaseActivity<CashierH5Presenter> implements PayView, AntiPayView {
    public OrderReqModel mOrderReqModel;
    public UserInfoModel mInfoModel;
    private final AntiPayPresenter antiPayPresenter = new AntiPayPresenter();
    private String orderNo;
    private String paymentId;
    private boolean closing;
    private TextView messageView;

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_cashier_h5");
    }

    @Override
    public void setPresenter() {
        // initView reads mOrderReqModel without a null check, so the launch must carry key_req;
        // CashierService.toH5Cashier puts both key_req and model.
        mOrderReqModel = getIntent().getParcelableExtra("key_req");
        mInfoModel = getIntent().getParcelableExtra("model");
        if (mInfoModel == null) {
            // A launch without a user falls back to the logged-in user from the database.
            mInfoModel = UserDatabase.getInstance().getLoginUser();
        }
        mPresenter = new CashierH5Presenter();
        mPresenter.setPageName(pageName);
        mPresenter.setServiceName(serviceName);
        mPresenter.attachView(this);
        antiPayPresenter.setPageName(pageName);
        antiPayPresenter.setServiceName(serviceName);
        antiPayPresenter.attachPayView(this);
    }

    /**
     * Money is divided by 100 and shown with two decimals, so 1234 shows as ¥12.34. The back arrow
     * is hidden and onBackPressed does nothing, which leaves close as the only way out.
     */
    @Override
    public void initView() {
        ((TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_h5_product"))).setText(mOrderReqModel.getProduct_name());
        ((TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_h5_money"))).setText(String.format("¥%.2f", mOrderReqModel.getMoney() / 100.0));
        messageView = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_h5_message"));
        findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close")).setOnClickListener(clickListener);
        findViewById(ResourceUtil.getId(mContext, "tv_gsc_h5_paid")).setOnClickListener(clickListener);
        findViewById(ResourceUtil.getId(mContext, "tv_gsc_h5_paypal")).setOnClickListener(clickListener);
        findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back")).setVisibility(View.INVISIBLE);
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void initEvent() {
        UpDataModel.setInfo(mInfoModel);
        // Starts the chain: the can_pay check, then onCanPay, then createOrder, then
        // onCreateOrderSuccess, which sets orderNo.
        antiPayPresenter.checkCanPay(mOrderReqModel);
    }

    @Override
    public void onCustomClicks(View view) {
        // With no order yet, taps on paid or PayPal are ignored, and close reports a user cancel
        // "1000" with an empty SDK order number.
        if (orderNo == null) {
            if (view.getId() == ResourceUtil.getId(mContext, "iv_gs_title_close")) {
                callback2GamePay(new CallBackModel("1000", "用户取消支付", mOrderReqModel.getOut_trade_no(), ""));
            }
            return;
        }
        if (view.getId() == ResourceUtil.getId(mContext, "iv_gs_title_close")) {
            // Set before the query, so both onQueryOrderSuccess and onQueryOrderFailed end the
            // cashier.
            closing = true;
            mPresenter.queryOrderDetail(orderNo, "h5", mInfoModel);
        } else if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_h5_paid")) {
            mPresenter.queryPayOrder(orderNo, "h5", mInfoModel);
        } else if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_h5_paypal")) {
            // approve runs on its own thread, and verifyPaypal is posted to the UI thread only
            // after approve returns.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    new PayPalCheckout(CashierH5Activity.this).approve(paymentId);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mPresenter.verifyPaypal("paypal", orderNo, paymentId);
                        }
                    });
                }
            }, "paypal").start();
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCanPay(AntiPayResModel model) {
        // The order is created only once the anti-addiction check has passed.
        mPresenter.createOrder(mOrderReqModel, mInfoModel);
    }

    /** Refused: the limit message (or why the check failed) in a dialog whose button ends the payment. */
    @Override
    public void onPayError(AntiPayResModel model) {
        // limit_message is used when it is non-empty, otherwise custom_message; for example, an
        // empty limit with custom_message "timeout" shows "timeout".
        final String message = TextUtils.isEmpty(model.limit_message) ? model.custom_message : model.limit_message;
        CommonDialog dialog = CommonDialog.showDialog(mContext, ResourceUtil.getLayoutId(mContext, "gsc_pay_fragment_minor_anti_pay"));
        ((TextView) dialog.findViewById(ResourceUtil.getId(mContext, "tv_gsc_health_pay"))).setText(Html.fromHtml(CommonTools.str2Html(message)));
        // Touches outside the dialog do not close it, so only its button ends the payment,
        // reporting the check's own code.
        dialog.setOnTouchOutside(false).setViewListener(new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, int viewId) {
                dialog.cancel();
                callback2GamePay(new CallBackModel(model.code, message, mOrderReqModel.getOut_trade_no(), ""));
            }
        }, ResourceUtil.getId(mContext, "tv_gsc_health_pay_submit"));
    }

    @Override
    public void onCreateOrderSuccess(AddOrderResModel model) {
        // Setting orderNo enables paid, PayPal and the querying close; paymentId is kept for the
        // PayPal checkout.
        orderNo = model.order_no;
        paymentId = model.payment_id;
        // The server's product name and price replace the locally shown ones only when they are
        // non-empty.
        if (!TextUtils.isEmpty(model.product_name)) {
            ((TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_h5_product"))).setText(model.product_name);
        }
        if (!TextUtils.isEmpty(model.money_yuan)) {
            ((TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_h5_money"))).setText(model.money_yuan);
        }
    }

    @Override
    public void onCreateOrderFailed(AddOrderResModel model, boolean local) {
        // A failed order creation ends the cashier with the server's code and message.
        callback2GamePay(new CallBackModel(model.code, model.custom_message, mOrderReqModel.getOut_trade_no(), ""));
    }

    @Override
    public void onQueryOrderSuccess(QueryOrderResModel model, String payType) {
        // A paid order wins even while closing, so a close that finds pay_status "1" reports
        // success "0" with the order number.
        if ("1".equals(model.pay_status)) {
            callback2GamePay(new CallBackModel("0", "支付成功", mOrderReqModel.getOut_trade_no(), orderNo));
        } else if (closing) {
            mPresenter.triggerExitMarketing(orderNo);
            callback2GamePay(new CallBackModel("1000", "用户取消支付", mOrderReqModel.getOut_trade_no(), orderNo));
        } else {
            // A tap on paid that finds the order unpaid only shows a message, and the cashier
            // stays open.
            messageView.setText("未查询到支付成功");
        }
    }

    @Override
    public void onQueryOrderFailed(QueryOrderResModel model, String payType) {
        // A failed query during close still ends the cashier, as "1000" with the server's message;
        // without closing it is only a toast.
        if (closing) {
            callback2GamePay(new CallBackModel("1000", model.custom_message, mOrderReqModel.getOut_trade_no(), orderNo));
        } else {
            ToastUtils.showToast(model.custom_message);
        }
    }

    @Override
    public void onRefreshOrderSuccess(QueryOrderResModel model, String payType) {
        // The refresh after PayPal shares the query handling: if the order is paid the game is
        // told, otherwise the not-paid message shows.
        onQueryOrderSuccess(model, payType);
    }

    @Override
    public void onRefreshOrderFailed(QueryOrderResModel model, String payType) {
        onQueryOrderFailed(model, payType);
    }

    @Override
    public void onPaypalVerifySuccess(PaypalResModel model, String paymentId, String no) {
        // The order is read again through refreshPayOrder with pay type "paypal", using the order
        // number the verification returned.
        mPresenter.refreshPayOrder(no, "paypal", mInfoModel);
    }

    @Override
    public void onPaypalVerifyFailed(PaypalResModel model, String paymentId) {
        // A failed verification only shows a toast, so the order stays open for another try or a
        // tap on paid.
        ToastUtils.showToast(model.custom_message);
    }
}
