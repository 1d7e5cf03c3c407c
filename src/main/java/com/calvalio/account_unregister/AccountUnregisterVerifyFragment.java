/*
 * Shows the account-unregister verification dialog and routes the user to the next step. The
 * injected arguments supply the user info, game role and init model. getRootView inflates the
 * layout, and initFragmentView binds the views and sets default texts. onViewCreated refines the
 * verify button text and, for login types "10" and "11", fetches third-party init data that can
 * switch needVerify off. Each button dismisses this dialog, then opens the game-record,
 * phone-verify or form fragment through Router with the same three extras, or calls the apply
 * endpoint directly and opens the ending fragment on success.
 */
package com.calvalio.account_unregister;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * 账户注销认证页面
 *
 */
public class AccountUnregisterVerifyFragment extends BaseDialogFragment {
    /**
     * Handed to each PatchProxy.proxy call in this class. When the proxy reports isSupported, the
     * method returns at once and skips its own body, returning the proxied value for non-void
     * methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ImageView backIv, closeIv;
    public TextView verifyTv;

    public TextView titleHintTv; //显示Hint 是否需要验证，不验证取消验证
    public TextView warningTv; //默认的警戒内容
    public ProgressBar loadingPb; //loading

    public UserInfoModel userInfoModel;  // 透传用户信息

    public String gameRole;  //透传角色信息

    public AccountUnregisterInitResModel initResModel; //接口请求模型

    /**
     * Starts true, so the form route is the default; only preGetInitData can set it to false, from
     * the server's need_verify string.
     */
    public boolean needVerify = true; //是否需要提交验证 默认是需要的
    /**
     * Created only in preGetInitData. justApply can rely on it because both paths are reached only
     * when isNoPhoneLoginType is true.
     */
    public AccountUnregisterPresenter presenter;

