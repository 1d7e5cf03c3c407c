/*
 * Second page of account unregister: lists the game roles the game passed in game_role (a JSON
 * array of role_name, server_name, level, time) that are lost with the account. Next opens the
 * verify page, back the description page; the user and init reply are handed on unchanged.
 */
package com.calvalio.account_unregister;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.base.router.launcher.Router;
import com.calvalio.account_unregister.model.AccountUnregisterGameRoleModel;
import com.calvalio.account_unregister.model.AccountUnregisterInitResModel;
import com.calvalio.account_unregister.view.AccountUnregisterGameRoleListViewAdapter;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.CustomClickListener;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.floatball.BaseDialogFragment;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every button click first dismisses this page. Next and back then build another page through the
 * router and show it on the current activity, while close matches neither branch and so just ends
 * the flow. game_role is handed on in both cases, so the role list can be parsed again if the
 * player comes back. That string is parsed into the list adapter's rows when the view is set up.
 */
public class AccountUnregisterGameRecordFragment extends BaseDialogFragment {
    public View backIv, closeIv, nextTv;

    public CustomClickListener clickListener = new CustomClickListener() {
        @Override
        public void onCustomClick(View v) {
            dismissAllowingStateLoss();
            if (v.getId() == nextTv.getId()) {
                open("/gsc_account_unregister_library/AccountUnregisterVerifyFragment", true);
            } else if (v.getId() == backIv.getId()) {
                open("/gsc_account_unregister_library/AccountUnregisterDescFragment", false);
            }
        }
    };

    /**
     * handOn is true for the verify page, which gets the user and init reply passed on. It is
     * false for the description page, which gets null for both, because that page reads only
     * game_role and fetches the user and init reply again when next is pressed.
     */
    private void open(String path, boolean handOn) {
        Bundle args = getArguments();
        DialogFragment page = (DialogFragment) Router.getInstance().build(path)
                .withString("game_role", args.getString("game_role"))
                .withParcelable("model", handOn ? (UserInfoModel) args.getParcelable("model") : null)
                .withParcelable("account_unregister_init_model",
                        handOn ? (AccountUnregisterInitResModel) args.getParcelable("account_unregister_init_model") : null)
                .navigation();
        // Without a current activity the new page is never shown, and this one is already
        // dismissed.
        if (CommonUtils.getCurrentActivity() != null) {
            page.show(CommonUtils.getCurrentActivity().getFragmentManager(), path);
        }
    }

    private List<AccountUnregisterGameRoleModel> roles() {
        String gameRole = getArguments().getString("game_role");
        // A null or empty game_role gives an empty list, so the page shows no rows instead of
        // failing.
        if (TextUtils.isEmpty(gameRole)) {
            return new ArrayList<>();
        }
        try {
            // Example: [{"role_name":"A","server_name":"S1","level":"10","time":"t"}] gives one
            // row. The JSON text null parses to a null array, which becomes an empty list here.
            AccountUnregisterGameRoleModel[] roles = new Gson().fromJson(gameRole, AccountUnregisterGameRoleModel[].class);
            return roles == null ? new ArrayList<AccountUnregisterGameRoleModel>() : Arrays.asList(roles);
        } catch (JsonParseException e) {
            return new ArrayList<>();
        }
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setNeedAttchBall(true);
        return inflater.inflate(ResourceUtil.getLayoutId(getDialog().getContext(), "gsc_activity_account_unregister_game_record"), container, false);
    }

    @Override
    public void initFragmentView() {
        backIv = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "iv_gs_title_back"));
        closeIv = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "iv_gs_title_close"));
        nextTv = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "tv_gsc_account_unregister_game_record_next"));
        ListView roleList = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "lv_gsc_account_unregister_game_role"));
        roleList.setAdapter(new AccountUnregisterGameRoleListViewAdapter(getDialog().getContext(), roles()));
        backIv.setOnClickListener(clickListener);
        closeIv.setOnClickListener(clickListener);
        nextTv.setOnClickListener(clickListener);
    }

    @Override
    public void onKeyBackEvent() {
    }
}
