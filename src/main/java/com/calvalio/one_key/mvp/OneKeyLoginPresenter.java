/*
 * Turns an operator token into an account login for the attached OneKeyLoginView. login shows a
 * dialog, sends the carrier, token and auth code through OneKeyLoginModel, parses the reply as
 * UserInfoModel and reports success or failure to the view. onComplete hides the dialog. On code
 * "0" the account is saved locally when it has a uid and access key. Any parse error becomes code
 * "-11".
 */
package com.calvalio.one_key.mvp;

import android.text.TextUtils;

import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.db.PreferenceStore;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.BaseView;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.utils.CommonParamUtils;
import com.calvalio.base.utils.UserInfoUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class OneKeyLoginPresenter extends BasePresenter {

    public OneKeyLoginModel model;

    public OneKeyLoginPresenter() {
        model = new OneKeyLoginModel();
    }

    /**
     * Copies the presenter's service and page names into the model after attaching, so requests
     * carry them.
     */
    public void bindView(OneKeyLoginView view) {
        super.attachView(view);
        model.setServiceName(serviceName);
        model.setPageName(pageName);
    }

    @Override
    public void attachView(BaseView view) {
        // Routes the base attach through bindView so the model is configured on either path. A
        // view that is not a OneKeyLoginView throws ClassCastException.
        bindView((OneKeyLoginView) view);
    }

    public void login(String carrier, String quickToken, String authCode) {
        // Without a view, no dialog is shown and no request is sent.
        if (isNotViewAttached()) {
            return;
        }
        ((OneKeyLoginView) getView()).showDialog();
        Map<String, Object> params = buildLoginParams(carrier, quickToken, authCode);
        model.execute(params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                parseLoginResult(result);
            }

            public void parseLoginResult(String result) {
                UserInfoModel userInfoModel;
                try {
                    userInfoModel = new Gson().fromJson(result, UserInfoModel.class);
                    // Marks the result with login type "7", the same type used when the account is
                    // saved below.
                    userInfoModel.login_type = "7";

                    if (TextUtils.equals("0", userInfoModel.code)) {
                        CommonParamUtils.addBDInfo = true;
                        // When paid returns true, parsing stops here. The account is not saved and
                        // onLoginSuccess is not called.
                        if (UserInfoUtils.paid(userInfoModel, ((OneKeyLoginView) getView()).getContext())) {
                            return;
                        }
                        // The account is stored only when isCanSave accepts it, and a clone is
                        // what gets passed to saveAccount.
                        if (isCanSave(userInfoModel)) {
                            UserDatabase.getInstance().saveAccount(userInfoModel.uid, "7", userInfoModel.clone());
                        }

                        if (isViewAttached()) {
                            ((OneKeyLoginView) getView()).onLoginSuccess(userInfoModel);
                        }
                    } else {
                        // Builds the message shown for a non-zero code from the server message,
                        // the message and the code.
                        userInfoModel.custom_message = ErrorMessageHelper.build(
                                userInfoModel.server_message, userInfoModel.message, userInfoModel.code);
                        if (isViewAttached()) {
                            ((OneKeyLoginView) getView()).onLoginFailure(userInfoModel);
                        }
                    }
                } catch (Throwable e) {
                    // Any throwable raised while parsing or handling the result, including a null
                    // or malformed body, is logged. The view then gets a fixed message and code
                    // "-11".
                    UserInfoUtils.logExData("bl_oauth_login", e);
                    userInfoModel = new UserInfoModel();
                    userInfoModel.custom_message = "前方拥堵请稍候";
                    userInfoModel.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        ((OneKeyLoginView) getView()).onLoginFailure(userInfoModel);
                    }
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                // Transport and non-JSON failures reach the view as a UserInfoModel carrying the
                // message and the numeric code as a string.
                UserInfoModel userInfoModel = new UserInfoModel();
                userInfoModel.custom_message = errorMessage;
                userInfoModel.code = String.valueOf(errorCode);
                if (isViewAttached())
                    ((OneKeyLoginView) getView()).onLoginFailure(userInfoModel);
            }

            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    ((OneKeyLoginView) getView()).hideDialog();
                }
            }
        });
    }

    /**
     * 构造登陆参数
     *
     * @param carrier    运营商
     * @param quickToken token
     * @param authCode   authCode
     * @return map
     */
    public final Map<String, Object> buildLoginParams(String carrier, String quickToken, String authCode) {
        // Always sends version "3". Extra BD info is added only when the PreferenceStore "activate" flag
        // is true.
        Map<String, Object> params = new HashMap<>();
        params.put("carrier", carrier);
        params.put("quick_token", quickToken);
        params.put("auth_code", authCode);
        params.put("version", "3");
        if (PreferenceStore.getInstance().getBoolean("activate")) {
            CommonParamUtils.paramAddBDInfo(params);
        }
        return params;
    }

    public final boolean isCanSave(UserInfoModel model) {
        // Rejects a null model, an empty uid or an empty access_key.
        return !(model == null || TextUtils.isEmpty(model.uid) || TextUtils.isEmpty(model.access_key));
    }


}
