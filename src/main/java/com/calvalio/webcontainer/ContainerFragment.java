/*
 * The web container as a dialog over the current screen ("/gsc_web/ContainerFragment"): a
 * CustomWebView that loads the "url" argument, with a close button on top unless "enable_close"
 * is "false". Pages have the same "GscBridge" object as in the container screen.
 */
package com.calvalio.webcontainer;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gs.general.base.widget.CustomWebView;

public class ContainerFragment extends DialogFragment {
    public CustomWebView webView;
    public WebContainerBridge bridge;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A full-screen light theme without a title, so the dialog covers the screen under it.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments the container is closable and has no url.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        // As in the activity, only the exact string "false" turns closing off.
        boolean enableClose = !"false".equals(args.getString("enable_close"));
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (enableClose) {
            TextView close = new TextView(getActivity());
            close.setText("关闭");
            close.setTextColor(Color.BLACK);
            close.setGravity(Gravity.END);
            // 12dp in pixels, e.g. density 3.0 gives 36.
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            close.setPadding(padding, padding, padding, padding);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismissAllowingStateLoss still dismisses after the host activity has saved
                    // its state, where a plain dismiss would throw.
                    dismissAllowingStateLoss();
                }
            });
            root.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // getDialog is null when the fragment is not shown as a dialog. When there is a dialog,
        // setCancelable(false) stops back and outside taps from dismissing it, leaving only the
        // page's callback.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(enableClose);
        }
        webView = new CustomWebView(getActivity());
        // The bridge's close action dismisses this dialog, so a page's callback(json) ends it.
        bridge = new WebContainerBridge(getActivity(), webView, new Runnable() {
            @Override
            public void run() {
                dismissAllowingStateLoss();
            }
        });
        // attach runs before the load, so the first page already has the interface and its origin
        // is recorded.
        bridge.attach(args.getString("url"));
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        String url = args.getString("url");
        // An empty url leaves a blank dialog open; unlike the container screen, nothing closes it
        // here.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        // The bridge is detached before the view is destroyed, so the game's messages stop going
        // to a view that is gone.
        bridge.detach();
        webView.destroy();
        super.onDestroyView();
    }
}
