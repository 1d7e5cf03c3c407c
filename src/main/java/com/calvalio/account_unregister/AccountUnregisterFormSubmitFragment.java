/*
 * Runs the form step of an account-closing flow as a dialog. When the view is created, it asks the
 * presenter for form settings, then uses the reply to reveal the optional coin fields and the
 * apply button. On apply, it validates the inputs, sends them, and passes the reply to the ending
 * dialog. The back button instead closes this dialog and reopens the verify dialog with the same
 * game role, user model and init model it was given. Those three fields come from the fragment
 * arguments through the companion injector, and presenter exists only after initEvent has run.
 */
package com.calvalio.account_unregister;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.account_unregister.model.AUThirdLoginApplyReqModel;
import com.calvalio.account_unregister.model.AUThirdLoginInitResModel;
import com.calvalio.account_unregister.model.AccountUnregisterApplyResModel;
import com.calvalio.account_unregister.model.AccountUnregisterInitResModel;
import com.calvalio.account_unregister.presenter.AccountUnregisterPresenter;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.Callback;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.CustomClickListener;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.floatball.BaseDialogFragment;

public class AccountUnregisterFormSubmitFragment extends BaseDialogFragment {
    /**
     * Passed to every PatchProxy.proxy call in this class. When the proxy reports a call as
     * supported, the method returns at once, or returns the proxy's result instead of running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Supplies access_key for the apply request and is handed back unchanged to the verify dialog
     * when the user goes back.
     */
    public UserInfoModel userInfoModel;

    /**
     * Never read here except to forward it to the verify dialog on back.
     */
    public String gameRole;
    public AccountUnregisterInitResModel initResModel;

    /**
     * Created in initEvent, so the apply click depends on initEvent having run first.
     */
    public AccountUnregisterPresenter presenter;

    public ImageView backIv;
    public ImageView closeIv;
    /**
     * Shown while the init request or a validated apply request is pending; each callback of those
     * requests hides it again.
     */
    public ProgressBar loadingPb;

    public TextView tvUid;
    public TextView tvRoleid;
    public TextView tvRegisterTime;
    public TextView tvLoginTime;
    public TextView tvReason;
    public TextView tvNote;

    public TextView tvApply;


    /**
     * Visibility of these labels decides whether the matching amount field is required in
     * getInputReqModel.
     */
    public TextView tvGem;
    public TextView tvGlod;

    public EditText edtUid;
    public EditText edtRegisterTime;
    public EditText edtLoginTime;
    public EditText edtRoleid;
    public EditText edtGem;
    public EditText edtGlod;
    public EditText edtReason;

