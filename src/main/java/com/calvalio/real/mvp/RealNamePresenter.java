/*
 * Validates a real name and an ID card number, encrypts the ID card, submits both through
 * RealNameModel, and reports the result to a RealNameView. submitRealName checks that a view is
 * attached and the input is filled in, shows the dialog, and then moves the work onto a
 * RealTimeThreadPool task. With no cipher model it encrypts through the security service; with one
 * it uses Rsa with the model's key and hash. Response code "0" marks the uid as real-named in
 * UserDatabase. A -662 reply that carries a new key submits again with that key, and a 60010 reply
 * submits again once through the security service. attachView must run first so the model receives
 * the presenter's service and page names.
 */
package com.calvalio.real.mvp;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.model.CipherBaseResModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.BaseView;
import com.calvalio.base.mvp.ModelCallback;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.utils.RealTimeThreadPool;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.Rsa;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.real.model.RealNameResModel;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class RealNamePresenter extends BasePresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A single model per presenter, reused by every submission and retry; attachRealNameView gives
     * it this presenter's service and page names.
     */
    public RealNameModel realNameModel = new RealNameModel();

    @Override
    public void attachView(BaseView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 17918, new Class[]{BaseView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast throws ClassCastException if the view is not a RealNameView.
        attachRealNameView((RealNameView) view);
    }

    public void attachRealNameView(RealNameView realNameView) {
        if (PatchProxy.proxy(new Object[]{realNameView}, this, changeQuickRedirect, false, 17913, new Class[]{RealNameView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Attaching comes first, and the names are copied afterwards, so the model carries the
        // same service and page names as the presenter.
        super.attachView(realNameView);
        this.realNameModel.setServiceName(this.serviceName);
        this.realNameModel.setPageName(this.pageName);
    }

    /**
     * cipherModel chooses the encryption: null means the security service, and non-null means Rsa
     * with its cipher_key and hash. retryCount limits the 60010 retry: only 0 allows one more
     * attempt.
     */
    public void submitRealName(String uid, String realName, String idCard, ISecurityService securityService,
            CipherBaseResModel cipherModel, int retryCount, Activity activity) {
        if (PatchProxy.proxy(new Object[]{uid, realName, idCard, securityService, cipherModel, Integer.valueOf(retryCount), activity}, this, changeQuickRedirect, false, 17914, new Class[]{String.class, String.class, String.class, ISecurityService.class, CipherBaseResModel.class, Integer.TYPE, Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no view attached, the method returns quietly, with no toast and no dialog.
        if (isNotViewAttached()) {
            return;
        }
        // checkInput shows its own toast before returning false, so nothing more is needed here.
        if (!checkInput(realName, idCard)) {
            return;
        }
        ((RealNameView) getView()).showDialog();
        // Encryption and the request run off the calling thread; failures found on this worker are
        // posted back through activity.runOnUiThread.
        RealTimeThreadPool.getInstance().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17920, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                String cipherIdCard;
                // A null cipherModel happens on the first call and on the 60010 retry.
                if (cipherModel == null) {
                    HashMap<String, String> encrypted = securityService.rsaGameEncrypt(idCard);
                    // A null map from the security service is reported as code -11 with the same
                    // fixed message used for the other local failures.
                    if (encrypted == null) {
                        RealNameResModel model = new RealNameResModel();
                        model.custom_message = "\u524d\u65b9\u62e5\u5835\u8bf7\u7a0d\u5019";
                        model.code = String.valueOf(-11);
                        // The view is checked again on the UI thread because it may have detached
                        // while encryption ran.
                        activity.runOnUiThread(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17922, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                if (RealNamePresenter.this.isViewAttached()) {
                                    ((RealNameView) RealNamePresenter.this.getView()).onRealNameFailure(model);
                                    ((RealNameView) RealNamePresenter.this.getView()).hideDialog();
                                }
                            }
                        });
                        return;
                    }
                    cipherIdCard = encrypted.get("rsa_cipher_str");
                    // With no cipher string, the service's own rsa_message and rsa_code are shown
                    // instead of the fixed message.
                    if (TextUtils.isEmpty(cipherIdCard)) {
                        RealNameResModel model = new RealNameResModel();
                        model.custom_message = encrypted.get("rsa_message");
                        model.code = String.valueOf(encrypted.get("rsa_code"));
                        activity.runOnUiThread(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17921, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                if (RealNamePresenter.this.isViewAttached()) {
                                    ((RealNameView) RealNamePresenter.this.getView()).onRealNameFailure(model);
                                    ((RealNameView) RealNamePresenter.this.getView()).hideDialog();
                                }
                            }
                        });
                        return;
                    }
                } else {
                    // Encrypt with the public key the server handed out, stripped of its PEM markers
                    cipherIdCard = Rsa.encrypt(cipherModel.hash + idCard,
                            cipherModel.cipher_key.replace("-----BEGIN PUBLIC KEY-----", "")
                                    .replace("-----END PUBLIC KEY-----", ""));
                }
                Map<String, Object> params;
                try {
                    // idCard passed here is the cipher text, not the plain number.
                    params = buildParams(uid, realName, cipherIdCard);
                } catch (Throwable throwable) {
                    RealNameResModel model = new RealNameResModel();
                    model.custom_message = "\u524d\u65b9\u62e5\u5835\u8bf7\u7a0d\u5019";
                    model.code = String.valueOf(-11);
                    activity.runOnUiThread(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17923, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            if (RealNamePresenter.this.isViewAttached()) {
                                ((RealNameView) RealNamePresenter.this.getView()).onRealNameFailure(model);
                                ((RealNameView) RealNamePresenter.this.getView()).hideDialog();
                            }
                        }
                    });
                    return;
                }
                // The result is compared with the string "0", so a missing or non-string code
                // counts as failure.
                realNameModel.execute(params, new ModelCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void handleResponse(String response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17924, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        try {
                            // A parse error, or a null model that then throws when code is read,
                            // goes to the catch block below.
                            RealNameResModel resModel = new Gson().fromJson(response, RealNameResModel.class);
                            if (TextUtils.equals("0", resModel.code)) {
                                // The uid is marked in the local database before the view is told,
                                // and this happens even when no view is attached.
                                UserDatabase.getInstance().markRealName(uid);
                                if (RealNamePresenter.this.isViewAttached()) {
                                    ((RealNameView) RealNamePresenter.this.getView()).onRealNameSuccess(resModel);
                                }
                                return;
                            }
                            // -662: the server returned a new public key, submit again with it
                            if (TextUtils.equals(String.valueOf(-662), resModel.code)) {
                                // The same body is parsed a second time as CipherBaseResModel. If
                                // cipher_key or hash is empty, the -662 reply falls through to the
                                // generic failure below.
                                CipherBaseResModel newCipherModel = new Gson().fromJson(response, CipherBaseResModel.class);
                                if (newCipherModel != null && !TextUtils.isEmpty(newCipherModel.cipher_key)
                                        && !TextUtils.isEmpty(newCipherModel.hash)) {
                                    // retryCount is reset to 0 so a 60010 reply to the new key can
                                    // still get its one retry.
                                    RealNamePresenter.this.submitRealName(uid, realName, idCard, securityService, newCipherModel, 0, activity);
                                    return;
                                }
                            }
                            // 60010 is retried once with the security service's encryption
                            if (TextUtils.equals(String.valueOf(60010), resModel.code) && retryCount < 1) {
                                // For example, the first 60010 arrives with retryCount 0 and
                                // resubmits with 1. A second 60010 fails the check and is
                                // reported. Passing null switches encryption to the security
                                // service.
                                RealNamePresenter.this.submitRealName(uid, realName, idCard, securityService, null, retryCount + 1, activity);
                                return;
                            }
                            // The shown text is built from the server message, the client message
                            // and the code.
                            resModel.custom_message = ErrorMessageHelper.build(resModel.server_message, resModel.message, resModel.code);
                            if (RealNamePresenter.this.isViewAttached()) {
                                ((RealNameView) RealNamePresenter.this.getView()).onRealNameFailure(resModel);
                            }
                        } catch (Throwable throwable) {
                            // Parse and handling errors are logged under "real_name" and shown as
                            // code -11 with the fixed message.
                            UserInfoUtils.logExData("real_name", throwable);
                            RealNameResModel resModel = new RealNameResModel();
                            resModel.custom_message = "\u524d\u65b9\u62e5\u5835\u8bf7\u7a0d\u5019";
                            resModel.code = String.valueOf(-11);
                            if (RealNamePresenter.this.isViewAttached()) {
                                ((RealNameView) RealNamePresenter.this.getView()).onRealNameFailure(resModel);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17926, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (RealNamePresenter.this.isViewAttached()) {
                            ((RealNameView) RealNamePresenter.this.getView()).hideDialog();
                        }
                    }

                    @Override
                    public void onFailure(String customMessage, int errorCode) {
                        if (PatchProxy.proxy(new Object[]{customMessage, new Integer(errorCode)}, this, changeQuickRedirect, false, 17925, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The code comes from the network layer, for example -10001 when
                        // RealNameModel received a body that was not JSON.
                        RealNameResModel model = new RealNameResModel();
                        model.custom_message = customMessage;
                        model.code = String.valueOf(errorCode);
                        if (RealNamePresenter.this.isViewAttached()) {
                            ((RealNameView) RealNamePresenter.this.getView()).onRealNameFailure(model);
                        }
                    }

                    @Override
                    public void onSuccess(Object result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 17927, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // RealNameModel passes the raw response body, so the cast to String holds
                        // on this path.
                        handleResponse((String) result);
                    }
                });
            }
        });
    }

    /**
     * Only emptiness is checked, and the name is checked first: if both are empty, only the
     * real-name toast appears and the result is false.
     */
    public final boolean checkInput(String realName, String idCard) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{realName, idCard}, this, changeQuickRedirect, false, 17915, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (TextUtils.isEmpty(realName)) {
            ToastUtils.showToast(getResString("gsc_string_real_name_input"));
            return false;
        } else if (!TextUtils.isEmpty(idCard)) {
            return true;
        } else {
            ToastUtils.showToast(getResString("gsc_string_card_num_input"));
            return false;
        }
    }

    /**
     * Resolves a string resource by name through ResourceUtil using the view's context, so an
     * attached view is required.
     */
    public final String getResString(String name) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 17916, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        return ((RealNameView) getView()).getContext().getString(ResourceUtil.getStringId(((RealNameView) getView()).getContext(), name));
    }

    /**
     * realName is Base64-encoded from its UTF-8 bytes with flag 2 (NO_WRAP, no line breaks).
     * idCard, which is already encrypted, is URL-encoded, and "version" is always "3".
     */
    public final Map<String, Object> buildParams(String uid, String realName, String idCard)
            throws Exception {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{uid, realName, idCard}, this, changeQuickRedirect, false, 17917, new Class[]{String.class, String.class, String.class}, Map.class);
        if (patchProxyResult.isSupported) {
            return (Map) patchProxyResult.result;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("uid", uid);
        hashMap.put("real_name",
                Base64.encodeToString(realName.getBytes("UTF-8"), 2));
        hashMap.put("id_card", URLEncoder.encode(idCard, "UTF-8"));
        hashMap.put("version", "3");
        return hashMap;
    }
}