    public CustomClickListener clickListener = new CustomClickListener() {
        @Override
        public void onCustomClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12578, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Views are matched by id, so initFragmentView must have bound all three views before
            // any click arrives.
            if (v.getId() == backIv.getId()) {
                // Back closes this dialog and reopens the game-record fragment with the same three
                // extras, so that screen can rebuild its state.
                dismissAllowingStateLoss();
                //open Game Record Fragment
                DialogFragment gameRecord = (DialogFragment) Router.getInstance()
                        .build("/gsc_account_unregister_library/AccountUnregisterGameRecordFragment")
                        .withString("game_role",gameRole)
                        .withParcelable("model", userInfoModel)
                        .withParcelable("account_unregister_init_model",
                                initResModel)
                        .navigation();
                // Without a current activity the fragment is built but never shown.
                if (CommonUtils.getCurrentActivity() != null )
                    gameRecord.show(CommonUtils.getCurrentActivity().getFragmentManager(),
                            "/gsc_account_unregister_library/AccountUnregisterGameRecordFragment");
            } else if (v.getId() == closeIv.getId()) {
                dismissAllowingStateLoss();
            } else if (v.getId() == verifyTv.getId()) {
                // The dialog is dismissed before routing. If isUsePhone is false and the login
                // type is neither "10" nor "11", the click only closes the dialog.
                dismissAllowingStateLoss();
                if (isUsePhone()){
                    goVerifyByPhone();
                }else if (isNoPhoneLoginType()) {
                    goVerifyOrJustApply();
                }
            }
        }

    };

    /**
     * 通过手机号认证
     */
    private void goVerifyByPhone() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12566, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the same extra keys the injector reads, so the submit fragment receives the same
        // user, role and init model.
        DialogFragment verifySubmit = (DialogFragment) Router.getInstance()
                .build("/gsc_account_unregister_library/AccountUnregisterVerifySubmitFragment")
                .withString("game_role",gameRole)
                .withParcelable("model", userInfoModel)
                .withParcelable("account_unregister_init_model", initResModel)
                .navigation();
        if (CommonUtils.getCurrentActivity() != null)
            verifySubmit.show(CommonUtils.getCurrentActivity().getFragmentManager(), "/gsc_account_unregister_library/AccountUnregisterVerifySubmitFragment");
    }

    /**
     * 去表单提交或者直接申请
     */
    private void goVerifyOrJustApply() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12567, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // needVerify true opens the form fragment. It is false only after a need_verify response
        // that is not "true", and then the request is sent at once.
        if (needVerify) {
            DialogFragment formFragment = (DialogFragment) Router.getInstance()
                    .build("/gsc_account_unregister_library/AccountUnregisterFormSubmitFragment")
                    .withString("game_role",gameRole)
                    .withParcelable("model", userInfoModel)
                    .withParcelable("account_unregister_init_model"
                            , initResModel)
                    .navigation();
            if (CommonUtils.getCurrentActivity() != null)
                formFragment.show(CommonUtils.getCurrentActivity().getFragmentManager(), "/gsc_account_unregister_library/AccountUnregisterFormSubmitFragment");
        }else {
            //直接调用申请接口
            justApply();
        }
    }

    /**
     * @return 是否是无手机号类型的登录方式
     */
    private boolean isNoPhoneLoginType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12571, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only the exact strings "10" and "11" count as no-phone login types; any other login_type
        // returns false.
        return userInfoModel.login_type.equals("10")
                || userInfoModel.login_type.equals("11");
    }

    /**
     * 判断使用手机 还是邮箱认证通知
     */

    private boolean isUsePhone() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12565, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // An email alone also makes this true: mobile "" with a non-empty email gives true, which
        // routes to the phone-verify fragment. Each link of the chain is null-checked, so a
        // missing model, data or user_info gives false.
        return initResModel != null &&
                initResModel.data != null
                && initResModel.data.user_info != null &&
                (!TextUtils.isEmpty(initResModel.data.user_info.mobile)
                        || !TextUtils.isEmpty(initResModel.data.user_info.email));
    }

    /**
     * 直接申请
     */
    private void justApply() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12569, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Only uid and access_key come from the user; every other field is sent as an empty
        // string.
        AUThirdLoginApplyReqModel reqModel = new AUThirdLoginApplyReqModel();
        reqModel.uid = userInfoModel.uid;
        reqModel.access_key = userInfoModel.access_key;
        reqModel.last_login_time = "";
        reqModel.register_time = "";
        reqModel.coin_a_amount = "";
        reqModel.coin_b_amount = "";
        reqModel.close_reason = "";
        reqModel.role_id = "";

        loading(true);
        presenter.accountUnregisterApplyThirdLogin(reqModel, new Callback<AccountUnregisterApplyResModel>() {
            @Override
            public void onSuccess(AccountUnregisterApplyResModel model) {
                if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 12582, new Class[]{AccountUnregisterApplyResModel.class}, Void.TYPE).isSupported) {
                    return;
                }
                loading(false);
                // A response with null data counts as a failure and shows a retry toast instead of
                // the ending screen.
                if (model != null && model.data != null) {
                    dismissAllowingStateLoss();
                    // The apply result is handed on to the ending fragment under
                    // "account_unregister_apply_model".
                    DialogFragment endingFragment = (DialogFragment) Router.getInstance().
                            build("/gsc_account_unregister_library/AccountUnregisterEndingFragment")
                            .withParcelable("account_unregister_apply_model", model)
                            .navigation();
                    if (CommonUtils.getCurrentActivity() != null ){
                        endingFragment.show(CommonUtils.getCurrentActivity().getFragmentManager(),
                                "/gsc_account_unregister_library/AccountUnregisterEndingFragment");
                    }
                } else {
                    ToastUtils.showToast("接口异常，请重试");
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                if (PatchProxy.proxy(new Object[]{msg, code}, this, changeQuickRedirect, false, 12583, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                loading(false);
                // The server's message is shown to the user unchanged.
                ToastUtils.showToast(msg);
            }

            @Override
            public void onComplete() {

            }
        });

    }


    /**
     * @param isShow 是否显示Loading
     */
    private void loading(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12570, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The progress bar changes only while this dialog is showing and has a context. A call
        // made after dismissal or before the views are bound changes nothing.
        if (loadingPb != null){
            if (null != getDialog() && getDialog().isShowing() && getDialog().getContext() != null)
                loadingPb.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * 无手机号登录类型时预先获取初始化数据
     */
    private void preGetInitData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12568, new Class[]{}
                , Void.TYPE).isSupported) {
            return;
        }
        // A new presenter is created on every call, and this is the only place presenter is
        // assigned.
        presenter = new AccountUnregisterPresenter();
        loading(true);
        presenter.accountUnregisterThirdLoginInit(new Callback<AUThirdLoginInitResModel>() {
            @Override
            public void onSuccess(AUThirdLoginInitResModel responseModel) {
                if (PatchProxy.proxy(new Object[]{responseModel}, this, changeQuickRedirect, false, 12579, new Class[]{AUThirdLoginInitResModel.class}, Void.TYPE).isSupported) {
                    return;
                }

                loading(false);
                // A null response leaves needVerify and both texts unchanged.
                if (responseModel != null) {
                    // Any exception thrown while parsing or updating the texts is caught and
                    // ignored, and needVerify keeps whatever value was already assigned.
                    try {
                        if (!TextUtils.isEmpty(responseModel.need_verify)) {
                            // Boolean.parseBoolean returns true only for "true" in any letter
                            // case. "TRUE" keeps verification on, while "false", "0" or "yes" all
                            // turn it off.
                            needVerify = Boolean.parseBoolean(responseModel.need_verify);
                            if (!needVerify) {
                                // Switches the button and title to the direct-apply wording, so
                                // the text matches the route goVerifyOrJustApply will take.
                                verifyTv.setText(getString(ResourceUtil.getStringId(getDialog().getContext(), "gsc_string_account_unregister_form_apply")));
                                titleHintTv.setText(getString(ResourceUtil.getStringId(getDialog().getContext(), "gsc_string_account_unregister_no_verify_title")));
                            }
                        }

                    } catch (Exception e) {}
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                if (PatchProxy.proxy(new Object[]{msg, code}, this, changeQuickRedirect, false, 12580, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // On failure only the spinner is hidden; needVerify stays true, so a click still
                // leads to the form fragment.
                loading(false);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 12561, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        setNeedAttchBall(true);

        // The layout is looked up by name through the dialog's context, so getDialog must already
        // return a dialog here. attachToRoot is false because the caller places the view.
        return inflater.inflate(ResourceUtil.getLayoutId(getDialog().getContext(), "gsc_activity_account_unregister_verify"), container, false);
    }


    @Override
    public void initFragmentView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12562, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Every id is resolved by name at runtime. A name missing from the layout gives a null
        // view, and the listener calls below would then fail.
        backIv = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "iv_gs_title_back"));
        closeIv = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "iv_gs_title_close"));
        verifyTv = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "tv_gsc_account_unregister_verify"));
        titleHintTv = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "tv_gsc_account_unregister_title"));
        warningTv = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(),"tv_gsc_account_unregister_verify_warning"));
        loadingPb = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "pb_gsc_account_unregister_loading"));

        backIv.setOnClickListener(clickListener);
        closeIv.setOnClickListener(clickListener);
        verifyTv.setOnClickListener(clickListener);
        // The warning string is parsed as HTML, so markup in the resource renders as styled text.
        warningTv.setText(Html.fromHtml(getResources().getString(ResourceUtil.getStringId(getDialog().getContext(),"gsc_string_account_unregister_verify_content"))));
        //有手机号或邮箱时通过手机申请，否则通过表单申请
        verifyTv.setText(isUsePhone() ? getResources().getString(ResourceUtil.getStringId(getDialog().getContext(),"gsc_string_account_unregister_apply_by_phone"))
                : getResources().getString(ResourceUtil.getStringId(getDialog().getContext(),"gsc_string_account_unregister_apply_by_form")));
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 12563, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);

        // initEvent runs before the async fetch, so its phone or email wording is set first. A
        // later need_verify=false response can still replace it with the apply wording.
        initEvent();
        //无手机号
        if (isNoPhoneLoginType()) { //if current is not phone login type then pre get data init
            // Only no-phone login types ask the server whether verification is needed; other users
            // keep needVerify true.
            preGetInitData();
        }
    }


    /**
     * 根据手机号或邮箱设置认证按钮文字
     */
    public void initEvent() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12564, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // With a mobile, the button shows phone wording; with only an email, it shows email
        // wording. With neither, or with no init model, the text set in initFragmentView stays.
        if (initResModel != null && initResModel.data != null && initResModel.data.user_info != null) {
            if (!TextUtils.isEmpty(initResModel.data.user_info.mobile)) {
                verifyTv.setText(getString(ResourceUtil.getStringId(getDialog().getContext(), "gsc_string_account_unregister_verify_phone")));
            } else if (!TextUtils.isEmpty(initResModel.data.user_info.email)) {
                //show email
                verifyTv.setText(getString(ResourceUtil.getStringId(getDialog().getContext(), "gsc_string_account_unregister_verify_email")));
            }
        }
    }

    /**
     * The back-key hook is empty, so this class starts no navigation of its own on back.
     */
    @Override
    public void onKeyBackEvent() {

    }

}
