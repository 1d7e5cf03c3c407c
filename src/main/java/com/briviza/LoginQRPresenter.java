/*
 * Drives the QR login screen: it asks the server for a login ticket, turns it into a QR bitmap and
 * asks for that ticket's status. getQRCodeData and getQRCodeStatus send their requests through the
 * shared LoginQRShowModel, parse the JSON reply and report to the attached IQRCodeView.
 * encodeQRCode builds the text to encode from the ticket reply and the configured login options.
 * Requests made after attachView carry the service and page names it copies to the model. A
 * successful status reply saves the user locally before the view is told.
 */
package com.briviza;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.base.qrcodeinterface.IResultCallback;
import com.base.qrcodeinterface.QrException;
import com.base.qrcodewrapper.QrWrapper;
import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.base.model.ConfigLoginOptionResModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.BaseView;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.utils.CommonParamUtils;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.briviza.model.LoginQRResp;
import com.briviza.model.LoginQRShowModel;
import com.briviza.model.LoginQRUserInfoResp;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginQRPresenter extends BasePresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One model serves both the generate and status requests and receives the names set in
     * attachView.
     */
    public LoginQRShowModel loginQRShowModel = new LoginQRShowModel();


    /**
     * Requests a new ticket for the current game; a parse error or request failure shows the
     * invalid view.
     */
    public void getQRCodeData() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19299, new Class[0], Void.TYPE).isSupported){
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("game_id", UpDataModel.getGame_id());
        params.put("version", "3");
        loginQRShowModel.executeQRGenerate(params, new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                if(PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 19308, new Class[]{Object.class}, Void.TYPE).isSupported){
                    return;
                }
                // Bridges the untyped callback to the String overload below; a result that is not
                // a String throws ClassCastException here.
                onSuccess((String) o);
            }

            public void onSuccess(String result) {
                if(PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 19306, new Class[]{String.class}, Void.TYPE).isSupported){
                    return;
                }
                try {
                    LoginQRResp loginQRResp = new Gson().fromJson(result, LoginQRResp.class);
                    // A reply lacking data or ticket returns silently, so the view keeps whatever
                    // it showed before.
                    if (loginQRResp == null || loginQRResp.getData() == null || loginQRResp.getData().getTicket() == null) {
                        return;
                    }
                    if (isViewAttached()) {
                        ((IQRCodeView) getView()).showQRCodeView(loginQRResp);
                    }
                } catch (Throwable throwable) {
                    if (isViewAttached()) {
                        ((IQRCodeView) getView()).showInvalidView();
                    }
                }
            }

            @Override
            public void onFailure(String error_msg, int type) {

                if(PatchProxy.proxy(new Object[]{error_msg, new Integer(type)}, this, changeQuickRedirect, false, 19307, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported){
                    return;
                }
                if (isViewAttached()) {
                    ((IQRCodeView) getView()).showInvalidView();
                }

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Asks the server for the state of a ticket; the reply code selects success, waiting, no
     * change or failure.
     */
    public void getQRCodeStatus(String ticket) {
        if(PatchProxy.proxy(new Object[]{ticket}, this, changeQuickRedirect, false, 19300, new Class[]{String.class}, Void.TYPE).isSupported){
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("ticket", ticket);
        params.put("version", "3");
        loginQRShowModel.executeQRStatus(params, new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                if(PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 19311, new Class[]{Object.class}, Void.TYPE).isSupported){
                    return;
                }
                onSuccess((String) o);
            }

            public void onSuccess(String result) {
                if(PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 19309, new Class[]{String.class}, Void.TYPE).isSupported){
                    return;
                }
                try {
                    LoginQRUserInfoResp bean = new Gson().fromJson(result, LoginQRUserInfoResp.class);
                    // Copies the envelope's request id, code, messages and timestamp onto the user
                    // model, so whoever gets bean.data sees them alongside the user fields.
                    if (bean.data != null) {
                        bean.data.requestId = bean.requestId;
                        bean.data.code = bean.code;
                        bean.data.message = bean.message;
                        bean.data.server_message = bean.server_message;
                        bean.data.custom_message = bean.custom_message;
                        ((BaseResModel) bean.data).timestamp = bean.timestamp;
                    }
                    // Code "0" is handled as a login. A null parse result has already thrown on
                    // the bean.data check above and ends in the catch block instead.
                    if (TextUtils.equals("0", bean.code)) {
                        UserInfoModel userInfoModel = bean.data;
                        // Tags the user with login type "6", the same type passed to saveUser
                        // below.
                        userInfoModel.login_type = "6";
                        CommonParamUtils.addBDInfo = true;
                        // When paid returns true the method stops here, so nothing is saved and
                        // the view is not told of success.
                        if (UserInfoUtils.paid(userInfoModel, ((IQRCodeView) getView()).getContext())) {
                            return;
                        }
                        // Only a user with both uid and access_key is saved.
                        if (isCanSave(userInfoModel)) {
                            UserDatabase.getInstance().saveUser(userInfoModel.uid, "6", userInfoModel.clone());
                        }
                        if (isViewAttached()) {
                            ((IQRCodeView) getView()).showSuccessData(bean);
                        }
                    } else if (TextUtils.equals(String.valueOf(710000), bean.code)) {
                        // 此状态不做处理
                    } else if (TextUtils.equals(String.valueOf(710002), bean.code)) {
                        // Code 710002 switches the view to its waiting state; any code other than
                        // these three falls through to the failure branch.
                        if (isViewAttached()) {
                            ((IQRCodeView) getView()).showWaitingView();
                        }
                    } else {
                        // The text shown is resolved from the server message, the message and the
                        // code, and is written into custom_message before the bean reaches the
                        // view.
                        bean.custom_message = ErrorMessageHelper.build(bean.server_message, bean.message, bean.code);
                        if (isViewAttached()) {
                            ((IQRCodeView) getView()).showFailureData(bean);
                        }
                    }
                } catch (Throwable e) {
                    // Any exception, including a malformed reply or a null parse result, is logged
                    // and turned into a fixed failure with code "-11", so the view still gets a
                    // result.
                    UserInfoUtils.logExData("qrcode_login", e);
                    LoginQRUserInfoResp loginQRUserInfoResp = new LoginQRUserInfoResp();
                    loginQRUserInfoResp.custom_message = "前方拥堵请稍候";
                    loginQRUserInfoResp.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        ((IQRCodeView) getView()).showFailureData(loginQRUserInfoResp);
                    }
                }
            }

            @Override
            public void onFailure(String msg, int code) {

                if(PatchProxy.proxy(new Object[]{msg, new Integer(code)}, this, changeQuickRedirect, false, 19310, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported){
                    return;
                }
                // A request failure is wrapped in a fresh response carrying the callback's message
                // and numeric code, so the view handles it like a server failure.
                LoginQRUserInfoResp bean = new LoginQRUserInfoResp();
                bean.custom_message = msg;
                bean.code = String.valueOf(code);
                if (isViewAttached()) {
                    ((IQRCodeView) getView()).showFailureData(bean);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Builds the text to encode and returns the bitmap produced by QrWrapper; loginQRResp must
     * carry data, because getData() is dereferenced without a check.
     */
    public Bitmap encodeQRCode(LoginQRResp loginQRResp, int qrCodeSize) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{loginQRResp, new Integer(qrCodeSize)}, this, changeQuickRedirect, false, 19298, new Class[]{LoginQRResp.class, Integer.TYPE}, Bitmap.class);
        if(result.isSupported){
            return (Bitmap) result.result;
        }
        String ticket = loginQRResp.getData().getTicket();
        String redirect_url = loginQRResp.getData().getRedirect_url();
        String gameId = loginQRResp.getData().getGame_base_id();
        List<ConfigLoginOptionResModel> qrCodeLoginOptions = GSCBaseConfig.getInstance().getQrCodeLoginOptions();
        boolean isTan = false;
        // isTan becomes true when any non-null configured option has loginType "QRCODE_GAME_APP";
        // an empty list leaves it false.
        if (!qrCodeLoginOptions.isEmpty()) {
            for (int i = 0; i < qrCodeLoginOptions.size(); i++) {
                ConfigLoginOptionResModel configLoginOptionResModel = qrCodeLoginOptions.get(i);
                if (configLoginOptionResModel != null) {
                    if (configLoginOptionResModel.loginType.equals("QRCODE_GAME_APP")) {
                        isTan = true;
                    }
                }

            }
        }
        String resText;
        // With a redirect url, the ticket, the fixed native scheme, the game id and the isTan flag
        // are appended as query parameters. For redirect R, ticket T, game id 5 and isTan true,
        // the text is R?ticket=T&fromNative=<scheme>&id=5&st=1.
        if (!TextUtils.isEmpty(redirect_url)) {
            StringBuilder libtask = new StringBuilder(redirect_url);
            libtask.append("?").append("ticket=").append(ticket);
            libtask.append("&").append("fromNative=").append("gamecenter://portal/auth/login/qrcode");
            libtask.append("&").append("id=").append(gameId);
            libtask.append("&").append("st=").append(isTan ? 1 : 0);
            resText = libtask.toString();
        } else {
            // Without a redirect url the text is the fixed scheme, a question mark and the bare
            // ticket with no key, so ticket T gives the scheme followed by ?T.
            resText = "gamecenter://portal/auth/login/qrcode" + "?" + ticket;
        }
        // The success callback ignores the image path; only a failure is shown, as a toast with
        // the exception message.
        return QrWrapper.encodeQRCode(resText, qrCodeSize, new IResultCallback() {
            @Override
            public void onSuccess(Object o) {
                if(PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 19305, new Class[]{Object.class}, Void.TYPE).isSupported){
                    return;
                }
                onSuccess((String) o);
            }

            public void onSuccess(String imagePath) {

            }

            @Override
            public void onFailed(QrException e) {
                if(PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 19304, new Class[]{QrException.class}, Void.TYPE).isSupported){
                    return;
                }
                ToastUtils.showToast(e.getMessage());
            }
        });
    }

    @Override
    public void attachView(BaseView mvpView) {
        if(PatchProxy.proxy(new Object[]{mvpView}, this, changeQuickRedirect, false, 19302, new Class[]{BaseView.class}, Void.TYPE).isSupported){
            return;
        }
        // Routes the generic attach to the typed overload so the model setup below always runs.
        attachView((IQRCodeView) mvpView);
    }

    public void attachView(IQRCodeView view) {
        if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 19297, new Class[]{IQRCodeView.class}, Void.TYPE).isSupported){
            return;
        }
        super.attachView(view);
        // Copied after super.attachView, so requests sent afterwards through loginQRShowModel
        // carry these names.
        loginQRShowModel.setServiceName(serviceName);
        loginQRShowModel.setPageName(pageName);
    }

    /**
     * True only for a non-null user with non-empty uid and access_key; any other user is not
     * saved.
     */
    private boolean isCanSave(UserInfoModel userInfoModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userInfoModel}, this, changeQuickRedirect, false, 19301, new Class[]{UserInfoModel.class}, Boolean.TYPE);
        if(result.isSupported){
            return (Boolean) result.result;
        }
        return userInfoModel != null && !TextUtils.isEmpty(userInfoModel.uid) && !TextUtils.isEmpty(userInfoModel.access_key);
    }

}
