/*
 * Runs a native payment screen for a game order: once login is confirmed it asks the presenter to
 * create a pay order, lists the returned pay modes in a grid, and submits the selected one. The
 * presenter answers through the CashierNativeView callbacks, while PayManager starts the channel
 * payment and reports back through payResult. Success or unknown results trigger order queries
 * limited by retryRemoteCount. WeChat payments also use a background query task that is started on
 * submit and on resume and cancelled on pause. payResult's CLOSE case, or a missing or destroyed
 * PayManager, sends the result to the game.
 */
package com.calvalio.cashier_native;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.base.trackingdata.Track;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.dyst.DyStManager;
import com.calvalio.base.model.CallBackModel;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.ResultCallback;
import com.calvalio.base.service.IAdTasksService;
import com.calvalio.base.service.ICashierService;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.utils.CommonDialog;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.DensityUtil;
import com.calvalio.base.utils.FeatureFlagWrapper;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.WebViewUtils;
import com.calvalio.base.utils.background.drawable.DrawableCreator;
import com.calvalio.base.widget.GSImageView;
import com.calvalio.base.widget.GSTextView;
import com.calvalio.cashier_native.constant.CashierTrack;
import com.calvalio.cashier_native.model.ChannelConsultModel;
import com.calvalio.cashier_native.model.OrderResultModel;
import com.calvalio.cashier_native.model.PayConfigModel;
import com.calvalio.cashier_native.model.PayOrderModel;
import com.calvalio.cashier_native.model.PaySubmitModel;
import com.calvalio.cashier_native.model.QueryOrderResModel;
import com.calvalio.cashier_native.mvp.CashierNativeModel;
import com.calvalio.cashier_native.mvp.CashierNativePresenter;
import com.calvalio.cashier_native.mvp.CashierNativeView;
import com.calvalio.cashier_native.task.callback.IPayResultCallback;
import com.calvalio.cashier_native.task.callback.TaskRunnable;
import com.calvalio.cashier_native.utils.JSONCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 原生收银台界面
 */
