/*
 * Drives a ModifyPwdView: asks for a code to the account's bound phone after a passed captcha, and
 * changes the password with that code and its ticket. Only code "0" is success; other replies get
 * the shown error text in custom_message.
 */
package com.calvalio.pwd_modify.mvp;

import android.text.TextUtils;

import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.ModelCallback;
import com.calvalio.pwd_modify.mvp.model.ModifyPwdResModel;
import com.calvalio.pwd_modify.mvp.model.SmsResModel;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class ModifyPwdPresenter extends BasePresenter {
    /**
     * One model per presenter, created with it; both requests go through it.
     */
    public ModifyPwdModel model = new ModifyPwdModel();

    public void requestSmsCode(String uid, String captcha, String challenge, String validate, String seccode,
                               String ctoken, String scene, String channelCategory) {
        // With no view attached nothing is sent and no dialog is shown.
        if (isNotViewAttached()) {
            return;
        }
        // The dialog opened here is closed in Reply.onComplete, after the reply or error has been
        // handled.
        getView().showDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("captcha", captcha);
        params.put("challenge", challenge);
        params.put("validate", validate);
        params.put("seccode", seccode);
        params.put("ctoken", ctoken);
        params.put("otp_scene", scene);
        params.put("otp_channel_category", channelCategory);
        // Both requests send version "3", matching the v3 paths in ModifyPwdModel.
        params.put("version", "3");
        // "sendSms" and the uid are used only for the log line when the request fails.
        model.sendSms(params, new Reply<SmsResModel>(SmsResModel.class, "sendSms", uid) {
            @Override
            void success(ModifyPwdView view, SmsResModel res) {
                view.onSmsCodeSent(res);
            }

            @Override
            void failure(ModifyPwdView view, SmsResModel res) {
                view.onSmsError(res);
            }
        });
    }

    /** verifyTktType "sms": captchaKey and verifyCode of the phone code, verifyTkt its ticket. */
    public void modifyPwd(String uid, String verifyTktType, String captchaKey, String verifyCode, String verifyTkt, String pwd) {
        if (isNotViewAttached()) {
            return;
        }
        getView().showDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("verify_tkt_type", verifyTktType);
        params.put("captcha_key", captchaKey);
        params.put("verify_code", verifyCode);
        params.put("verify_tkt", verifyTkt);
        params.put("pwd", pwd);
        params.put("version", "3");
        // "modifyPwd" and the uid are used for the log line when the change is refused.
        model.modifyPwd(params, new Reply<ModifyPwdResModel>(ModifyPwdResModel.class, "modifyPwd", uid) {
            @Override
            void success(ModifyPwdView view, ModifyPwdResModel res) {
                view.onModifyPwdSuccess(res);
            }

            @Override
            void failure(ModifyPwdView view, ModifyPwdResModel res) {
                view.onModifyPwdError(res);
            }
        });
    }

    /** Parses a reply into T and hands it to the attached view as success or failure. */
    private abstract class Reply<T extends BaseResModel> implements ModelCallback<String> {
        /**
         * type is the reply class that Gson fills on a reply and that is created blank on a
         * transport failure.
         */
        private final Class<T> type;
        private final String event;
        private final String uid;

        Reply(Class<T> type, String event, String uid) {
            this.type = type;
            this.event = event;
            this.uid = uid;
        }

        abstract void success(ModifyPwdView view, T res);

        abstract void failure(ModifyPwdView view, T res);

        @Override
        public void onSuccess(String body) {
            // A reply that arrives after the view has gone is dropped; onComplete still checks
            // again before hiding the dialog.
            if (isNotViewAttached()) {
                return;
            }
            T res;
            try {
                // Gson throws a RuntimeException on malformed text; that case becomes a failure
                // with code -11 and a fixed message.
                res = new Gson().fromJson(body, type);
            } catch (RuntimeException e) {
                onFailure("前方拥堵请稍候", -11);
                return;
            }
            // Only the exact string "0" is success; for example code "1001", or no code at all,
            // goes to failure.
            if (TextUtils.equals("0", res.code)) {
                success((ModifyPwdView) getView(), res);
                return;
            }
            // custom_message is set before failure is called, so the view can show it directly; it
            // is built from the server message, the message and the code.
            res.custom_message = ErrorMessageHelper.build(res.server_message, res.message, res.code);
            failure((ModifyPwdView) getView(), res);
            // The log is written after the view is told, with the built text, the uid and the
            // server's code and message.
            logData(event, "modifyPwd", res.custom_message, uid, res.code, res.message);
        }

        @Override
        public void onFailure(String message, int code) {
            if (isNotViewAttached()) {
                return;
            }
            try {
                // A blank reply object is created through its no-argument constructor; a model
                // failure with -10001 arrives here as code "-10001".
                T res = type.newInstance();
                res.code = String.valueOf(code);
                res.custom_message = message;
                failure((ModifyPwdView) getView(), res);
                logData(event, "modifyPwd", message, uid, res.code, "");
            } catch (ReflectiveOperationException e) {
                // The models shown have default constructors, so this branch needs a model class
                // without an accessible one; it is rethrown unchecked.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void onComplete() {
            // Runs after onSuccess or onFailure from ModifyPwdModel, so the dialog from showDialog
            // is hidden on both paths.
            if (isViewAttached()) {
                getView().hideDialog();
            }
        }
    }
}
