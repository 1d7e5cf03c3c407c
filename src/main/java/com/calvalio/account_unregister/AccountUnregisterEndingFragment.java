/*
 * Last page of account unregister: tells the player the application was accepted and the day the
 * account is deleted (account_unregister_apply_model). Leaving it reports "key_account_unregister"
 * to the game with that day as close_time.
 */
package com.calvalio.account_unregister;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.commonlib.callback.CallbackManager;
import com.calvalio.account_unregister.model.AccountUnregisterApplyResModel;
import com.calvalio.base.utils.CustomClickListener;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.floatball.BaseDialogFragment;

/**
 * Reads the apply reply from its arguments each time it needs it: once to fill the time line and
 * once on leaving. Close and confirm share one listener, so either button dismisses the page and
 * reports the same result to the callback registered with CallbackManager.
 */
public class AccountUnregisterEndingFragment extends BaseDialogFragment {
    public View closeIv, confirmTv;
    public TextView timeTv;

    public CustomClickListener clickListener = new CustomClickListener() {
        @Override
        public void onCustomClick(View v) {
            // The page closes before the result goes out. The bundle holds only close_time, the
            // same string shown in timeTv.
            dismissAllowingStateLoss();
            Bundle result = new Bundle();
            result.putString("close_time", applyModel().data.close_time);
            CallbackManager.getInstance().getCallback().callback("key_account_unregister", result);
        }
    };

    private AccountUnregisterApplyResModel applyModel() {
        return getArguments().getParcelable("account_unregister_apply_model");
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setNeedAttchBall(true);
        return inflater.inflate(ResourceUtil.getLayoutId(getDialog().getContext(), "gsc_activity_account_unregister_ending"), container, false);
    }

    @Override
    public void initFragmentView() {
        closeIv = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "iv_gs_title_close"));
        confirmTv = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "tv_gsc_account_unregister_ending_confirm"));
        timeTv = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "tv_gsc_account_unregister_ending_time"));
        // close_time is passed as the format argument of the string resource, so the day appears
        // inside the localized sentence exactly as the server sent it.
        timeTv.setText(getString(ResourceUtil.getStringId(getDialog().getContext(), "gsc_string_account_unregister_ending_time"), applyModel().data.close_time));
        closeIv.setOnClickListener(clickListener);
        confirmTv.setOnClickListener(clickListener);
    }

    @Override
    public void onKeyBackEvent() {
    }
}
