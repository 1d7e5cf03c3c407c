/*
 * First page of account unregister: explains what deleting the account means. Next asks the
 * server which contacts the logged-in account can be verified by and opens the game record page
 * with the game's roles (game_role), the user and that reply; close ends the flow.
 */
package com.calvalio.account_unregister;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.account_unregister.model.AccountUnregisterInitResModel;
import com.calvalio.account_unregister.presenter.AccountUnregisterPresenter;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.Callback;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.CustomClickListener;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.floatball.BaseDialogFragment;

/**
 * Holds one presenter for its single request and a spinner that stands for it. Next first looks
 * the user up through the router's user-info service, then calls accountUnregisterInit with that
 * user's access key. On success this page closes, and the game record page is built and shown on
 * the current activity's fragment manager; it carries game_role from this page's arguments, the
 * user and the init reply. Close only dismisses.
 */
public class AccountUnregisterDescFragment extends BaseDialogFragment {
    public View closeIv;
    public TextView nextTv;
    public ProgressBar loadingPb;
    public AccountUnregisterPresenter presenter = new AccountUnregisterPresenter();

    public CustomClickListener clickListener = new CustomClickListener() {
        @Override
        public void onCustomClick(View v) {
            // Views are matched by id, so a click from any other view does nothing.
            if (v.getId() == closeIv.getId()) {
                dismissAllowingStateLoss();
            } else if (v.getId() == nextTv.getId()) {
                next();
            }
        }
    };

    private void next() {
        // The service can be absent, and it can return no user; either case ends in the no-user
        // toast below, before any request is sent or the spinner is shown.
        UserInfoService service = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
        final UserInfoModel user = service == null ? null : service.getUserInfo();
        if (user == null) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(getDialog().getContext(), "gsc_string_account_unregister_no_user")));
            return;
        }
        // Shown only once a request is about to go out. onComplete hides it again after success
        // and failure alike, because the presenter calls onComplete after either one.
        loadingPb.setVisibility(View.VISIBLE);
        presenter.accountUnregisterInit(user.access_key, new Callback<AccountUnregisterInitResModel>() {
            @Override
            public void onSuccess(AccountUnregisterInitResModel data) {
                // Dismissed first; the arguments read below still come from this fragment object
                // after it is dismissed.
                dismissAllowingStateLoss();
                DialogFragment gameRecord = (DialogFragment) Router.getInstance()
                        .build("/gsc_account_unregister_library/AccountUnregisterGameRecordFragment")
                        .withString("game_role", getArguments().getString("game_role"))
                        .withParcelable("model", user)
                        .withParcelable("account_unregister_init_model", data)
                        .navigation();
                // With no current activity the record page is built but never shown, and the flow
                // ends with this page already closed.
                if (CommonUtils.getCurrentActivity() != null) {
                    gameRecord.show(CommonUtils.getCurrentActivity().getFragmentManager(),
                            "/gsc_account_unregister_library/AccountUnregisterGameRecordFragment");
                }
            }

            @Override
            public void onFailure(String message, int code) {
                // The presenter has already built the message for display, so it is shown as is;
                // this page stays open so the player can press next again.
                ToastUtils.showToast(message);
            }

            @Override
            public void onComplete() {
                loadingPb.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setNeedAttchBall(true);
        return inflater.inflate(ResourceUtil.getLayoutId(getDialog().getContext(), "gsc_activity_account_unregister_desc"), container, false);
    }

    @Override
    public void initFragmentView() {
        closeIv = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "iv_gs_title_close"));
        nextTv = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "tv_gsc_account_unregister_desc_next"));
        loadingPb = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "pb_gsc_account_unregister_loading"));
        closeIv.setOnClickListener(clickListener);
        nextTv.setOnClickListener(clickListener);
    }

    /**
     * Empty, so this page adds nothing of its own when the back key reaches this hook.
     */
    @Override
    public void onKeyBackEvent() {
    }
}
