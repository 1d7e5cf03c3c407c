/*
 * Verify page of account unregister for accounts with a bound phone or e-mail: sends a code there,
 * and applies with the code the player enters; a successful application opens the ending page.
 */
package com.calvalio.account_unregister;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.account_unregister.model.AccountUnregisterApplyResModel;
import com.calvalio.account_unregister.model.AccountUnregisterInitResModel;
import com.calvalio.account_unregister.presenter.AccountUnregisterPresenter;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.Callback;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.CustomClickListener;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.floatball.BaseDialogFragment;

/**
 * Two requests run in order. sendCode stores the captcha_key the server returns in captchaKey, and
 * submit needs that key together with the typed code before it calls accountUnregisterApply. The
 * access key comes from the user in the arguments and the shown contact from the init reply; the
 * game record page hands on both. After a successful application this page closes and the ending
 * page is shown with the apply reply. Failures only show a toast and leave the page open.
 */
public class AccountUnregisterVerifySubmitFragment extends BaseDialogFragment {
    public View closeIv;
    public TextView contactTv, sendTv, submitTv;
    public EditText codeEt;
    /**
     * Null until a code request succeeds; each later success replaces it, so submit uses the key
     * of the newest code.
     */
    public String captchaKey;
    public AccountUnregisterPresenter presenter = new AccountUnregisterPresenter();

    public CustomClickListener clickListener = new CustomClickListener() {
        @Override
        public void onCustomClick(View v) {
            if (v.getId() == closeIv.getId()) {
                dismissAllowingStateLoss();
            } else if (v.getId() == sendTv.getId()) {
                sendCode();
            } else if (v.getId() == submitTv.getId()) {
                submit();
            }
        }
    };

    /**
     * Read again for each request rather than kept in a field; the game record page puts the user
     * under model.
     */
    private UserInfoModel user() {
        return getArguments().getParcelable("model");
    }

    private void sendCode() {
        presenter.accountUnregisterSendCode(user().access_key, new Callback<String>() {
            @Override
            public void onSuccess(String data) {
                // Kept so that submit can send it as captcha_key together with the code the player
                // types.
                captchaKey = data;
                // The page's own views keep their context after the page is closed.
                ToastUtils.showToast(codeEt.getContext().getString(ResourceUtil.getStringId(codeEt.getContext(), "gsc_string_account_unregister_code_sent")));
            }

            @Override
            public void onFailure(String message, int code) {
                ToastUtils.showToast(message);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void submit() {
        // Both checks share one toast: pressing submit before any code was sent, or with an empty
        // box, sends nothing.
        if (TextUtils.isEmpty(captchaKey) || TextUtils.isEmpty(codeEt.getText().toString())) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(getDialog().getContext(), "gsc_string_account_unregister_code_empty")));
            return;
        }
        // A wrong code comes back through onFailure with the server's text. captchaKey is kept, so
        // the player can correct the code and submit again.
        presenter.accountUnregisterApply(user().access_key, captchaKey, codeEt.getText().toString(), new Callback<AccountUnregisterApplyResModel>() {
            @Override
            public void onSuccess(AccountUnregisterApplyResModel data) {
                dismissAllowingStateLoss();
                DialogFragment ending = (DialogFragment) Router.getInstance()
                        .build("/gsc_account_unregister_library/AccountUnregisterEndingFragment")
                        .withParcelable("account_unregister_apply_model", data)
                        .navigation();
                // With no current activity the ending page is not shown, so the game gets no
                // key_account_unregister result from this application.
                if (CommonUtils.getCurrentActivity() != null) {
                    ending.show(CommonUtils.getCurrentActivity().getFragmentManager(),
                            "/gsc_account_unregister_library/AccountUnregisterEndingFragment");
                }
            }

            @Override
            public void onFailure(String message, int code) {
                ToastUtils.showToast(message);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setNeedAttchBall(true);
        return inflater.inflate(ResourceUtil.getLayoutId(getDialog().getContext(), "gsc_activity_account_unregister_verify_submit"), container, false);
    }

    @Override
    public void initFragmentView() {
        closeIv = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "iv_gs_title_close"));
        contactTv = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "tv_gsc_account_unregister_contact"));
        sendTv = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "tv_gsc_account_unregister_send_code"));
        codeEt = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "et_gsc_account_unregister_code"));
        submitTv = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "tv_gsc_account_unregister_submit"));
        AccountUnregisterInitResModel init = getArguments().getParcelable("account_unregister_init_model");
        AccountUnregisterInitResModel.UserInfo contacts = init.data.user_info;
        // The mobile number wins when it is present. The e-mail shows only when mobile is null or
        // empty, e.g. an empty mobile and a set email show the email.
        contactTv.setText(TextUtils.isEmpty(contacts.mobile) ? contacts.email : contacts.mobile);
        closeIv.setOnClickListener(clickListener);
        sendTv.setOnClickListener(clickListener);
        submitTv.setOnClickListener(clickListener);
    }

    @Override
    public void onKeyBackEvent() {
    }
}
