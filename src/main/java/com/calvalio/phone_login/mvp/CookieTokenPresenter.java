/*
 * Exchanges an access_key for cookie data. exchangeToken sends the key through a FloatCookieModel
 * and, on a JSON reply, parses it into CookieBeanResp and hands the contained CookieBean to a
 * CookieCallback. attachView passes the presenter's serviceName and pageName to that model, so it
 * must run before exchangeToken for requests to carry them.
 */
package com.calvalio.phone_login.mvp;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.CookieBean;
import com.calvalio.base.model.CookieBeanResp;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.BaseView;
import com.calvalio.base.mvp.ModelCallback;
import com.calvalio.cobbler.patch.PatchProxy;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class CookieTokenPresenter extends BasePresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One model exists per presenter; it is created with the presenter and reused for every
     * exchange.
     */
    public FloatCookieModel cookieModel = new FloatCookieModel();

    public void exchangeToken(String access_key, final CookieCallback callback) {
        if (PatchProxy.proxy(new Object[]{access_key, callback}, this, changeQuickRedirect, false, 16570, new Class[]{String.class, CookieCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> param = new HashMap<String, Object>();
        // This is the only parameter sent. A null access_key is stored as is, because HashMap
        // allows null values.
        param.put("access_key", access_key);
        cookieModel.execute(param, new ModelCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 16572, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                parseCookieResponse((String) o);
            }

            @Override
            public void onFailure(String msg, int errCode) {
            }

            @Override
            public void onComplete() {
            }

            /**
             * 解析Cookie
             *
             * @param josn
             */
            public void parseCookieResponse(String josn) {
                if (PatchProxy.proxy(new Object[]{josn}, this, changeQuickRedirect, false, 16571, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    CookieBeanResp resp = new Gson().fromJson(josn, CookieBeanResp.class);
                    // onCookieLoaded fires only when both the response and its data are non-null.
                    // Any exception thrown while parsing is caught below and likewise leaves the
                    // callback uncalled.
                    if (null != resp && null != resp.getData()) {
                        CookieBean cBean = resp.getData();
                        callback.onCookieLoaded(cBean);
                    }
                } catch (Throwable e) {

                }

            }
        });
    }

    @Override
    public void attachView(BaseView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 16569, new Class[]{BaseView.class}, Void.TYPE).isSupported) {
            return;
        }
        super.attachView(view);
        // Placed after super.attachView so that the model receives the names as they stand once
        // the base attach has run.
        cookieModel.setServiceName(serviceName);
        cookieModel.setPageName(pageName);
    }

    public interface CookieCallback {
        void onCookieLoaded(CookieBean data);
    }
}
