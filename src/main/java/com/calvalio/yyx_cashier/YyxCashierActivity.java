/*
 * The cloud-game cashier: on a cloud-game host the player pays on the host. It creates the order
 * (add.pay.order), has the host's player pay it, and on the host's "paid" checks the order with
 * the server. The game hears paid ("0") or why not; close gives up the payment.
 */
package com.calvalio.yyx_cashier;

import android.view.View;
import android.widget.TextView;

import com.calvalio.base.BaseActivity;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.model.CallBackModel;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.yyx_cashier.model.YyxAddOrderResModel;
import com.calvalio.yyx_cashier.model.YyxQueryOrderResModel;
import com.calvalio.yyx_cashier.mvp.PaymentView;
import com.calvalio.yyx_cashier.mvp.YyxCashierH5Presenter;

public class YyxCashierActivity extends BaseActivity<YyxCashierH5Presenter> implements PaymentView {
    /**
     * Pay type sent with startPay and with the manual paid check; the check after the host's
     * result uses the pay type the host reports instead.
     */
    private static final String PAY_TYPE = "cloud_game";
    /**
     * Read only from the key_req extra with no fallback; initView, initEvent and finishPay all
     * dereference it.
     */
    public OrderReqModel mOrderReqModel;
    public UserInfoModel mInfoModel;
    /**
     * Null until add.pay.order succeeds; the paid button does nothing while it is null, and
     * finishPay sends an empty string in its place.
     */
    private String orderNo;
    private TextView messageView;

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_cashier_h5");
    }

    @Override
    public void setPresenter() {
        mOrderReqModel = getIntent().getParcelableExtra("key_req");
        mInfoModel = getIntent().getParcelableExtra("model");
        // Without a model extra the payer is the user UserDatabase has as logged in.
        if (mInfoModel == null) {
            mInfoModel = UserDatabase.getInstance().getLoginUser();
        }
        mPresenter = new YyxCashierH5Presenter();
        mPresenter.setPageName(pageName);
        mPresenter.setServiceName(serviceName);
        mPresenter.bindView(this);
    }

    /**
     * Money is in cents: 1999 shows as ¥19.99.
     */
    @Override
    public void initView() {
        ((TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_h5_product"))).setText(mOrderReqModel.getProduct_name());
        ((TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_h5_money"))).setText(String.format("¥%.2f", mOrderReqModel.getMoney() / 100.0));
        messageView = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_h5_message"));
        findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close")).setOnClickListener(clickListener);
        findViewById(ResourceUtil.getId(mContext, "tv_gsc_h5_paid")).setOnClickListener(clickListener);
        // With the back arrow hidden and onBackPressed empty, the close icon is the only way to
        // give up the payment.
        findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back")).setVisibility(View.INVISIBLE);
        findViewById(ResourceUtil.getId(mContext, "tv_gsc_h5_paypal")).setVisibility(View.GONE);
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void initEvent() {
        // The payer is put into UpDataModel before the order is submitted.
        UpDataModel.setInfo(mInfoModel);
        mPresenter.submitOrder(mOrderReqModel, mInfoModel);
    }

    @Override
    public void onCustomClicks(View view) {
        if (view.getId() == ResourceUtil.getId(mContext, "iv_gs_title_close")) {
            // Cancel reports code 1000 to the game, with the order number if one was already
            // created.
            finishPay("1000", "用户取消支付");
        } else if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_h5_paid") && orderNo != null) {
            mPresenter.queryPayOrder(orderNo, PAY_TYPE, mInfoModel);
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onAddOrderSuccess(YyxAddOrderResModel model) {
        // The order number is kept for the paid button, the server query and the game's callback.
        orderNo = model.order_no;
        mPresenter.startPay(orderNo, PAY_TYPE);
    }

    @Override
    public void onAddOrderFailure(YyxAddOrderResModel model, boolean local) {
        // The order's own code and message end the payment; local is not looked at.
        finishPay(model.code, model.custom_message);
    }

    /** The host's player paid: the server has the last word; otherwise the cashier stays for another try. */
    @Override
    public void onPayFinish(int payResult, String msg, String payType) {
        if (payResult == 0) {
            mPresenter.queryPayOrder(orderNo, payType, mInfoModel);
        } else {
            messageView.setText(msg);
        }
    }

    @Override
    public void onQueryOrderSuccess(YyxQueryOrderResModel model, String payType) {
        if ("1".equals(model.pay_status)) {
            // Only pay_status "1" counts as paid; the game gets "0" with its own out_trade_no and
            // the SDK's order number, and any other status leaves the cashier open.
            callback2GamePay(new CallBackModel("0", "支付成功", mOrderReqModel.getOut_trade_no(), orderNo));
        } else {
            messageView.setText("未查询到支付成功");
        }
    }

    @Override
    public void onQueryOrderFailure(YyxQueryOrderResModel model, String payType) {
        // The player can tap the paid button to query again.
        messageView.setText(model.custom_message);
    }

    private void finishPay(String code, String msg) {
        callback2GamePay(new CallBackModel(code, msg, mOrderReqModel.getOut_trade_no(), orderNo == null ? "" : orderNo));
    }
}
