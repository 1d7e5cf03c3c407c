/*
 * Connects an OAuthLoginView to an IOAuthService. Attaching the view also pushes the presenter's
 * serviceName and pageName into the service's model, and loginWithToken sends a token for exchange
 * while a dialog is shown, closing it in onComplete. Results reach the view only while it is still
 * attached, and each method first offers its call to PatchProxy and returns early if the proxy
 * handles it.
 */
package com.calvalio.oauth_login.mvp;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.interfaces.InLoginCallback;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.BaseView;
import com.calvalio.base.service.IOAuthService;
import com.calvalio.cobbler.patch.PatchProxy;

public class OAuthLoginPresenter extends BasePresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This stays null with the no-argument constructor; bindView then fails at setModelConfig,
     * while loginWithToken does nothing.
     */
    public IOAuthService authService;

    public OAuthLoginPresenter() {
    }

    public OAuthLoginPresenter(IOAuthService service) {
        authService = service;
    }

    /**
     * This calls super.attachView directly rather than the overridden attachView below, which
     * would call back into this method endlessly.
     */
    public void bindView(OAuthLoginView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 16402, new Class[]{OAuthLoginView.class}, Void.TYPE).isSupported) {
            return;
        }
        super.attachView(view);
        authService.setModelConfig(serviceName, pageName);
    }

    public void loginWithToken(String token) {
        if (PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 16403, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing happens, not even the dialog, when the view is detached or authService is null.
        if (!isNotViewAttached() && authService != null) {
            ((OAuthLoginView) getView()).showDialog();
            // keyType follows the same flag gotoOAuth used to pick the flow: auth-code login sends
            // "2", which params2Map turns into acct_exchange_type "11", and otherwise "0" gives
            // "10". sourceFrom is always "0" here.
            String keyType = SdkConfig.getInstance().isAuthCodeLogin() ? "2" : "0";
            authService.getTokenExchange(token, keyType, "0", new InLoginCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(UserInfoModel userInfoModel) {
                    if (PatchProxy.proxy(new Object[]{userInfoModel}, this, changeQuickRedirect, false, 16405, new Class[]{UserInfoModel.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The view may have been detached while the request ran, so each callback
                    // checks again before touching it.
                    if (isViewAttached()) {
                        ((OAuthLoginView) getView()).onLoginSuccess(userInfoModel);
                    }
                }

                @Override
                public void onFailed(UserInfoModel userInfoModel) {
                    if (PatchProxy.proxy(new Object[]{userInfoModel}, this, changeQuickRedirect, false, 16406, new Class[]{UserInfoModel.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (isViewAttached()) {
                        ((OAuthLoginView) getView()).onLoginFailure(userInfoModel);
                    }
                }

                @Override
                public void onComplete() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16407, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // The dialog is hidden in onComplete, so it closes after success, after
                    // failure, and in the paid case where neither view callback runs.
                    if (isViewAttached()) {
                        ((OAuthLoginView) getView()).hideDialog();
                    }
                }
            });
        }
    }

    /**
     * Any attach through the base type is routed to bindView, so attaching either way sets the
     * model config; a view that is not an OAuthLoginView fails the cast.
     */
    @Override
    public void attachView(BaseView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 16404, new Class[]{BaseView.class}, Void.TYPE).isSupported) {
            return;
        }
        bindView((OAuthLoginView) view);
    }
}