public class CashierNativeActivity
        extends BaseActivity<CashierNativePresenter>
        implements CashierNativeView, IPayResultCallback, AdapterView.OnItemClickListener, TaskRunnable {
    /**
     * Key into the map built by ChannelConsultModel.wrapV2 that selects the consult entries shown
     * beside pay modes in the grid.
     */
    public static final String CASHIER_PAGE = "cashier_page";
    /**
     * Key into the same map that selects the entries feeding the exit-recovery dialog, which is
     * offered when the user tries to close the cashier.
     */
    public static final String EXIT_RECOVERY = "exit_recovery";

    /**
     * Filled from the intent extra "key_req" by the generated injector. initView and most tracking
     * calls read it without a null check, so it must be present before initView runs.
     */
    public OrderReqModel mOrderReqModel;
    /**
     * Filled from the intent extra "model"; when it is absent, checkLogin replaces it with the
     * stored login user.
     */
    public UserInfoModel mInfoModel;
    /**
     * Created once in showSuccessData after an order exists, so it is null until then. Many paths
     * treat null or isDestroyed() as a signal to end the flow through payResult.
     */
    public PayManager payManager;
    public ViewGroup gscCashierNativeLayout;//收银台根view
    public GSImageView gscPayCloseIv;
    public TextView gscPayProductName;
    public TextView gscPayProductGold;
    public GridView gscPayList;
    public TextView gscPayExpandTv;
    public GSTextView gscPayPayTv;
    public LinearLayout gscPayListLayout;
    /**
     * Wraps payList itself, so list changes are made in place and followed by
     * notifyDataSetChanged.
     */
    public PayListAdapter payListAdapter;
    /**
     * Non-null while the WeChat query dialog exists. dismissWechatQueryLoadingDialog resets it to
     * null, and the countdown in run() stops ticking once it is null.
     */
    public CommonDialog wechatQueryOrderDialog;
    /**
     * Dismissing this dialog does not clear the reference; showQueryLoadingDialog dismisses the
     * old dialog before creating a new one.
     */
    public CommonDialog queryLoadingDialog;

    /**
     * Set in showSuccessData only after order_token is found non-empty; it stays null until then.
     */
    public PayOrderModel payOrderModel;
    /**
     * Channel consult entries keyed by pay mode id and kept in insertion order. They are handed to
     * the adapter for display and looked up for the selected mode when submitting.
     */
    public final Map<String/*payModeId*/, ChannelConsultModel.ChannelConsultListModel> channelConsultListMap = new LinkedHashMap<>();
    /**
     * Exit-recovery entries; only the first one is used. The map is cleared when the recovery
     * dialog's continue or close button is used.
     */
    public final Map<String/*payModeId*/, ChannelConsultModel.ChannelConsultListModel> exitConsultListMap = new LinkedHashMap<>();

    /**
     * Query attempts left in the current queryOrder run. queryOrder sets it, and
     * queryOrderFailedToRetry decrements it before deciding whether to retry.
     */
    public AtomicInteger retryRemoteCount = new AtomicInteger(0);
    /**
     * Posts delayed retry queries and the query dialog's auto-dismiss; onDestroy removes all its
     * callbacks.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Used only for the once-per-second countdown in run(), so the countdown can clear its own
     * queue without dropping retries posted on mainHandler.
     */
    public Handler queryDelayHandler = new Handler(Looper.getMainLooper());
    /**
     * Pay modes currently shown: the ones with isExpanded() until the user expands the list, then
     * all of payOrderModel.pay_modes. Selection is read from these items through isSelected().
     */
    public List<PayOrderModel.PayMode> payList = new ArrayList<>();
    /**
     * True while a query run is active. After showUserNotPaying sets it false,
     * queryOrderFailedToRetry ignores later failures and schedules no retry.
     */
    public final AtomicBoolean isQueryingOrder = new AtomicBoolean(false);

    /**
     * Kept as a single instance so that showQueryLoadingDialog can remove an earlier pending
     * auto-dismiss before posting a new one.
     */
    public Runnable dismissQueryDialog = new Runnable() {
        @Override
        public void run() {
            dismissQueryLoadingDialog();
        }
    };

    /**
     * Clears WebView cookies before the layout id is handed back, which is before any view of this
     * screen is built.
     */
    @Override
    public int initLayout() {
        WebViewUtils.clearCookies(mContext);
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_cashier_native");
    }

    @Override
    public void initTitle() {

    }

    /**
     * Starts the flow: checkLogin either shows the login prompt or creates the pay order.
     */
    @Override
    public void initEvent() {
        checkLogin();
    }

    @Override
    public boolean isStatusT() {
        return true;
    }

    /**
     * Views are found by resource name through ResourceUtil. setLayout and initPayList come last
     * because they use gscCashierNativeLayout and gscPayList.
     */
    @Override
    public void initView() {
        CashierTrack.Paycashier_Pageview(mOrderReqModel.getOut_trade_no(), "0", "1");
        gscCashierNativeLayout = (ViewGroup) findViewById(ResourceUtil.getId(this, "gsc_cashier_native_layout"));
        gscPayCloseIv = (GSImageView) findViewById(ResourceUtil.getId(this, "gsc_pay_close_iv"));
        gscPayProductName = (TextView) findViewById(ResourceUtil.getId(this, "gsc_pay_product_name"));
        gscPayProductGold = (TextView) findViewById(ResourceUtil.getId(this, "gsc_pay_product_gold"));
        gscPayList = (GridView) findViewById(ResourceUtil.getId(this, "gsc_pay_list"));
        gscPayExpandTv = (TextView) findViewById(ResourceUtil.getId(this, "gsc_pay_expand_tv"));
        gscPayPayTv = (GSTextView) findViewById(ResourceUtil.getId(this, "gsc_pay_pay_tv"));
        gscPayListLayout = (LinearLayout) findViewById(ResourceUtil.getId(this, "gsc_pay_list_layout"));

        gscPayCloseIv.setOnClickListener(clickListener);
        gscPayExpandTv.setOnClickListener(clickListener);
        gscPayPayTv.setOnClickListener(clickListener);

        setLayout(getResources().getConfiguration());
        initPayList();
    }

    //初始化支付方式列表
    public void initPayList() {
        // payList is still empty here; rows appear once buildPayListWithData fills it after the
        // order is created.
        payListAdapter = new PayListAdapter(payList, this);
        gscPayList.setAdapter(payListAdapter);
        gscPayList.setOnItemClickListener(this);
    }

    /**
     * setLayout resizes the root for the new orientation. buildExpandedLayout then reapplies the
     * grid height rule, which depends on orientation when 4 or more rows are shown.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setLayout(newConfig);
        buildExpandedLayout(newConfig.orientation);
    }

    //屏幕旋转动态设置布局
    private void setLayout(Configuration newConfig) {
        // Portrait gives one column, 320 dp width and wrapped height. Landscape gives two columns
        // at 456 by 320 dp. Any other orientation value leaves the params as they are, but they
        // are still reapplied.
        int orientation = newConfig.orientation;
        ViewGroup.LayoutParams params = gscCashierNativeLayout.getLayoutParams();
        // When the root has no params yet, a wrap-content set is created and then sized below.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        //竖屏
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            gscPayList.setNumColumns(1);
            params.width = DensityUtil.dip2px(this, 320);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            gscPayList.setNumColumns(2);
            params.width = DensityUtil.dip2px(this, 456);
            params.height = DensityUtil.dip2px(this, 320);
        }
        gscCashierNativeLayout.setLayoutParams(params);
    }

    /**
     * Routes clicks to close, pay or expand by comparing the view id with ids resolved by name.
     */
    @Override
    public void onCustomClicks(View view) {
        if (view.getId() == ResourceUtil.getId(mContext, "gsc_pay_close_iv")) { //关闭
            showQuitDialog();
            CashierTrack.Paycashier_Closeclick(mOrderReqModel.getOut_trade_no(), payOrderModel.order_no, "0", "1");
        } else if (view.getId() == ResourceUtil.getId(mContext, "gsc_pay_pay_tv")) { //支付
            // A pay mode counts as chosen only if a shown row is selected, and payManager exists
            // only after showSuccessData. If either is missing, a toast is shown and nothing is
            // submitted.
            PayOrderModel.PayMode payMode = getSelectPayMode();
            if (payManager == null || payMode == null) {
                ToastUtils.showToast("请选择支付方式");
                return;
            }
            CashierTrack.Payconfirmclick(mOrderReqModel.getOut_trade_no(), payOrderModel.order_no, getPayNameById(payMode.pay_mode_id), "1");

            // Only PayPal modes send a currency; every other mode sends an empty string.
            String currency = payMode.isPaypal() ? payMode.currency() : "";
            showPayLoading();
            // Consult entry for the chosen mode, or null when consult is off, failed, or has no
            // entry for that id. It is passed along with the submit.
            ChannelConsultModel.ChannelConsultListModel channel = channelConsultListMap.get(getSelectPayMode().pay_mode_id);
            mPresenter.paySubmit(payOrderModel, payMode.pay_mode_id, currency, channel);
        } else if (view.getId() == ResourceUtil.getId(mContext, "gsc_pay_expand_tv")) { //展开
            expandChanged();
        }
    }

    /**
     * Shows every pay mode of the order and hides the expand button. It then reruns
     * buildExpandedLayout so that 4 or more rows get the fixed or weighted grid height.
     */
    private void expandChanged() {
        gscPayExpandTv.setVisibility(View.GONE);
        payList.clear();
        payList.addAll(payOrderModel.pay_modes);
        payListAdapter.notifyDataSetChanged();
        buildExpandedLayout(getResources().getConfiguration().orientation);
    }

    /**
     * The exit-recovery dialog takes priority. Tracking value "2" marks that case, and "1" marks
     * the plain cancel dialog.
     */
    private void showQuitDialog() {
        if (showExitRecoveryDialog()) {
            CashierTrack.Payreconfirmview(mOrderReqModel.getOut_trade_no(), payOrderModel.order_no, "2");
            return;
        }

        CashierTrack.Payreconfirmview(mOrderReqModel.getOut_trade_no(), payOrderModel.order_no, "1");

        CommonDialog dialog = CommonDialog.showDialog(mContext, ResourceUtil.getLayoutId(mContext, "gsc_dialog_cashier_native_cancel"));
        TextView desc = (TextView) dialog.findViewById(ResourceUtil.getId(mContext, "gsc_quit_message_tv"));
        // The layout's own text stays unless the order carries an exit_cashier_message.
        if (payOrderModel != null && !TextUtils.isEmpty(payOrderModel.exit_cashier_message)) {
            desc.setText(payOrderModel.exit_cashier_message);
        }
        dialog.setOnTouchOutside(false)
                .setViewListener(new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int viewId) {
                        if (viewId == ResourceUtil.getId(mContext, "tv_gs_dialog_cancel_submit")) {//继续支付
                            dialog.cancel();
                            CashierTrack.Paycontinueclick(mOrderReqModel.getOut_trade_no(), payOrderModel.order_no, "1");
                        } else if (viewId == ResourceUtil.getId(mContext, "tv_gs_dialog_cancel_cancel")) {//取消支付
                            handleQuitCancel(dialog, "1");
                        }
                    }
                }, ResourceUtil.getId(mContext, "tv_gs_dialog_cancel_submit")
                        , ResourceUtil.getId(mContext, "tv_gs_dialog_cancel_cancel"));
    }

    /**
     * Ends the payment after the user cancels, checking four cases in order. With no usable
     * manager, it closes through payResult. If no payment was started, or the submit has no
     * query_token, it closes with code 1000. Otherwise it queries the order once, and
     * showQuerySuccessDataForQuit or showQueryFailureDataForQuit decides the outcome. resultKey is
     * only tracked: "1" comes from the plain dialog and "2" from the recovery dialog.
     */
    private void handleQuitCancel(final Dialog dialog, String resultKey) {
        dialog.cancel();
        CashierTrack.Paycancelclick(mOrderReqModel.getOut_trade_no(), payOrderModel.order_no, resultKey);

        if (payManager == null || payManager.isDestroyed()) {
            track("showQuitDialog", new TrackParams.Builder().put("message", "payManager is null or destroyed").build());
            // With no live manager, payResult goes straight to callback2GamePayForceClose with the
            // cancel result.
            payResult(PayResult.CLOSE
                    , OrderResultModel.cancel(payOrderModel, mOrderReqModel));
            return;
        }

        if (!payManager.isStartPayCalled()) {
            payManager.closePay("1000", "用户取消支付");
            return;
        }

        if (payManager.paySubmitModel == null || TextUtils.isEmpty(payManager.paySubmitModel.query_token)) {
            track("showQuitDialog", new TrackParams.Builder().put("message", "paySubmitModel or query_token is null").build());
            payManager.closePay("1000", "用户取消支付");
            return;
        }

        // Querying first lets a payment that already went through be reported as success instead
        // of as a cancel.
        showPayLoading();
        mPresenter.queryPayOrderForQuit(payOrderModel.order_no, payManager.paySubmitModel.query_token);
    }

    /**
     * Uses the injected user, else the stored login user. If the user, uid or access_key is
     * missing, the login prompt is shown and no order is created.
     */
    private void checkLogin() {
        if (mInfoModel == null) {
            mInfoModel = UserDatabase.getInstance().getLoginUser();
        }
        if (mInfoModel == null
                || TextUtils.isEmpty(mInfoModel.uid)
                || TextUtils.isEmpty(mInfoModel.access_key)) {
            showCheckLoginDialog();
        } else {
            //设置登录信息
            UpDataModel.setInfo(mInfoModel);
            // Runs after UpDataModel.setInfo, so the login info is in place when the order is
            // created.
            initData();
        }
    }

    /**
     * 未登录提示弹窗
     */
    private void showCheckLoginDialog() {
        // The single listened button closes the cashier with code 1000, and touching outside does
        // not dismiss the dialog. payManager is still null at this point, so payResult hands the
        // close straight to callback2GamePayForceClose.
        CommonDialog.showDialog(mContext,
                ResourceUtil.getLayoutId(mContext, "gsc_dialog_cashier_no_login"))
                .setOnTouchOutside(false)
                .setViewListener(new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int viewId) {
                        if (viewId == ResourceUtil.getId(mContext, "tv_gs_dialog_cancel_submit")) {//取消支付
                            dialog.cancel();
                            payResult(PayResult.CLOSE
                                    , OrderResultModel.close("1000", "用户取消支付", null, mOrderReqModel));
                        }
                    }
                }, ResourceUtil.getId(mContext, "tv_gs_dialog_cancel_submit"));
    }

    /**
     * Tracks the create-order request, then asks the presenter to create the pay order from the
     * order request and the user.
     */
    private void initData() {
        CashierTrack.Paycreate_Orderapi(mOrderReqModel.getOut_trade_no(), mOrderReqModel.getRole(), UpDataModel.getCpServerId(), mOrderReqModel.getProduct_id(), "1");
        mPresenter.createPayOrder(mOrderReqModel, mInfoModel);
    }

    //创建支付单成功
    @Override
    public void showSuccessData(PayOrderModel payOrderModel) {
        // The model is stored and the manager created before the pay-mode check, so an order
        // without pay modes can still be closed through payManager.closePay. The root layout is
        // made visible only after the list is built.
        CashierTrack.Paycreate_Order_Resultapi(mOrderReqModel.getOut_trade_no(), mOrderReqModel.getRole(), UpDataModel.getCpServerId(), mOrderReqModel.getProduct_id(),
                "1", payOrderModel.order_no, payOrderModel.message, payOrderModel.code, "1");
        // An empty order_token aborts before the model is stored, so payOrderModel keeps its
        // previous value, which is null on the first call.
        if (TextUtils.isEmpty(payOrderModel.order_token)) {
            track("showSuccessData", new TrackParams.Builder().put("message", "payOrderModel or order_token is null").build());
            payResult(PayResult.CLOSE, OrderResultModel.close("1000", "支付参数错误", payOrderModel, mOrderReqModel));
            return;
        }
        this.payOrderModel = payOrderModel;
        if (enableChannelConsult()) {
            mPresenter.tryCreateChannelConsultV2(mOrderReqModel, this.payOrderModel);
        }
        // The manager is created and registered only once, so a later success call reuses the
        // existing manager and its callback.
        if (payManager == null) {
            payManager = new PayManager(this, mOrderReqModel, this.payOrderModel);
            payManager.registerPayCallback(this);
        }

        if (!TextUtils.isEmpty(payOrderModel.product_name)) {
            gscPayProductName.setText(payOrderModel.product_name);
        }
        if (!TextUtils.isEmpty(payOrderModel.money_yuan)) {
            gscPayProductGold.setText(payOrderModel.money_yuan);
        }
        List<PayOrderModel.PayMode> payModes = this.payOrderModel.pay_modes;
        if (payModes == null || payModes.isEmpty()) {
            payManager.closePay("1000", "支付方式为空");
            return;
        }
        buildPayListWithData();
        gscCashierNativeLayout.setVisibility(View.VISIBLE);
        track("showSuccessData", null);
    }


    /**
     * Keeps only modes with isExpanded(). For example, 5 modes of which 2 are expanded show 2 rows
     * and leave the expand button visible.
     */
    private void buildPayListWithData() {
        payList.clear();
        int orientation = getResources().getConfiguration().orientation;
        for (PayOrderModel.PayMode payMode : payOrderModel.pay_modes) {//只保留默认展开的支付方式
            if (payMode.isExpanded()) {
                payList.add(payMode);
            }
        }
        payListAdapter.notifyDataSetChanged();
        buildExpandedLayout(orientation);
    }

    //动态设置布局
    private void buildExpandedLayout(int orientation) {
        // Does nothing before an order exists. With 4 or more rows, the grid gets a fixed 266 dp
        // height in portrait, or height 0 with weight 1 in landscape so it fills the space left in
        // the 320 dp tall root. With fewer rows, its params are left alone. The expand button
        // shows only while fewer rows are shown than the order has pay modes: 2 of 5 shows it, 5
        // of 5 hides it.
        if (payOrderModel == null) {
            return;
        }
        if (payList.size() >= 4) {
            // The cast requires the grid's parent to supply LinearLayout params.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gscPayList.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                gscPayList.setNumColumns(1);
                layoutParams.height = DensityUtil.dip2px(mContext, 266);
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                gscPayList.setNumColumns(2);
                layoutParams.height = 0;
                layoutParams.weight = 1.0f;
            }
            gscPayList.setLayoutParams(layoutParams);
        }

        if (payList.size() == payOrderModel.pay_modes.size()) {
            gscPayExpandTv.setVisibility(View.GONE);
        } else {
            gscPayExpandTv.setVisibility(View.VISIBLE);
        }
    }


    //创建支付单失败
    @Override
    public void showFailureData(PayOrderModel payOrderModel, boolean isNotifyFinish) {
        // Branches on the server code string. 500027 and 500030 open the toMinorAnti dialog with
        // limit_message. 900001 hands over to the H5 cashier. 200003 finishes all screens and
        // opens the real-name web screen with the user, the order and "key_from_pay". Any other
        // code closes with code 1000 and the server's custom_message.
        track("showFailureData", new TrackParams.Builder().put("code", payOrderModel.code).build());
        CashierTrack.Paycreate_Order_Resultapi(mOrderReqModel.getOut_trade_no(), mOrderReqModel.getRole(), UpDataModel.getCpServerId(), mOrderReqModel.getProduct_id(),
                "0", "", payOrderModel.message, payOrderModel.code, "1");
        if (TextUtils.equals(payOrderModel.code, String.valueOf(500027))//未成年限制支付
                || TextUtils.equals(payOrderModel.code, String.valueOf(500030))) {
            toMinorAnti(payOrderModel.code, payOrderModel.limit_message);
        } else if (TextUtils.equals(payOrderModel.code, String.valueOf(900001))) {
            toH5Cashier();
        } else if (TextUtils.equals(String.valueOf(200003), payOrderModel.code)) {
            finishAll();
            Router.getInstance().build("/gsc_realname_auth_web_library/RealNameWebActivity")
                    .withParcelable("model", mInfoModel)
                    .withParcelable("order", mOrderReqModel)
                    .withString("key_from", "key_from_pay")
                    .navigation(this);
        } else {
            payResult(PayResult.CLOSE, OrderResultModel.close("1000", payOrderModel.custom_message, payOrderModel, mOrderReqModel));
        }
    }

    @Override
    public void showSuccessSubmitData(PaySubmitModel paySubmitModel) {
        // A submit without query_token or pay_params goes to payFailed, because the later order
        // queries need that token.
        if (paySubmitModel == null || TextUtils.isEmpty(paySubmitModel.query_token)
                || paySubmitModel.pay_params == null) {
            ToastUtils.showToast("下单失败");
            track("showSuccessSubmitData", new TrackParams.Builder().put("message", "PaySubmitModel is illegal").build());
            payManager.payFailed("-1", "下单失败");
            return;
        }
        track("showSuccessSubmitData", null);
        // The pay task starts only if a row is still selected. A pay_mode_id in the response
        // overrides the selected one: with "13" selected and "17" in the response, the "17" task
        // runs.
        PayOrderModel.PayMode payMode = getSelectPayMode();
        if (payMode != null) {
            String payModeId = payMode.pay_mode_id;
            payModeId = TextUtils.isEmpty(paySubmitModel.pay_mode_id) ? payModeId : paySubmitModel.pay_mode_id;
            payManager.createPayTask(payModeId);
            CashierTrack.Paythird_Pay_Startapi(mOrderReqModel.getOut_trade_no(), payOrderModel.order_no, payManager.payName(), "1");
            payManager.startPay(paySubmitModel);
            // WeChat payments also get the background query, timed by the first delay, interval
            // and maximum count from the cashier config, with this activity as the TaskRunnable.
            if (payManager.isWechatPay()) {
                PayConfigModel.CashierConfig config = CashierService.getConfig();
                payManager.scheduleBackgroundTask(this, config.wx_first_query_delay_ms, config.wx_query_order_delay_ms, config.wx_max_query_times, false);
            }
        }
    }

    //===================================================================================================================

    @Override
    public void showPayLoading() {
        // showPayLoading and hidePayLoading wrap the base activity's loading dialog. Several paths
        // show it before a presenter call and hide it when the result arrives.
        showDialog();
    }

    @Override
    public void hidePayLoading() {
        hideDialog();
    }

    /**
     * For WeChat, the query dialog opens once the channel is reached, so the user can report paid
     * or not paid.
     */
    @Override
    public void successToPayChannel() {
        if (payManager.isWechatPay()) {
            showWechatQueryDialog();
        }
    }

    /**
     * Turns a payment result into next steps; any exception is caught and only tracked. SUCCESS
     * stops the background task and queries with the flagged retry count, default 3, which allows
     * up to 3 queries. FAIL and CANCEL reset the query state and show a toast. UNKNOWN queries for
     * non-WeChat payments and shows the query dialog for WeChat SDK payments. CLOSE reports
     * success to the game when the code is "0" and a forced close otherwise.
     */
    @Override
    public void payResult(PayResult payResult, OrderResultModel resultModel) {
        try {
            // Without a live manager, every result type, SUCCESS included, is ended as a forced
            // close.
            if (payManager == null || payManager.isDestroyed()) {
                callback2GamePayForceClose(resultModel);
                return;
            }

            switch (payResult) {
                case SUCCESS:
                    payManager.cancelBackgroundTask();
                    queryOrder(FeatureFlagWrapper.getInt("gsc_pay_query_retry_count", 3), true);
                    break;
                case FAIL:
                    showUserNotPaying();
                    ToastUtils.showToast(resultModel.msg);
                    break;
                case CANCEL:
                    hidePayLoading();
                    showUserNotPaying();
                    ToastUtils.showToast("用户支付取消");
                    break;
                case UNKNOWN:
                    if (!payManager.isWechatPay()) {
                        queryOrder(FeatureFlagWrapper.getInt("gsc_pay_query_retry_count", 3), true);
                    } else {
                        if (payManager.isWechatSDKPay()) {
                            showWechatQueryDialog();
                        } else {
                            payManager.isWechatH5Pay();
                        }
                    }
                    break;
                case CLOSE:
                    if ("0".equals(resultModel.code)) {//支付成功或通道执行失败
                        callback2GamePaySuccess(resultModel);
                    } else {
                        callback2GamePayForceClose(resultModel);
                    }
                    break;
            }
        } catch (Throwable throwable) {
            track("payResultError", new TrackParams.Builder().put("message", throwable.getMessage()).build());
        }
    }

    @Override
    public void run(boolean isDialogShow, boolean isBackgroundTask) {
        // TaskRunnable entry point with two jobs chosen by isDialogShow: the dialog button
        // countdown, or one background order query.
        if (isDialogShow) {//微信查询弹窗倒计时
            if (wechatQueryOrderDialog == null) {
                return;
            }
            // The query loading dialog closes first; without isBackgroundTask nothing else
            // happens.
            dismissQueryLoadingDialog();
            if (!isBackgroundTask) {
                return;
            }
            // With wx_query_order_max_seconds = 5, the first tick runs at once and shows 4, then
            // 3, 2 and 1 a second apart. The fifth tick, about 4 seconds after the start, shows
            // the re-query text and makes the button clickable.
            final int wx_query_order_max_seconds = CashierService.getConfig().wx_query_order_max_seconds;
            final AtomicInteger queryCnt = new AtomicInteger(wx_query_order_max_seconds);

            Runnable refresh = new Runnable() {
                @Override
                public void run() {
                    if (wechatQueryOrderDialog == null) {
                        return;
                    }
                    // Clearing the queue first keeps a single countdown running even if run() is
                    // called again while one is pending.
                    queryDelayHandler.removeCallbacksAndMessages(null);

                    TextView v = (TextView) wechatQueryOrderDialog.findViewById(ResourceUtil.getId(mContext, "tv_gs_dialog_payed"));
                    DrawableCreator.Builder builder = new DrawableCreator.Builder()
                            .setCornersRadius(DensityUtil.dip2px(mContext, 18));
                    if (queryCnt.decrementAndGet() <= 0) {
                        v.setText("重新查询");
                        // Re-enables the button that the "paid" click handler disabled.
                        v.setClickable(true);
                        v.setBackgroundDrawable(builder.setSolidColor(getResources().getColor(ResourceUtil.getColorId(mContext, "gsc_brand_pink"))).build());
                    } else {
                        v.setText(String.format("%d秒后重新查询", queryCnt.get()));
                        v.setBackgroundDrawable(builder.setSolidColor(getResources().getColor(ResourceUtil.getColorId(mContext, "gsc_graph_medium"))).build());
                        queryDelayHandler.postDelayed(this, 1000);
                    }
                }
            };
            queryDelayHandler.post(refresh);
        } else {//后台查询订单
            // The background query needs the query_token from the submit; without it, the tick is
            // only tracked.
            if (payManager == null || payManager.paySubmitModel == null || TextUtils.isEmpty(payManager.paySubmitModel.query_token)) {
                track("scheduleBackgroundTask", new TrackParams.Builder().put("message", "payManager or paySubmitModel is null").build());
                return;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("order_no", payOrderModel.order_no);
            params.put("query_token", payManager.paySubmitModel.query_token);
            // Each query gets a fresh request_id, while the order number and token stay the same
            // across ticks.
            params.put("request_id", UUID.randomUUID().toString());

            new CashierNativeModel().executeQueryOrder(params, new ResultCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    try {
                        QueryOrderResModel resModel = JSONCreator.create(response, QueryOrderResModel.class);
                        // Codes 700010 and -400 end background polling and reset the query UI.
                        if (TextUtils.equals(String.valueOf(700010), resModel.code)
                                || TextUtils.equals(String.valueOf(-400), resModel.code)) {
                            track("scheduleBackgroundTask", new TrackParams.Builder().put("message", "stop backgroundTask").put("code", resModel.code).build());
                            // The answer can arrive after onDestroy has destroyed the manager, so
                            // this is checked before the manager is used.
                            if (!payManager.isDestroyed()) {
                                payManager.stopAndCancelBackgroundTask();
                                showUserNotPaying();
                            }
                            return;
                        }
                        // Only code "0" together with pay_status "1" counts as paid. Polling is
                        // cancelled before closing with success.
                        if (TextUtils.equals("0", resModel.code)
                                && "1".equals(resModel.pay_status)) {
                            if (!payManager.isDestroyed()) {
                                payManager.cancelBackgroundTask();
                                payManager.closePay("0", "支付成功");
                            }
                        }
                    } catch (Throwable e) {
                    }
                }

                @Override
                public void onFailure(String msg, int responseCode) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }
    //===================================================================================================================

    private void queryOrder(int maxQueryCount, boolean showLoadingDialog) {
        // Without a query token, nothing is queried and the loading state is left as it is.
        // Otherwise the retry budget is reset and isQueryingOrder is raised. Then either the
        // closable query dialog (showLoadingDialog true) or the plain loading dialog is shown
        // before the first presenter query.
        if (payManager == null || payManager.paySubmitModel == null || TextUtils.isEmpty(payManager.paySubmitModel.query_token)) {
            track("queryOrder", new TrackParams.Builder().put("message", "payManager or paySubmitModel or query_token is null").build());
            return;
        }
        track("queryOrder", null);
        isQueryingOrder.set(true);
        retryRemoteCount.set(maxQueryCount);
        if (showLoadingDialog) {
            showQueryLoadingDialog();
        } else {
            showPayLoading();
        }
        mPresenter.queryPayOrder(payOrderModel.order_no, payManager.paySubmitModel.query_token);
    }

    @Override
    public void showQueryFailureData(QueryOrderResModel queryOrderResModel) {
        // A null result is ignored and starts no retry.
        if (queryOrderResModel == null) {
            return;
        }
        track("showQueryFailureData", new TrackParams.Builder().put("code", queryOrderResModel.code).build());
        queryOrderFailedToRetry(queryOrderResModel);
    }

    @Override
    public void showQuerySuccessData(QueryOrderResModel queryOrderResModel) {
        // pay_status "1" closes with success; any other status goes through the same retry logic
        // as a failed query.
        if (TextUtils.equals(queryOrderResModel.pay_status, "1")) {
            if (payManager != null) {
                payManager.closePay("0", "支付成功");
            }
        } else {
            queryOrderFailedToRetry(queryOrderResModel);
        }
    }

    @Override
    public void showFailSubmitData(PaySubmitModel paySubmitModel) {
        hidePayLoading();
        track("showFailSubmitData", new TrackParams.Builder().put("code", paySubmitModel.code).build());
        if (TextUtils.equals(paySubmitModel.code, String.valueOf(700000))) {
            payManager.closePay(String.valueOf(700000), paySubmitModel.custom_message);
        } else if (TextUtils.equals(paySubmitModel.code, String.valueOf(700002))) {
            payManager.closePay(String.valueOf(700002), paySubmitModel.custom_message);
        } else if (TextUtils.equals(paySubmitModel.code, String.valueOf(700001))) {
            payManager.closePay("0", "支付成功");
        } else {
            payManager.payFailed(paySubmitModel.code, paySubmitModel.custom_message);
        }
    }

    private void queryOrderFailedToRetry(QueryOrderResModel queryOrderResModel) {
        // Stops when the run was cancelled, or on codes 700010 and -400. Otherwise it spends one
        // attempt and retries after query_delay_ms while attempts remain. With a budget of 3, two
        // failures leave 2 and then 1 and each retries; the third leaves 0 and ends the run
        // through showUserNotPaying, so at most 3 queries are made.
        track("queryOrderFailedToRetry", new TrackParams.Builder().put("cnt", String.valueOf(retryRemoteCount.get())).build());
        if (!isQueryingOrder.get()) {
            return;
        }
        if (TextUtils.equals(String.valueOf(700010), queryOrderResModel.code)
                || TextUtils.equals(String.valueOf(-400), queryOrderResModel.code)) {
            showUserNotPaying();
            return;
        }

        if (retryRemoteCount.decrementAndGet() <= 0) {
            showUserNotPaying();
        } else {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The manager may be destroyed during the delay, so it is checked again
                        // before the retry query.
                        if (payManager == null || payManager.isDestroyed()) {
                            return;
                        }
                        mPresenter.queryPayOrder(payOrderModel.order_no, payManager.paySubmitModel.query_token);
                    } catch (Throwable e) {
                    }
                }
            }, CashierService.getConfig().query_delay_ms);
        }
    }

    @Override
    public void showQuerySuccessDataForQuit(QueryOrderResModel queryOrderResModel) {
        // On the quit path, only pay_status "1" closes as success; a null result or any other
        // status closes as a user cancel with code 1000.
        hidePayLoading();
        track("showQuerySuccessDataForQuit", null);
        if (queryOrderResModel == null) {
            payManager.closePay("1000", "用户取消支付");
            return;
        }
        if (TextUtils.equals(queryOrderResModel.pay_status, "1")) {
            payManager.closePay("0", "支付成功");
        } else {
            payManager.closePay("1000", "用户取消支付");
        }
    }

    @Override
    public void showQueryFailureDataForQuit(QueryOrderResModel queryOrderResModel) {
        // A failed quit query still closes the payment, with code 1000 and the server's
        // custom_message.
        track("showQueryFailureDataForQuit", new TrackParams.Builder().put("code", queryOrderResModel.code).build());
        try {
            if (payManager != null && !payManager.isDestroyed()) {
                payManager.closePay("1000", queryOrderResModel.custom_message);
            }
        } catch (Throwable e) {
        }
    }

    //===================================================================================================================
    //退出挽留弹窗，有挽留渠道时展示
    private boolean showExitRecoveryDialog() {
        // Returns false when there is no usable recovery entry or no order, and the caller then
        // shows the plain cancel dialog. Otherwise it fires the marketing trigger, puts the mode
        // name in the title and shows the tip only when present. Continue pays with that mode,
        // cancel goes through handleQuitCancel with "2", and close only dismisses.
        final ChannelConsultModel.ChannelConsultListModel model = getExitRecoveryModel();
        if (model == null || payOrderModel == null) {
            return false;
        }

        mPresenter.executeMarketingTrigger(payOrderModel);
        CommonDialog dialog = CommonDialog.showDialog(mContext, ResourceUtil.getLayoutId(mContext, "gsc_dialog_cashier_native_exit_recovery"));
        TextView title = (TextView) dialog.findViewById(ResourceUtil.getId(mContext, "tv_gsc_dialog_exit_recovery_title"));
        TextView tip = (TextView) dialog.findViewById(ResourceUtil.getId(mContext, "tv_gsc_dialog_exit_recovery_tip"));

        title.setText(getString(ResourceUtil.getStringId(mContext, "gsc_string_cashier_exit_recovery_title"), model.pay_mode_name));
        if (!TextUtils.isEmpty(model.operation_tip)) {
            tip.setText(model.operation_tip);
            tip.setVisibility(View.VISIBLE);
        } else {
            tip.setVisibility(View.GONE);
        }
        dialog.setOnTouchOutside(false)
                .setViewListener(new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int viewId) {
                        if (viewId == ResourceUtil.getId(mContext, "tv_gsc_dialog_exit_recovery_submit")) {//继续支付
                            continuePayWithExitRecovery(dialog, model);
                        } else if (viewId == ResourceUtil.getId(mContext, "tv_gsc_dialog_exit_recovery_cancel")) {//取消支付
                            handleQuitCancel(dialog, "2");
                        } else if (viewId == ResourceUtil.getId(mContext, "iv_gsc_dialog_exit_recovery_close")) {//关闭
                            dialog.cancel();
                            // Clearing the map means the next close click skips this dialog and
                            // shows the plain one.
                            exitConsultListMap.clear();
                            CashierTrack.Paycontinueclick(mOrderReqModel.getOut_trade_no(), payOrderModel.order_no, "2");
                        }
                    }
                }, ResourceUtil.getId(mContext, "iv_gsc_dialog_exit_recovery_close")
                        , ResourceUtil.getId(mContext, "tv_gsc_dialog_exit_recovery_cancel")
                        , ResourceUtil.getId(mContext, "tv_gsc_dialog_exit_recovery_submit"));
        return true;
    }

    /**
     * Only rows in payList are searched, after expanding the list if the mode is hidden. A mode
     * missing from the order gets an empty currency and no row selection, while the submit still
     * uses model.pay_mode_id.
     */
    private void continuePayWithExitRecovery(Dialog dialog, ChannelConsultModel.ChannelConsultListModel model) {
        dialog.cancel();

        PayOrderModel.PayMode payMode = getPayModeById(model.pay_mode_id);
        if (payMode == null && payList.size() != payOrderModel.pay_modes.size()) {
            expandChanged();
            payMode = getPayModeById(model.pay_mode_id);
        }
        String currency = payMode != null && payMode.isPaypal() ? payMode.currency() : "";

        selectPayModeById(model.pay_mode_id);
        showPayLoading();
        mPresenter.paySubmit(payOrderModel, model.pay_mode_id, currency, model);
        exitConsultListMap.clear();
    }

    /**
     * Searches shown rows only, so a hidden mode returns null until the list is expanded.
     */
    private PayOrderModel.PayMode getPayModeById(String pay_mode_id) {
        for (PayOrderModel.PayMode payMode : payList) {
            if (TextUtils.equals(payMode.pay_mode_id, pay_mode_id)) {
                return payMode;
            }
        }
        return null;
    }

    /**
     * Selects the first shown row with that id; with no match, the selection stays as it was.
     */
    private void selectPayModeById(String pay_mode_id) {
        for (int i = 0; i < payList.size(); i++) {
            PayOrderModel.PayMode payMode = payList.get(i);
            if (TextUtils.equals(payMode.pay_mode_id, pay_mode_id)) {
                payListAdapter.setSelectIndex(i);
                return;
            }
        }
    }

    /**
     * Uses only the first entry in insertion order. If that entry is null or has an empty
     * pay_mode_id, the result is null even when later entries are valid.
     */
    private ChannelConsultModel.ChannelConsultListModel getExitRecoveryModel() {
        if (exitConsultListMap.isEmpty()) {
            return null;
        }
        ChannelConsultModel.ChannelConsultListModel[] models = exitConsultListMap.values().toArray(new ChannelConsultModel.ChannelConsultListModel[0]);
        if (models.length == 0) {
            return null;
        }
        ChannelConsultModel.ChannelConsultListModel model = models[0];//只取第一个
        if (model == null || TextUtils.isEmpty(model.pay_mode_id)) {
            return null;
        }
        return model;
    }

    //===================================================================================================================

    private void dismissQueryLoadingDialog() {
        // Keeps the field after dismissing. dismissWechatQueryLoadingDialog, by contrast, nulls
        // its field, which stops the countdown in run().
        try {
            if (queryLoadingDialog != null && queryLoadingDialog.isShowing()) {
                queryLoadingDialog.dismiss();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * The field is nulled only when the dialog was showing; a dialog that is not showing keeps its
     * reference.
     */
    private void dismissWechatQueryLoadingDialog() {
        try {
            if (wechatQueryOrderDialog != null && wechatQueryOrderDialog.isShowing()) {
                wechatQueryOrderDialog.dismiss();
                wechatQueryOrderDialog = null;
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Replaces any showing query dialog and swaps the pending auto-dismiss for a new one, timed by
     * a flag with a default of 10000 ms. The close button calls showUserNotPaying, which ends the
     * current query run.
     */
    private void showQueryLoadingDialog() {
        dismissQueryLoadingDialog();

        queryLoadingDialog = CommonDialog.showDialog(mContext, ResourceUtil.getLayoutId(mContext, "gsc_dialog_cashier_query_loading"));

        mainHandler.removeCallbacks(dismissQueryDialog);
        queryLoadingDialog.setOnTouchOutside(false)
                .setViewListener(new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int viewId) {
                        if (viewId == ResourceUtil.getId(mContext, "ll_gs_dialog_close")) {
                            showUserNotPaying();
                            CashierTrack.QueryLoadingDialogclick(mOrderReqModel.getOut_trade_no(), payOrderModel.order_no);
                        }
                    }
                }, ResourceUtil.getId(mContext, "ll_gs_dialog_close"));

        mainHandler.postDelayed(dismissQueryDialog, FeatureFlagWrapper.getInt("gsc_pay_close_query_dialog", 10 * 1000));//查询loading，默认10s后自动关闭
    }

    /**
     * Resets after a payment is not confirmed: it ends the query run, closes both query dialogs
     * and the loading dialog, and cancels background polling. The cashier stays open for another
     * attempt.
     */
    private void showUserNotPaying() {
        isQueryingOrder.set(false);
        dismissQueryLoadingDialog();
        dismissWechatQueryLoadingDialog();
        hidePayLoading();

        if (payManager != null) {
            payManager.cancelBackgroundTask();
        }
    }

    /**
     * No second dialog is created while one is showing. "Not paid" cancels polling, closes the
     * dialog and queries again with a retry budget from a flag, default 1. "Paid" disables its own
     * button, changes the message and shows the query dialog. If the manager allows it, polling
     * then starts with no delay; otherwise the WeChat dialog is closed.
     */
    private void showWechatQueryDialog() {
        if (wechatQueryOrderDialog != null && wechatQueryOrderDialog.isShowing()) {
            return;
        }
        wechatQueryOrderDialog = CommonDialog.showDialog(mContext, ResourceUtil.getLayoutId(mContext, "gsc_dialog_cashier_native_wechat_query"));
        wechatQueryOrderDialog.setOnTouchOutside(false)
                .setViewListener(new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int viewId) {
                        if (viewId == ResourceUtil.getId(mContext, "tv_gs_dialog_un_pay")) {//未支付
                            if (payManager != null && !payManager.isDestroyed()) {
                                payManager.cancelBackgroundTask();
                            }
                            dismissWechatQueryLoadingDialog();
                            queryOrder(FeatureFlagWrapper.getInt("gsc_pay_wc_query_retry_count", 1), false);
                        } else if (viewId == ResourceUtil.getId(mContext, "tv_gs_dialog_payed")) {//已支付
                            ((TextView) wechatQueryOrderDialog.findViewById(ResourceUtil.getId(mContext, "tv_gs_dialog_payed"))).setClickable(false);
                            ((TextView) wechatQueryOrderDialog.findViewById(ResourceUtil.getId(mContext, "gsc_quit_message_tv"))).setText("未查询到支付成功");
                            showQueryLoadingDialog();

                            PayConfigModel.CashierConfig config = CashierService.getConfig();
                            final int wx_query_order_max_seconds = config.wx_query_order_max_seconds;
                            if (payManager.shouldRunBackgroundTask()) {
                                // The count is seconds × 1000 / interval: 30 seconds at 2000 ms
                                // gives 15. Integer division drops any remainder, so 10 seconds at
                                // 3000 ms gives 3.
                                payManager.scheduleBackgroundTask(CashierNativeActivity.this, 0, config.wx_query_order_delay_ms, wx_query_order_max_seconds * 1000 / config.wx_query_order_delay_ms, true);
                            } else {
                                dismissWechatQueryLoadingDialog();
                            }
                        }
                    }
                }, ResourceUtil.getId(mContext, "tv_gs_dialog_un_pay")
                        , ResourceUtil.getId(mContext, "tv_gs_dialog_payed"));
    }

    /**
     * The message passes through CommonTools.str2Html and is shown as HTML. The single button
     * closes the cashier with code 1000 as a user cancel.
     */
    public void toMinorAnti(final String code, final String message) {//未成年限制支付提示
        try {
            track("toMinorAnti", null);
            CommonDialog dialog = CommonDialog.showDialog(mContext, ResourceUtil.getLayoutId(mContext, "gsc_pay_fragment_minor_anti_pay"));
            TextView desc = (TextView) dialog.findViewById(ResourceUtil.getId(mContext, "tv_gsc_health_pay"));
            desc.setText(Html.fromHtml(CommonTools.str2Html(message)));
            dialog.setOnTouchOutside(false)
                    .setViewListener(new CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, int viewId) {
                            if (viewId == ResourceUtil.getId(mContext, "tv_gsc_health_pay_submit")) {
                                dialog.cancel();
                                payResult(PayResult.CLOSE, OrderResultModel.close("1000", "用户取消支付", null, mOrderReqModel));
                            }
                        }
                    }, ResourceUtil.getId(mContext, "tv_gsc_health_pay_submit"));
        } catch (Throwable e) {
        }
    }

    /**
     * Finishes all screens first, then asks the router's cashier service to open the H5 cashier
     * with the same order and user. Any exception is caught and dropped.
     */
    public void toH5Cashier() {//to h5收银台
        try {
            track("toH5Cashier", null);
            finishAll();
            ICashierService service = (ICashierService) Router.getInstance().build("/gsc_cashier_native_library/cashierService").navigation();
            service.toH5Cashier(mOrderReqModel, mInfoModel);
        } catch (Throwable e) {
        }
    }

    //===================================================================================================================

    //游戏回调
    public void callback2GamePaySuccess(OrderResultModel resultModel) {
        // Reports success with out_trade_no, or the product id when that is empty, plus
        // bs_trade_no. The ad task provider is notified only when the router returns an
        // IAdTasksService. It reads mInfoModel.uid and payOrderModel.order_no, so both must be
        // set.
        track("callback2GamePaySuccess", null);
        CashierTrack.Paypay_Resultapi(resultModel.out_trade_no, resultModel.bs_trade_no, "1", resultModel.msg, payManager != null ? payManager.payName() : "", "1");

        CallBackModel callBackModel = new CallBackModel("0", "支付成功", getOutTradeNoOrProductId(), resultModel.bs_trade_no);
        Object provider = Router.getInstance().build("/gsc_adtasks/AdsTaskProvider").navigation();
        if (provider instanceof IAdTasksService) {
            IAdTasksService adTasksService = (IAdTasksService) provider;
            adTasksService.payTracker(this, mOrderReqModel, payOrderModel.order_no, payManager != null ? payManager.payName() : "");
        }
        DyStManager.onPay(mInfoModel.uid, UpDataModel.getRoleId(), payOrderModel.order_no,
                mOrderReqModel.getMoney(), mOrderReqModel.getProduct_id(), mOrderReqModel.getProduct_name(), mOrderReqModel.getProduct_desc());
        callback2GamePay(callBackModel);
    }


    //游戏回调
    public void callback2GamePayForceClose(OrderResultModel resultModel) {
        // Tracking has its own try, so an exception there does not stop the game callback, which
        // carries the result code and message under "key_pay".
        try {
            String out_trade_no = resultModel.out_trade_no;
            String bs_trade_no = resultModel.bs_trade_no;
            String msg = resultModel.msg;
            CashierTrack.Paypay_Resultapi(out_trade_no, bs_trade_no, "0", msg, payManager != null ? payManager.payName() : "", "1");
        } catch (Throwable e) {
        }
        CallBackModel callBackModel = new CallBackModel(resultModel.code, resultModel.msg, "");
        callback2Game("key_pay", callBackModel);
    }

    //===================================================================================================================
    public void track(String method, Map<String, String> more) {
        // Common fields are added only when their source exists. The caller's map is added last,
        // so it wins on any shared key. Any exception is caught, so tracking cannot interrupt the
        // payment flow.
        try {
            Map<String, String> params = new HashMap<>();
            PayOrderModel.PayMode payMode = getSelectPayMode();
            if (payMode != null) {
                params.put("payMethod", getPayNameById(payMode.pay_mode_id));
            }
            if (payManager != null) {
                params.put("payId", payManager.payId());
                if (payOrderModel != null) {
                    params.put("order_no", payOrderModel.order_no);
                    params.put("product_name", payOrderModel.product_name);
                    params.put("money", payOrderModel.money);
                    params.put("money_yuan", payOrderModel.money_yuan);
                }
            }
            params.put("method", method);
            if (mOrderReqModel != null) {
                params.put("out_trade_no", mOrderReqModel.getOut_trade_no());
            }
            if (more != null && !more.isEmpty()) {
                params.putAll(more);
            }
            Track.getInstance().reportCustomEvent(true, "native_pay", "native_pay_event", "", "3", params);
        } catch (Throwable e) {
        }
    }

    /**
     * Maps pay mode ids to channel names for tracking. An unlisted id gives "未知:" plus the id, so
     * "5" gives "未知:5".
     */
    public String getPayNameById(String id) {
        if ("13".equals(id)) {
            return "quickpay_wechat";
        } else if ("17".equals(id)) {
            return "quickpay_wechath5";
        } else if ("2".equals(id)) {
            return "quickpay_alipay";
        } else if ("22".equals(id)) {
            return "quickpay_alipay_hb";
        } else if ("9".equals(id)) {
            return "quick_paypal";
        }
        return "未知:" + id;
    }

    /**
     * Returns the first shown row whose isSelected() is true, or null when no row is selected or
     * the list is empty.
     */
    public PayOrderModel.PayMode getSelectPayMode() {
        for (PayOrderModel.PayMode payMode : payList) {
            if (payMode.isSelected()) {
                return payMode;
            }
        }
        return null;
    }

    /**
     * All three must hold: a loaded config, channel_consult_switch equal to 1, and the feature
     * flag, which defaults to true.
     */
    public boolean enableChannelConsult() {
        PayConfigModel.CashierConfig config = CashierService.getConfig();
        return config != null
                && config.channel_consult_switch == 1
                && FeatureFlagWrapper.getBoolean("gsc_cashier_channel_consult", true);
    }

    /**
     * A version 1 result replaces the grid's consult entries and leaves the exit-recovery map
     * untouched.
     */
    @Override
    public void showChannelConsultData(ChannelConsultModel channelConsultModel) {
        channelConsultListMap.clear();
        channelConsultListMap.putAll(ChannelConsultModel.wrap(channelConsultModel));
        payListAdapter.setChannelConsultList(channelConsultListMap);
    }

    /**
     * On failure the grid loses its consult entries; the exit-recovery map is left as it is.
     */
    @Override
    public void showChannelConsultDataFail(ChannelConsultModel channelConsultModel) {
        channelConsultListMap.clear();
        payListAdapter.setChannelConsultList(channelConsultListMap);
    }

    /**
     * Both maps are rebuilt from one response. A missing page key leaves that map empty, and the
     * adapter gets the refreshed grid map even when it is empty.
     */
    @Override
    public void showChannelConsultDataV2(ChannelConsultModel channelConsultModel) {
        channelConsultListMap.clear();
        exitConsultListMap.clear();
        Map<String, Map<String, ChannelConsultModel.ChannelConsultListModel>> v2Map = ChannelConsultModel.wrapV2(channelConsultModel);
        Map<String, ChannelConsultModel.ChannelConsultListModel> ccMap = v2Map.get(CASHIER_PAGE);
        if (ccMap != null && !ccMap.isEmpty()) {
            channelConsultListMap.putAll(ccMap);
        }
        payListAdapter.setChannelConsultList(channelConsultListMap);

        Map<String, ChannelConsultModel.ChannelConsultListModel> erMap = v2Map.get(EXIT_RECOVERY);
        if (erMap != null && !erMap.isEmpty()) {
            exitConsultListMap.putAll(erMap);
        }
    }

    /**
     * Both maps are emptied, so no recovery offer from an earlier response survives a failed
     * request.
     */
    @Override
    public void showChannelConsultDataFailV2(ChannelConsultModel channelConsultModel) {
        channelConsultListMap.clear();
        exitConsultListMap.clear();
        payListAdapter.setChannelConsultList(channelConsultListMap);
    }

    /**
     * Creates the presenter, gives it the page and service names, and attaches this view.
     */
    @Override
    public void setPresenter() {
        super.setPresenter();
        mPresenter = new CashierNativePresenter();
        mPresenter.setPageName(pageName);
        mPresenter.setServiceName(serviceName);
        mPresenter.attachView(this);
    }

    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }

    /**
     * When no manager exists, ends the flow as a failed close with code 1000 and returns null, so
     * callers must handle null.
     */
    @Override
    public PayManager getPayManager() {
        if (payManager == null) {
            payResult(PayResult.CLOSE, OrderResultModel.close("1000", "支付失败，请重试", null, mOrderReqModel));
            return null;
        }
        return payManager;
    }

    /**
     * Selection goes by position in payList, so it refers to the rows currently shown.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PayOrderModel.PayMode payMode = payList.get(position);
        CashierTrack.Payswitch_Pay_Typeclick(mOrderReqModel.getOut_trade_no(), payOrderModel.order_no, getPayNameById(payMode.pay_mode_id), "1");
        payListAdapter.setSelectIndex(position);
    }

    /**
     * When the screen returns to the foreground, the WeChat background query restarts with no
     * first delay if the manager says it should run. onPause cancels it again.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (payManager != null && !payManager.isDestroyed()) {
                if (payManager.isWechatPay() && payManager.shouldRunBackgroundTask()) {
                    PayConfigModel.CashierConfig config = CashierService.getConfig();
                    payManager.scheduleBackgroundTask(this, 0, config.wx_query_order_delay_ms, config.wx_max_query_times, false);
                }
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    /**
     * Cancels WeChat background queries while the screen is hidden; onResume restarts them.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            if (payManager != null && !payManager.isDestroyed()) {
                if (payManager.isWechatPay()) {
                    payManager.cancelBackgroundTask();
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * The manager is destroyed first, so later callbacks that check isDestroyed() stop acting.
     * Pending handler posts and both query dialogs are then removed, and the cashier config is
     * fetched again.
     */
    @Override
    public void onDestroy() {
        if (payManager != null) {
            payManager.destroy();
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (queryDelayHandler != null) {
            queryDelayHandler.removeCallbacksAndMessages(null);
        }
        dismissWechatQueryLoadingDialog();
        dismissQueryLoadingDialog();

        ICashierService service = (ICashierService) Router.getInstance().build("/gsc_cashier_native_library/cashierService").navigation();
        if (service != null) {
            service.fetchCashierConfig();
        }
        super.onDestroy();
    }

    /**
     * Falls back from out_trade_no to product_id, and then to an empty string.
     */
    private String getOutTradeNoOrProductId() {
        if (!TextUtils.isEmpty(mOrderReqModel.getOut_trade_no())) {
            return mOrderReqModel.getOut_trade_no();
        }
        if (!TextUtils.isEmpty(mOrderReqModel.getProduct_id())) {
            return mOrderReqModel.getProduct_id();
        }
        return "";
    }
}
