/*
 * A loading dialog whose theme and layout are looked up by resource name through ResourceUtils,
 * with a single flag deciding whether the user can dismiss it.
 */
package com.gs.general.base.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.progurad.ResourceUtils;

public class LoadProgressDialog extends Dialog {
    public Context context;
    /**
     * Copied from the constructor and applied in onCreate to both back-key cancelling and
     * touch-outside dismissal.
     */
    public boolean cancelable;

    public LoadProgressDialog(Context context, boolean isCancel) {
        super(context, ResourceUtils.getStyleId(context, "gs_base_dialog"));
        cancelable = isCancel;
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11415, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout is resolved by name at run time, using the context stored by the constructor.
        setContentView(ResourceUtils.getLayoutId(context, "gs_base_layout_loadprogress"));
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }


    public static ChangeQuickRedirect changeQuickRedirect;
}