    /**
     * One listener serves the close, back and apply views and tells them apart by view id.
     */
    public CustomClickListener clickListener = new CustomClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void onCustomClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12551, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (v.getId() == closeIv.getId()) {
                // Close only dismisses the dialog and sends no request.
                dismissAllowingStateLoss();
            }else if (v.getId() == backIv.getId()){
                // This dialog is dismissed before the verify dialog is built, so the two are never
                // shown together.
                dismissAllowingStateLoss();
                DialogFragment verifyDialog = (DialogFragment) Router.getInstance()
                        .build("/gsc_account_unregister_library/AccountUnregisterVerifyFragment")
                        .withString("game_role", gameRole)
                        .withParcelable("model", userInfoModel)
                        .withParcelable("account_unregister_init_model",initResModel)
                        .navigation();
                // The verify dialog is shown only when a current activity exists, through that
                // activity's fragment manager, with the route path as its tag.
                if (CommonUtils.getCurrentActivity() !=null){
                    verifyDialog.show(CommonUtils.getCurrentActivity().getFragmentManager(),"/gsc_account_unregister_library/AccountUnregisterVerifyFragment");
                }
            } else if (v.getId() == tvApply.getId()){
                // getInputReqModel shows a toast and returns null when a required field is empty.
                // When all fields are valid it also turns on the spinner, which both callbacks
                // below turn off.
                presenter.accountUnregisterApplyThirdLogin(getInputReqModel(), new Callback<AccountUnregisterApplyResModel>() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onSuccess(AccountUnregisterApplyResModel data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 12552, new Class[]{AccountUnregisterApplyResModel.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        loadingPb.setVisibility(View.GONE);
                        // Only a reply whose data is non-null counts as success. Any other reply
                        // shows a fixed toast and leaves the form open so the user can submit
                        // again.
                        if (data != null && data.data != null){
                            dismissAllowingStateLoss();
                            // The whole reply object goes to the ending dialog under the key
                            // account_unregister_apply_model.
                            DialogFragment endingFragment = (DialogFragment) Router.getInstance()
                                    .build("/gsc_account_unregister_library/AccountUnregisterEndingFragment")
                                    .withParcelable("account_unregister_apply_model",data)
                                    .navigation();
                            if (CommonUtils.getCurrentActivity() !=null){
                                endingFragment.show(CommonUtils.getCurrentActivity().getFragmentManager(),"/gsc_account_unregister_library/AccountUnregisterEndingFragment");
                            }
                        } else {
                            ToastUtils.showToast("接口异常，请重试");
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg, int code) {
                        if (PatchProxy.proxy(new Object[]{errorMsg, new Integer(code)}, this, changeQuickRedirect, false, 12553, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        loadingPb.setVisibility(View.GONE);
                        // The error text from the request is shown as is, and the form stays open
                        // for another attempt.
                        ToastUtils.showToast(errorMsg);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        }

    };

    /**
     * Copies the access key and all seven inputs into a new request, then checks them in a fixed
     * order. The first failing check shows a toast built from a fixed prefix plus that field's
     * label text, and the method returns null. For example, if both uid and reason are empty, only
     * the uid label is reported.
     */
    private AUThirdLoginApplyReqModel getInputReqModel() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12545, new Class[]{}, AUThirdLoginApplyReqModel.class);
        if (patchProxyResult.isSupported) {
            return (AUThirdLoginApplyReqModel) patchProxyResult.result;
        }
        AUThirdLoginApplyReqModel reqModel = new AUThirdLoginApplyReqModel();
        reqModel.access_key = userInfoModel.access_key;
        reqModel.uid = edtUid.getText().toString();
        reqModel.role_id = edtRoleid.getText().toString();
        reqModel.register_time = edtRegisterTime.getText().toString();
        reqModel.last_login_time = edtLoginTime.getText().toString();
        reqModel.coin_a_amount = edtGem.getText().toString();
        reqModel.coin_b_amount = edtGlod.getText().toString();
        reqModel.close_reason = edtReason.getText().toString();

        // The order is uid, register time, last login time, role id, reason, then the two coin
        // amounts. Empty means an empty string, since EditText text is never null here.
        if (TextUtils.isEmpty(reqModel.uid)){
            ToastUtils.showToast("请填写" + tvUid.getText().toString());
            return null;
        }
        if (TextUtils.isEmpty(reqModel.register_time)){
            ToastUtils.showToast("请填写" + tvRegisterTime.getText().toString());
            return null;
        }
        if (TextUtils.isEmpty(reqModel.last_login_time)){
            ToastUtils.showToast("请填写" + tvLoginTime.getText().toString());
            return null;
        }
        if (TextUtils.isEmpty(reqModel.role_id)){
            ToastUtils.showToast("请填写" + tvRoleid.getText().toString());
            return null;
        }

        if (TextUtils.isEmpty(reqModel.close_reason)){
            ToastUtils.showToast("请填写" + tvReason.getText().toString());
            return null;
        }
        // A coin amount is required only when its label was made visible. For example, if the init
        // reply had an empty coin_a_desc and the label is not visible, an empty edtGem passes.
        if (tvGem.getVisibility() == View.VISIBLE && TextUtils.isEmpty(reqModel.coin_a_amount)){
            ToastUtils.showToast("请填写" + tvGem.getText().toString());
            return null;
        }
        if (tvGlod.getVisibility() == View.VISIBLE && TextUtils.isEmpty(reqModel.coin_b_amount)){
            ToastUtils.showToast("请填写" + tvGlod.getText().toString());
            return null;
        }

        // The spinner is turned on only after every check passes, so a rejected form leaves it
        // hidden.
        loadingPb.setVisibility(View.VISIBLE);
        return reqModel;
    }

    @Override
    public void onKeyBackEvent() {

    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 12540, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        setNeedAttchBall(true);
        // The layout is looked up by name through the dialog's context, so getDialog() must
        // already return a dialog here.
        return inflater.inflate(ResourceUtil.getLayoutId(getDialog().getContext(), "gsc_activity_account_unregister_form_submit"), container, false);
    }

    @Override
    public void initFragmentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12541, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Every view is found by resource name inside rootView. A name missing from the layout
        // leaves its field null.
        backIv = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "iv_gs_title_back"));
        closeIv = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "iv_gs_title_close"));
        loadingPb = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(),"pb_gsc_account_unregister_loading"));
        tvUid = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(),"tv_gsc_account_unregister_form_uid"));
        tvRoleid = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(),"tv_gsc_account_unregister_form_roleid"));
        tvRegisterTime = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(),"tv_gsc_account_unregister_form_time"));
        tvLoginTime = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(),"tv_gsc_account_unregister_form_recent"));
        tvReason = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(),"tv_gsc_account_unregister_form_reason"));
        tvNote = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(),"tv_gsc_account_unregister_form_note"));
        tvApply = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(),"tv_gsc_account_unregister_form_apply"));

        tvGem = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(),"tv_gsc_account_unregister_form_gem"));
        tvGlod = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(),"tv_gsc_account_unregister_form_glod"));

        edtUid = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(),"et_gsc_account_unregister_form_uid"));
        edtRegisterTime = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(),"et_gsc_account_unregister_form_time"));
        edtLoginTime = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(),"et_gsc_account_unregister_form_recent"));
        edtRoleid = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(),"et_gsc_account_unregister_form_roleid"));
        edtGem = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(),"et_gsc_account_unregister_form_gem"));
        edtGlod = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(),"et_gsc_account_unregister_form_glod"));
        edtReason = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(),"et_gsc_account_unregister_form_reason"));


        // Only these three views react to clicks; the text fields and labels have no listener.
        closeIv.setOnClickListener(clickListener);
        backIv.setOnClickListener(clickListener);
        tvApply.setOnClickListener(clickListener);
    }

    public void initEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12543, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        presenter = new AccountUnregisterPresenter();
        // The spinner stays visible until the init request answers.
        loadingPb.setVisibility(View.VISIBLE);
        presenter.accountUnregisterThirdLoginInit(new Callback<AUThirdLoginInitResModel>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onSuccess(AUThirdLoginInitResModel data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 12548, new Class[]{AUThirdLoginInitResModel.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The reply can arrive after the dialog was dismissed. In that case the method
                // returns without touching any view, and the spinner is left as it was.
                if (getDialog() == null || !getDialog().isShowing() || getDialog().getContext() == null) {
                    return;
                }
                loadingPb.setVisibility(View.GONE);
                if (data != null ){
                    // The apply button is made visible only on a non-null reply.
                    tvApply.setVisibility(View.VISIBLE);
                    // A non-empty description becomes the label text and shows the amount field.
                    // For example, with coin_a_desc set, tvGem shows that text and edtGem becomes
                    // required.
                    if (!TextUtils.isEmpty(data.coin_a_desc)){
                        tvGem.setVisibility(View.VISIBLE);
                        tvGem.setText(data.coin_a_desc);
                        edtGem.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(data.coin_b_desc)){
                        tvGlod.setVisibility(View.VISIBLE);
                        tvGlod.setText(data.coin_b_desc);
                        edtGlod.setVisibility(View.VISIBLE);
                    }
                    // Only the hint changes; the role id field is required whether or not a
                    // description is given.
                    if (!TextUtils.isEmpty(data.role_id_desc)){
                        edtRoleid.setHint(data.role_id_desc);
                    }

                } else {
                    // On a null reply the spinner is hidden and a toast is shown, but the dialog
                    // stays open and the apply button is not revealed here.
                    ToastUtils.showToast("数据异常请重试");
                }

            }

            @Override
            public void onFailure(String errorMsg, int errCode) {
                if (PatchProxy.proxy(new Object[]{errorMsg, new Integer(errCode)}, this, changeQuickRedirect, false, 12549, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (getDialog() != null && getDialog().isShowing() && getDialog().getContext() !=null){
                    loadingPb.setVisibility(View.GONE);
                    ToastUtils.showToast(errorMsg);
                    // Unlike a null reply, a failed init request closes the form after showing the
                    // error, and only if the dialog is still showing.
                    dismissAllowingStateLoss();
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12544, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 12542, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // initEvent uses loadingPb and the other views bound in initFragmentView, so they must be
        // bound before this call.
        initEvent();
    }


}
