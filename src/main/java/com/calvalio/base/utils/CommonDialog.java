/*
 * A dialog showing one of the SDK's layouts, found by its layout id. The caller names the views
 * whose clicks it wants and hears them through OnCloseListener with the clicked view's id; the
 * listener decides whether the dialog closes.
 */
package com.calvalio.base.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class CommonDialog extends Dialog {

    public interface OnCloseListener {
        void onClick(Dialog dialog, int viewId);
    }

    public CommonDialog(Context context, int layoutId) {
        super(context, ResourceUtil.getStyleId(context, "gs_base_dialog"));
        setContentView(layoutId);
    }

    /** Creates the dialog with the layout and shows it. */
    public static CommonDialog showDialog(Context context, int layoutId) {
        CommonDialog dialog = new CommonDialog(context, layoutId);
        dialog.show();
        return dialog;
    }

    public CommonDialog setOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
        return this;
    }

    /** Sends clicks on each of the views with the given ids (absent ones are skipped) to listener. */
    public CommonDialog setViewListener(final OnCloseListener listener, int... viewIds) {
        for (final int viewId : viewIds) {
            View view = findViewById(viewId);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(CommonDialog.this, viewId);
                    }
                });
            }
        }
        return this;
    }
}
