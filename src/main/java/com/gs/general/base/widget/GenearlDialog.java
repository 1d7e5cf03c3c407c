/*
 * A Dialog that only passes its theme resource to the platform constructor. Its onCreate adds
 * nothing beyond the PatchProxy early-return check, so it sets no content of its own.
 */
package com.gs.general.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

/**
 * 通用dialog
 *
 */

public class GenearlDialog extends Dialog {

    public GenearlDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11513, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
