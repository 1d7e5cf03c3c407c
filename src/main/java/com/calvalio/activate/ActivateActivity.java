/*
 * Shows an activation-code screen for the user in userInfo and hands the typed code to
 * ActivatePresenter. BaseActivity calls the hooks that set the layout, find views, wire clicks,
 * create the presenter and adjust the title. The presenter answers through onActivateSuccess or
 * showActivateError. On success the screen logs the result, closes all activities, notifies
 * routeProcessService and dispatches the "auto" flow. The hardware back key is disabled and the
 * back icon is hidden, so the close icon is the only exit.
 */
package com.calvalio.activate;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.calvalio.activate.mvp.ActivatePresenter;
import com.calvalio.activate.mvp.ActivateView;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.LoginFlowManager;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class ActivateActivity extends BaseActivity<ActivatePresenter> implements ActivateView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Filled by ActivateActivity$$Router$$Autowired.inject together with the two services below;
     * onCustomClicks reads userInfo.uid and access_key, so injection must happen before the button
     * is pressed.
     */
    public UserInfoModel userInfo;
    public ICommonService commonService;

    public RouteProcessService routeProcessService;

    public EditText codeInput;
    public TextView activateButton;
    public ImageView backButton;
    public ImageView closeButton;

    /**
     * 禁用物理 返回按钮
     *
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public int initLayout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12710, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            return ResourceUtil.getLayoutId(mContext, "gsc_activity_activate");
        }
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12711, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Views are found by resource name through ResourceUtil, so the layout must define these
        // exact id names.
        codeInput = (EditText) findViewById(ResourceUtil.getId(mContext, "et_gsc_activate"));
        activateButton = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_active"));
        backButton = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeButton = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
    }

    @Override
    public void initEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12712, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the activate and close views get the inherited clickListener; backButton is never
        // wired, and initTitle hides it.
        activateButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
    }

    @Override
    public void setPresenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12713, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // pageName and serviceName must be set before attachActivateView, because that call copies
        // them from the presenter into its model.
        super.setPresenter();
        mPresenter = new ActivatePresenter();
        mPresenter.setPageName(pageName);
        mPresenter.setServiceName(serviceName);
        mPresenter.attachActivateView(this);
    }

    @Override
    public void onCustomClicks(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12714, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Ids are resolved by name at click time. The input is trimmed, so an all-space code
        // becomes empty and checkCode in the presenter rejects it without a request.
        if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_active")) {
            // 激活
            mPresenter.activate(userInfo.uid, userInfo.access_key, codeInput.getText().toString().trim());
        } else if (v.getId() == ResourceUtil.getId(mContext, "iv_gs_title_close")) {
            // Close passes control back to the game through the base class.
            callback2GameClose();
        }
    }

    @Override
    public void initTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12715, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 隐藏返回按钮
        backButton.setVisibility(View.INVISIBLE);
    }


    @Override
    public void onActivateSuccess(BaseResModel response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12716, new Class[]{BaseResModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Success is logged with result "1" and the server's message; the error path logs "0" with
        // the custom message instead.
        logData("activate", "test_code", "1", userInfo, response.code, response.message
        );
        // Activities are finished before notifyCancel and before the "auto" flow is dispatched.
        finishAll();
        routeProcessService.notifyCancel();
        LoginFlowManager.getInstance().startLogin("auto");
    }

    @Override
    public void showActivateError(BaseResModel response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12717, new Class[]{BaseResModel.class}, Void.TYPE).isSupported) {
            return;
        }
        logData("activate", "test_code", "0", userInfo, response.code, response.custom_message);
        // Shows the text the presenter placed in custom_message, either from MessageHelper or a
        // fixed fallback.
        ToastUtils.showToast(response.custom_message);
    }
}
