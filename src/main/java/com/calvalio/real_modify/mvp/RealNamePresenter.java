/*
 * Drives the real-name form: it checks the entered name and ID number, encrypts the ID number,
 * submits it through RealNameModel and reports the outcome to a RealNameView, and it also sends an
 * access key through ConfirmRuthModel for the confirmation step. submitRealName shows a dialog,
 * then encrypts and builds parameters on a RealTimeThreadPool thread, posting early failures back
 * through activity.runOnUiThread. Its response handler marks the user real-named on code "0",
 * resubmits with a server-supplied key on -662, or retries once through the security service on
 * 60010. bindView has to run first so both models carry the presenter's serviceName and pageName.
 * Every view call is guarded by isViewAttached because replies may arrive after the view has gone.
 */
package com.calvalio.real_modify.mvp;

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
import com.calvalio.base.mvp.ResultCallback;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.utils.RealTimeThreadPool;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.Rsa;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.real_modify.model.RealNameResModel;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class RealNamePresenter extends BasePresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One model instance per presenter; it gets serviceName and pageName in bindView before any
     * request.
     */
    public RealNameModel realNameModel = new RealNameModel();
    public ConfirmRuthModel confirmRuthModel = new ConfirmRuthModel();

    /**
     * Static bridge the worker Runnable uses to reach buildParams; any exception from encoding
     * propagates to the caller's catch.
     */
    public static Map buildParamsFor(RealNamePresenter realNamePresenter, String uid, String realName, String idCard) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{realNamePresenter, uid, realName, idCard}, null, changeQuickRedirect, true, 17986, new Class[]{RealNamePresenter.class, String.class, String.class, String.class}, Map.class);
        return proxy.isSupported ? (Map) proxy.result : realNamePresenter.buildParams(uid, realName, idCard);
    }

    /**
     * Accessor the worker Runnable uses to reach this presenter's RealNameModel.
     */
    public static RealNameModel getRealNameModel(RealNamePresenter realNamePresenter) {
        return realNamePresenter.realNameModel;
    }

    @Override
    public void attachView(BaseView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 17985, new Class[]{BaseView.class}, Void.TYPE).isSupported) {
            return;
        }
        bindView((RealNameView) view);
    }

    public void bindView(RealNameView realNameView) {
        if (PatchProxy.proxy(new Object[]{realNameView}, this, changeQuickRedirect, false, 17979, new Class[]{RealNameView.class}, Void.TYPE).isSupported) {
            return;
        }
        // After the base attach, serviceName and pageName are copied into both models so their
        // requests carry the same identifiers as this presenter.
        super.attachView(realNameView);
        this.realNameModel.setServiceName(this.serviceName);
        this.realNameModel.setPageName(this.pageName);
        this.confirmRuthModel.setServiceName(this.serviceName);
        this.confirmRuthModel.setPageName(this.pageName);
    }

    /**
     * A null cipherBaseResModel selects encryption by iSecurityService; a non-null one supplies
     * the RSA key and hash. retryCount limits the 60010 retry, and activity is used only to post
     * results back to the UI thread.
     */
    public void submitRealName(final String uid, final String realName, final String idCard, final ISecurityService iSecurityService, final CipherBaseResModel cipherBaseResModel, final int retryCount, final Activity activity) {
        if (PatchProxy.proxy(new Object[]{uid, realName, idCard, iSecurityService, cipherBaseResModel, new Integer(retryCount), activity}, this, changeQuickRedirect, false, 17980, new Class[]{String.class, String.class, String.class, ISecurityService.class, CipherBaseResModel.class, Integer.TYPE, Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a view there is nothing to report to, so the call is dropped silently.
        if (isNotViewAttached()) {
            return;
        }
        // validateInput has already shown a toast when this returns false, so no dialog is opened.
        if (!validateInput(realName, idCard)) {
            return;
        }
        ((RealNameView) getView()).showDialog();
        // Encryption and parameter building run on a pool thread; every view update from here is
        // posted back to the UI thread or comes through the model's callbacks.
        RealTimeThreadPool.getInstance().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                String cipherText;
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17987, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Without a server-supplied key the security service encrypts the id card
                if (cipherBaseResModel == null) {
                    // The security service returns a map whose keys rsa_cipher_str, rsa_message
                    // and rsa_code are read below; a null map becomes the fixed message with code
                    // -11.
                    HashMap<String, String> rsaGameEncrypt = iSecurityService.rsaGameEncrypt(idCard);
                    if (rsaGameEncrypt == null) {
                        final RealNameResModel realNameResModel = new RealNameResModel();
                        realNameResModel.custom_message = "前方拥堵请稍候";
                        realNameResModel.code = String.valueOf(-11);
                        // No network callback will follow on this path, so this Runnable both
                        // reports the failure and hides the dialog that submitRealName showed.
                        activity.runOnUiThread(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17989, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                if (RealNamePresenter.this.isViewAttached()) {
                                    ((RealNameView) RealNamePresenter.this.getView()).onRealNameFailure(realNameResModel);
                                    ((RealNameView) RealNamePresenter.this.getView()).hideDialog();
                                }
                            }
                        });
                        return;
                    }
                    cipherText = rsaGameEncrypt.get("rsa_cipher_str");
                    // An empty cipher means encryption failed; the service's own message and code
                    // are shown, and a missing rsa_code becomes the text "null" through
                    // String.valueOf.
                    if (TextUtils.isEmpty(cipherText)) {
                        final RealNameResModel encryptErrorModel = new RealNameResModel();
                        encryptErrorModel.custom_message = rsaGameEncrypt.get("rsa_message");
                        encryptErrorModel.code = String.valueOf(rsaGameEncrypt.get("rsa_code"));
                        activity.runOnUiThread(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17988, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                if (RealNamePresenter.this.isViewAttached()) {
                                    ((RealNameView) RealNamePresenter.this.getView()).onRealNameFailure(encryptErrorModel);
                                    ((RealNameView) RealNamePresenter.this.getView()).hideDialog();
                                }
                            }
                        });
                        return;
                    }
                } else {
                    // The server's hash is prefixed to the raw ID number before encryption, and
                    // the PEM header and footer markers are removed from cipher_key before
                    // Rsa.encrypt receives it.
                    String plainText = cipherBaseResModel.hash + idCard;
                    cipherText = Rsa.encrypt(plainText, cipherBaseResModel.cipher_key.replace("-----BEGIN PUBLIC KEY-----", "").replace("-----END PUBLIC KEY-----", ""));
                }
                Map params;
                try {
                    // From here the id_card parameter carries the cipher text, not the raw number;
                    // any throwable during building becomes the -11 failure posted to the UI
                    // thread.
                    params = RealNamePresenter.buildParamsFor(RealNamePresenter.this, uid, realName, cipherText);
                } catch (Throwable throwable) {
                    final RealNameResModel paramsErrorModel = new RealNameResModel();
                    paramsErrorModel.custom_message = "前方拥堵请稍候";
                    paramsErrorModel.code = String.valueOf(-11);
                    activity.runOnUiThread(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17990, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            if (RealNamePresenter.this.isViewAttached()) {
                                ((RealNameView) RealNamePresenter.this.getView()).onRealNameFailure(paramsErrorModel);
                                ((RealNameView) RealNamePresenter.this.getView()).hideDialog();
                            }
                        }
                    });
                    return;
                }
                // Sent from the worker thread; the model's callback delivers success or failure
                // and then onComplete, which is the only place the dialog is hidden on this path.
                RealNamePresenter.getRealNameModel(RealNamePresenter.this).execute(params, new ResultCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onComplete() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17993, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (RealNamePresenter.this.isViewAttached()) {
                            ((RealNameView) RealNamePresenter.this.getView()).hideDialog();
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (PatchProxy.proxy(new Object[]{message, new Integer(code)}, this, changeQuickRedirect, false, 17992, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        RealNameResModel failureModel = new RealNameResModel();
                        failureModel.custom_message = message;
                        failureModel.code = String.valueOf(code);
                        if (RealNamePresenter.this.isViewAttached()) {
                            ((RealNameView) RealNamePresenter.this.getView()).onRealNameFailure(failureModel);
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 17994, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The model only passes on bodies that are JSON objects, so this handler
                        // parses a JSON string.
                        handleResponse((String) o);
                    }

                    public void handleResponse(String response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17991, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        try {
                            // If parsing throws, or yields null so that reading code throws, the
                            // catch below reports the -11 failure.
                            RealNameResModel resModel = new Gson().fromJson(response, RealNameResModel.class);
                            if (TextUtils.equals("0", resModel.code)) {
                                // The local user record is marked before the view check, so it is
                                // updated even if the view detached during the request.
                                UserDatabase.getInstance().markRealName(uid);
                                if (RealNamePresenter.this.isViewAttached()) {
                                    ((RealNameView) RealNamePresenter.this.getView()).onRealNameSuccess(resModel);
                                }
                            } else {
                                // -662: resubmit encrypted with the key and hash from the response
                                if (TextUtils.equals(String.valueOf(-662), resModel.code)) {
                                    // The same body is parsed again for cipher_key and hash; if
                                    // either is empty the flow falls through to the 60010 check
                                    // and then to the general failure.
                                    CipherBaseResModel newCipherModel = new Gson().fromJson(response, CipherBaseResModel.class);
                                    if (newCipherModel != null && !TextUtils.isEmpty(newCipherModel.cipher_key) && !TextUtils.isEmpty(newCipherModel.hash)) {
                                        // Resubmits from the start with the new key and retryCount
                                        // reset to 0.
                                        RealNamePresenter.this.submitRealName(uid, realName, idCard, iSecurityService, newCipherModel, 0, activity);
                                        return;
                                    }
                                }
                                // 60010: retry once with the security service
                                if (TextUtils.equals(String.valueOf(60010), resModel.code) && retryCount < 1) {
                                    RealNamePresenter.this.submitRealName(uid, realName, idCard, iSecurityService, null, retryCount + 1, activity);
                                    return;
                                }
                                // Display text is chosen from server_message, message and code
                                // before the view sees the failure.
                                resModel.custom_message = ErrorMessageHelper.build(resModel.server_message, resModel.message, resModel.code);
                                if (RealNamePresenter.this.isViewAttached()) {
                                    ((RealNameView) RealNamePresenter.this.getView()).onRealNameFailure(resModel);
                                }
                            }
                        } catch (Throwable throwable) {
                            // Logged under "real_name", then shown as the fixed message with code
                            // -11.
                            UserInfoUtils.logExData("real_name", throwable);
                            final RealNameResModel errorModel = new RealNameResModel();
                            errorModel.custom_message = "前方拥堵请稍候";
                            errorModel.code = String.valueOf(-11);
                            if (RealNamePresenter.this.isViewAttached()) {
                                ((RealNameView) RealNamePresenter.this.getView()).onRealNameFailure(errorModel);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Example: realName "Li" is UTF-8 bytes 0x4C 0x69, which Base64 with flag 2 (Base64.NO_WRAP,
     * no line breaks) turns into "TGk=". id_card is URL-encoded, so characters such as '+', '/'
     * and '=' become %2B, %2F and %3D. version is fixed at "3".
     */
    public final Map<String, Object> buildParams(String uid, String realName, String idCard) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uid, realName, idCard}, this, changeQuickRedirect, false, 17984, new Class[]{String.class, String.class, String.class}, Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("uid", uid);
        hashMap.put("real_name", Base64.encodeToString(realName.getBytes("UTF-8"), 2));
        hashMap.put("id_card", URLEncoder.encode(idCard, "UTF-8"));
        hashMap.put("version", "3");
        return hashMap;
    }

    /**
     * Unlike submitRealName, this sends the access_key straight from the calling thread with no
     * input check; results go to onConfirmSuccess or onConfirmFailure.
     */
    public void confirmRuth(String accessKey) {
        if (PatchProxy.proxy(new Object[]{accessKey}, this, changeQuickRedirect, false, 17981, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isNotViewAttached()) {
            return;
        }
        ((RealNameView) getView()).showDialog();
        HashMap hashMap = new HashMap();
        hashMap.put("access_key", accessKey);
        this.confirmRuthModel.execute(hashMap, new ResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17997, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Hides the dialog opened above; the model calls this after every success or
                // failure.
                if (RealNamePresenter.this.isViewAttached()) {
                    ((RealNameView) RealNamePresenter.this.getView()).hideDialog();
                }
            }

            @Override
            public void onFailure(String message, int code) {
                if (PatchProxy.proxy(new Object[]{message, new Integer(code)}, this, changeQuickRedirect, false, 17996, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Transport failures are shown with the message and code from ConfirmRuthModel
                // unchanged.
                RealNameResModel realNameResModel = new RealNameResModel();
                realNameResModel.custom_message = message;
                realNameResModel.code = String.valueOf(code);
                if (RealNamePresenter.this.isViewAttached()) {
                    ((RealNameView) RealNamePresenter.this.getView()).onConfirmFailure(realNameResModel);
                }
            }

            @Override
            public void onSuccess(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 17998, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleResponse((String) o);
            }

            public void handleResponse(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17995, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    RealNameResModel realNameResModel = new Gson().fromJson(response, RealNameResModel.class);
                    // Only code "0" counts as confirmed; any other code gets its display text from
                    // ErrorMessageHelper before reaching onConfirmFailure.
                    if (TextUtils.equals("0", realNameResModel.code)) {
                        if (RealNamePresenter.this.isViewAttached()) {
                            ((RealNameView) RealNamePresenter.this.getView()).onConfirmSuccess(realNameResModel);
                        }
                        return;
                    }
                    realNameResModel.custom_message = ErrorMessageHelper.build(realNameResModel.server_message, realNameResModel.message, realNameResModel.code);
                    if (RealNamePresenter.this.isViewAttached()) {
                        ((RealNameView) RealNamePresenter.this.getView()).onConfirmFailure(realNameResModel);
                    }
                } catch (Throwable throwable) {
                    // Parse errors are logged under "real_name" and reported as the fixed message
                    // with code -11.
                    UserInfoUtils.logExData("real_name", throwable);
                    RealNameResModel errorModel = new RealNameResModel();
                    errorModel.custom_message = "前方拥堵请稍候";
                    errorModel.code = String.valueOf(-11);
                    if (RealNamePresenter.this.isViewAttached()) {
                        ((RealNameView) RealNamePresenter.this.getView()).onConfirmFailure(errorModel);
                    }
                }
            }
        });
    }

    /**
     * The name is checked before the ID number, so only the first empty field gets a toast. Only
     * emptiness is tested, not the format of either value.
     */
    public final boolean validateInput(String realName, String idCard) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{realName, idCard}, this, changeQuickRedirect, false, 17982, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (TextUtils.isEmpty(realName)) {
            ToastUtils.showToast(getResString("gsc_string_real_name_input"));
            return false;
        } else if (TextUtils.isEmpty(idCard)) {
            ToastUtils.showToast(getResString("gsc_string_card_num_input"));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Resolves a string resource by name through ResourceUtil using the view's context, so it
     * needs an attached view; both callers check attachment first.
     */
    public final String getResString(String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 17983, new Class[]{String.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : ((RealNameView) getView()).getContext().getString(ResourceUtil.getStringId(((RealNameView) getView()).getContext(), name));
    }
}
