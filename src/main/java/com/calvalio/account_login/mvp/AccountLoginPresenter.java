/*
 * Runs the account-and-password login. Input is checked on the calling thread, the password is
 * encrypted and the parameters are built on a RealTimeThreadPool worker, and the request goes
 * through AccountLoginModel with results reported to the attached AccountLoginView. Without a
 * CipherBaseResModel, the ISecurityService encrypts the password; with one, its key and hash are
 * used locally. Server codes -662 and 60010 make performLogin call itself again. A view must be
 * attached before the call, and the progress dialog shown at the start is hidden on every outcome
 * while the view stays attached.
 */
package com.calvalio.account_login.mvp;

import android.app.Activity;
import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.db.PreferenceStore;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.model.CipherBaseResModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.BaseView;
import com.calvalio.base.mvp.ModelCallback;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.track.EventTracker;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.utils.CommonParamUtils;
import com.calvalio.base.utils.RealTimeThreadPool;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.Rsa;
import com.calvalio.base.utils.UserInfoUtils;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class AccountLoginPresenter extends BasePresenter {

    /**
     * Created with the presenter and reused for every attempt, including the recursive retries.
     */
    public AccountLoginModel loginModel = new AccountLoginModel();

    /**
     * Attaches through the base class first, then copies the presenter's serviceName and pageName
     * into the model so both share them.
     */
    public void attachLoginView(AccountLoginView view) {
        super.attachView(view);
        loginModel.setServiceName(this.serviceName);
        loginModel.setPageName(this.pageName);
    }

    @Override
    public void attachView(BaseView view) {
        // Any view that is not an AccountLoginView fails here with a ClassCastException.
        attachLoginView((AccountLoginView) view);
    }

    /**
     * 验证输入
     */
    public final boolean validateInput(String account, String pwd) {
        // 空校验
        if (TextUtils.isEmpty(account)) {
            // The account is checked before the password, so at most one toast shows, and
            // TextUtils.isEmpty treats null like an empty string. The toast text comes from
            // getStringRes, which reads it through the attached view's context.
            ToastUtils.showToast(getStringRes("gsc_string_tip_account_input"));
            return false;
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(getStringRes("gsc_string_pwd_input"));
            return false;
        }
        return true;
    }

    /**
     * execute_times counts the retries after code 60010 and is 0 for a fresh attempt. When model
     * is not null, it supplies the public key and hash for local encryption in place of the
     * service. Each retry passes the original account and plain password again.
     */
    public void performLogin(final String account, final String pwd, final ISecurityService service, final CipherBaseResModel model, final int execute_times, final Activity activity) {
        // Returns quietly when no view is attached, since validateInput and showDialog both need
        // the view.
        if (isNotViewAttached()) {
            return;
        }

        if (!validateInput(account, pwd)) {
            return;
        }
        ((AccountLoginView) getView()).showDialog();

        // Encryption and parameter building run off the UI thread, and error updates from this
        // worker are posted back with activity.runOnUiThread.
        RealTimeThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String pwd2 = "";
                // Early exits here must hide the dialog themselves, because loginModel never runs
                // and so its onComplete is never called.
                if (model == null) {
                    Map<String, String> res = service.rsaLoginEncrypt(pwd);
                    if (res == null) {
                        final UserInfoModel model = new UserInfoModel();
                        // A null result map is reported with the fixed busy message and code -11,
                        // logged under the rsa tag before it reaches the view.
                        model.custom_message = "前方拥堵请稍候";
                        model.code = String.valueOf(-11);

                        logData("rsa", "account_login", "0", "", model.code, model.custom_message);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isViewAttached()) {
                                    ((AccountLoginView) getView()).showLoginError(model);
                                    ((AccountLoginView) getView()).hideDialog();
                                }
                            }
                        });
                        return;
                    }
                    pwd2 = res.get("rsa_cipher_str");
                    if (TextUtils.isEmpty(pwd2)) {
                        final UserInfoModel model = new UserInfoModel();
                        // An empty cipher string shows the service's own rsa_message and rsa_code
                        // instead of the fixed message.
                        model.custom_message = res.get("rsa_message");
                        model.code = String.valueOf(res.get("rsa_code"));

                        logData("rsa", "account_login", "0", "", model.code, model.custom_message);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isViewAttached()) {
                                    ((AccountLoginView) getView()).showLoginError(model);
                                    ((AccountLoginView) getView()).hideDialog();
                                }
                            }
                        });
                        return;
                    }
                } else {
                    // The PEM header and footer are stripped from cipher_key, and the server's
                    // hash is put in front of the plain password before encryption.
                    pwd2 = Rsa.encrypt(model.hash + pwd, model.cipher_key.replace("-----BEGIN PUBLIC KEY-----", "").replace("-----END PUBLIC KEY-----", ""));
                }
                Map<String, Object> params = null;
                try {
                    // Any throw while building the parameters, such as from the URL encoding, is
                    // reported with code -11 in the same way as a null cipher result.
                    params = buildLoginParams(account, pwd2);
                } catch (Throwable ex) {
                    final UserInfoModel model = new UserInfoModel();
                    model.custom_message = "前方拥堵请稍候";
                    model.code = String.valueOf(-11);
                    logData("rsa", "account_login", "0", "", model.code, model.custom_message);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isViewAttached()) {
                                ((AccountLoginView) getView()).showLoginError(model);
                                ((AccountLoginView) getView()).hideDialog();
                            }
                        }
                    });
                    return;
                }
                loginModel.execute(params, new ModelCallback<String>() {
                    @Override
                    public void onSuccess(String body) {
                        try {
                            // Any throw while parsing or handling the body falls to the catch
                            // below, which shows code -11.
                            UserInfoModel infoModel = new Gson().fromJson(body, UserInfoModel.class);
                            // login_type is set to the same "1" that is passed to saveUser.
                            infoModel.login_type = "1";
                            // Only code "0" counts as success, and it is tracked with result 1
                            // before anything is stored.
                            if (TextUtils.equals("0", infoModel.code)) {
                                EventTracker.track("account_login", "finish", EventType.API, new TrackParams.Builder()
                                        .put("result", "1").build());
                                CommonParamUtils.addBDInfo = true;
                                // When paid returns true, the method stops before saving or
                                // onLoginSuccess. The dialog is still hidden by onComplete, which
                                // the model calls after onSuccess.
                                if (UserInfoUtils.paid(infoModel, ((AccountLoginView) getView()).getContext())) {
                                    return;
                                }
                                // Only users with both uid and access_key are saved, keyed by uid
                                // and holding a copy of the model.
                                if (isCanSave(infoModel)) {
                                    UserDatabase.getInstance().saveUser(infoModel.uid, "1", account, infoModel.clone());
                                }
                                ((AccountLoginView) getView()).onLoginSuccess(infoModel);
                            } else {
                                EventTracker.track("account_login", "finish", EventType.API, new TrackParams.Builder().put("message", ErrorMessageHelper.build(infoModel.server_message, infoModel.message, infoModel.code)).put("result", "0").build());

                                // 服务端返回新的公钥时用它重新加密后重试
                                if (TextUtils.equals(String.valueOf(-662), infoModel.code)) {
                                    // The same body is parsed again as CipherBaseResModel. With
                                    // both cipher_key and hash present, the login restarts with
                                    // local encryption and execute_times reset to 0; otherwise it
                                    // falls through to the 60010 check and the error display.
                                    CipherBaseResModel cipherModel = new Gson().fromJson(body, CipherBaseResModel.class);
                                    if (cipherModel != null && !TextUtils.isEmpty(cipherModel.cipher_key) && !TextUtils.isEmpty(cipherModel.hash)) {
                                        performLogin(account, pwd, service, cipherModel, 0, activity);
                                        return;
                                    }
                                }

                                // 60010 时最多重试一次
                                if (TextUtils.equals(String.valueOf(60010), infoModel.code)) {
                                    // For example, the first attempt has execute_times 0, so a
                                    // 60010 retries once with 1 and no cipher model. A second
                                    // 60010 fails the 1 < 1 test and shows the error.
                                    if (execute_times < 1) {
                                        performLogin(account, pwd, service, null, execute_times + 1, activity);
                                        return;
                                    }
                                }
                                // The shown message is built from server_message, message and code
                                // by ErrorMessageUtils.
                                infoModel.custom_message = ErrorMessageHelper.build(infoModel.server_message, infoModel.message, infoModel.code);
                                ((AccountLoginView) getView()).showLoginError(infoModel);
                            }
                        } catch (Throwable e) {
                            // The exception is logged, and a fixed -11 error is shown only if the
                            // view is still attached.
                            UserInfoUtils.logExData("account_login", e);
                            UserInfoModel infoModel = new UserInfoModel();
                            infoModel.custom_message = "前方拥堵请稍候";
                            infoModel.code = String.valueOf(-11);
                            if (isViewAttached()) {
                                ((AccountLoginView) getView()).showLoginError(infoModel);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Runs after every success or failure from the model, so the dialog is
                        // hidden whichever path was taken, as long as the view is still attached.
                        if (isViewAttached()) {
                            ((AccountLoginView) getView()).hideDialog();
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        // Transport errors and non-JSON bodies arrive here with the model's
                        // message and code, and are tracked with result 0.
                        EventTracker.track("account_login", "finish", EventType.API, new TrackParams.Builder().put("message", message).put("result", "0").build());
                        final UserInfoModel infoModel = new UserInfoModel();
                        infoModel.custom_message = message;
                        infoModel.code = String.valueOf(code);
                        if (isViewAttached()) {
                            ((AccountLoginView) getView()).showLoginError(infoModel);
                        }
                    }
                });

            }
        });
    }

    public final Map<String, Object> buildLoginParams(String account, String pwd) throws Exception {
        // The caller's already encrypted password is URL-encoded as UTF-8. The encoding can throw,
        // which is why performLogin wraps this call.
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", account);
        params.put("pwd", URLEncoder.encode(pwd, "UTF-8"));
        // version is sent as the integer 3.
        params.put("version", 3);
        // The extra parameters are added only when the stored activate flag is true.
        if (PreferenceStore.getInstance().getBoolean("activate")) {
            CommonParamUtils.paramAddBDInfo(params);
        }
        return params;
    }

    public final boolean isCanSave(UserInfoModel userModel) {
        // A null model, or one missing uid or access_key, is not stored.
        if (userModel == null || TextUtils.isEmpty(userModel.uid) || TextUtils.isEmpty(userModel.access_key)) {
            return false;
        }
        return true;
    }

    public final String getStringRes(String id) {
        // Resolves the resource id by name through ResourceUtil and reads the text from the view's
        // context, so a view must be attached.
        return ((AccountLoginView) getView()).getContext().getString(ResourceUtil.getStringId(((AccountLoginView) getView()).getContext(), id));
    }
}
