/*
 * Base of the SDK's dialog screens shown as fragments: the subclass gives the root view
 * (getRootView, inflated through the skin context) and binds it (initFragmentView); the back key
 * goes to onKeyBackEvent. trackData reports a page event of the dialog's library. The fragment's
 * arguments are injected into its fields on creation.
 */
package com.calvalio.floatball;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.router.launcher.Router;
import com.base.trackingdata.Track;
import com.calvalio.skin.base.SkinContextHelper;

public abstract class BaseDialogFragment extends DialogFragment {
    public View rootView;
    /** Whether the float ball stays attached over this dialog. */
    public boolean needAttchBall;

    public void setNeedAttchBall(boolean needAttchBall) {
        this.needAttchBall = needAttchBall;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Router.getInstance().inject(this);
    }

    public abstract View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initFragmentView();

    public abstract void onKeyBackEvent();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = getRootView(LayoutInflater.from(getSkinContext()), container, savedInstanceState);
        initFragmentView();
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    onKeyBackEvent();
                    return true;
                }
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        return rootView;
    }

    /** The activity's context showing the current skin's colours. */
    public Context getSkinContext() {
        return SkinContextHelper.getSkinContext(getActivity());
    }

    /** A page event of library lib: realtime events are sent at once. */
    public void trackData(String lib, String page, String action, boolean realtime, String level) {
        Track.getInstance().reportCustomEvent(realtime, page, action, lib, level, null);
    }
}
