/*
 * Singleton front for one-key operator login that loads its real implementation by reflection and
 * delegates every login call to it. init creates the implementation from HOLDER_CLASS_NAME once
 * and forwards the context and model to it. Before an implementation exists, preLogin, login,
 * agreementLinkUrl and currentOperatorType fall back to a -1 failure callback, null or
 * OperatorType.Other. A config provider is kept alongside and defaults lazily to
 * DefaultConfigProvider unless one has been registered.
 */
package com.calvalio.sdk.operatorlogin;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.sdk.operatorlogin.callback.IOperatorLoginListener;
import com.calvalio.sdk.operatorlogin.callback.OperatorLoginListenerWrapper;
import com.calvalio.sdk.operatorlogin.config.DefaultConfigProvider;
import com.calvalio.sdk.operatorlogin.config.IOneKeyConfigProvider;
import com.calvalio.sdk.operatorlogin.model.OperatorModel;
import com.calvalio.sdk.operatorlogin.utils.OperatorType;

public class OperatorManager implements IOperatorLogin {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned as soon as the holder class is instantiated, even if its own init then returns
     * false or throws. Later init calls reuse this instance instead of loading the class again.
     */
    public IOperatorLogin currentOperatorLogin;

    public IOneKeyConfigProvider configProvider;

    public static final String HOLDER_CLASS_NAME = "com.calvalio.sdk.operatorloginimpl.OperatorHolder";

    /**
     * Created eagerly when the class loads, so getInstance needs no locking and always returns the
     * same object.
     */
    public static final OperatorManager instance = new OperatorManager();

    public static OperatorManager getInstance() {
        return instance;
    }

    /**
     * A provider registered before the first call is returned as-is. Otherwise a
     * DefaultConfigProvider is created on the first call and reused after that.
     */
    public synchronized IOneKeyConfigProvider getConfigProvider() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18140, new Class[0],
                IOneKeyConfigProvider.class);
        if (result.isSupported) {
            return (IOneKeyConfigProvider) result.result;
        }
        if (configProvider == null) {
            configProvider = new DefaultConfigProvider();
        }
        return configProvider;
    }

    /**
     * Passing null clears the provider, so the next getConfigProvider call creates a fresh
     * DefaultConfigProvider.
     */
    public void registerConfigProvider(IOneKeyConfigProvider provider) {
        this.configProvider = provider;
    }

    @Override
    public boolean init(Context context, OperatorModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, model}, this, changeQuickRedirect, false,
                18141, new Class[]{Context.class, OperatorModel.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Any Throwable is caught and reported as false: a missing class, a failed instantiation
        // or cast, or an exception from the implementation's init.
        try {
            if (currentOperatorLogin == null) {
                currentOperatorLogin = (IOperatorLogin) Class.forName(HOLDER_CLASS_NAME).newInstance();
            }
            return currentOperatorLogin.init(context, model);
        } catch (Throwable throwable) {
        }
        return false;
    }

    @Override
    public void preLogin(Context context, IOperatorLoginListener listener) {
        if (PatchProxy.proxy(new Object[]{context, listener}, this, changeQuickRedirect, false, 18143,
                new Class[]{Context.class, IOperatorLoginListener.class}, void.class).isSupported) {
            return;
        }
        // The wrapper tags the caller's listener with "oneKey_preLogin". The not-initialised
        // failure also goes through the wrapper, with code -1.
        IOperatorLoginListener listenerWrapper = new OperatorLoginListenerWrapper("oneKey_preLogin", listener);
        if (assertOperator()) {
            currentOperatorLogin.preLogin(context, listenerWrapper);
        } else {
            listenerWrapper.onFailed(-1, "请先初始化");
        }
    }

    @Override
    public void login(Context context, IOperatorLoginListener listener) {
        if (PatchProxy.proxy(new Object[]{context, listener}, this, changeQuickRedirect, false, 18144,
                new Class[]{Context.class, IOperatorLoginListener.class}, void.class).isSupported) {
            return;
        }
        // The not-initialised failure also goes through the "oneKey_login" wrapper, with code -1.
        IOperatorLoginListener listenerWrapper = new OperatorLoginListenerWrapper("oneKey_login", listener);
        if (assertOperator()) {
            currentOperatorLogin.login(context, listenerWrapper);
        } else {
            listenerWrapper.onFailed(-1, "请先初始化");
        }
    }

    @Override
    public String agreementLinkUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18145, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns null until init has created the implementation.
        if (assertOperator()) {
            return currentOperatorLogin.agreementLinkUrl();
        }
        return null;
    }

    /**
     * 返回当前有效的Operator
     */
    @Override
    public OperatorType currentOperatorType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18146, new Class[0],
                OperatorType.class);
        if (result.isSupported) {
            return (OperatorType) result.result;
        }
        // Before init has created the implementation, OperatorType.Other is reported instead of
        // delegating.
        if (assertOperator()) {
            return currentOperatorLogin.currentOperatorType();
        }
        return OperatorType.Other;
    }

    public boolean isAvailable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18142, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Unlike assertOperator, this also requires the implementation to report a non-null
        // operator type. An instance that cannot name an operator therefore counts as unavailable
        // here, yet the delegating methods still use it.
        return currentOperatorLogin != null && currentOperatorLogin.currentOperatorType() != null;
    }

    /**
     * Checks only that the implementation was created, not that its init returned true.
     */
    private boolean assertOperator() {
        return currentOperatorLogin != null;
    }
}
