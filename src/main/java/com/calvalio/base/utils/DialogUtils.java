/*
 * Keeps one shared holder for at most one LoadProgressDialog, created lazily by getInstance and
 * cleared by destroyDialogUtils. createProgress and createDialog both dismiss and cancel any
 * dialog still held before storing a new one, so only the latest dialog stays reachable through
 * mProgress; createProgress also shows it, while createDialog leaves showing to the caller. Each
 * method first asks PatchProxy.proxy and returns that result instead of running its body when it
 * reports isSupported.
 */
package com.calvalio.base.utils;

import android.content.Context;
import android.text.format.DateUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.gs.general.base.utils.LoadProgressDialog;

public class DialogUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static DialogUtils mDialogUtils;
    public LoadProgressDialog mProgress;

    /**
     * Being a synchronized static method, it holds the class lock for the whole check, so the
     * first call creates the instance and later calls return that same one until
     * destroyDialogUtils clears it.
     */
    public synchronized static DialogUtils getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14356, new Class[0], DialogUtils.class);
        if (result.isSupported) {
            return (DialogUtils) result.result;
        }
        if (mDialogUtils == null) {
            synchronized (DateUtils.class) {
                if (mDialogUtils == null) {
                    mDialogUtils = new DialogUtils();
                }
            }
        }
        return mDialogUtils;
    }

    public synchronized void closeProgressDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14358, new Class[0], void.class).isSupported) {
            return;
        }
        // Any held dialog is dismissed and dropped here, whether or not it is showing.
        if (mProgress != null) {
            mProgress.dismiss();
            mProgress.cancel();
            mProgress = null;
        }
    }

    public void destroyDialogUtils() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14357, new Class[0], void.class).isSupported) {
            return;
        }
        // Unlike closeProgressDialog, a held dialog that is not showing stays in mProgress here,
        // even though the shared reference below is still cleared.
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
            mProgress.cancel();
            mProgress = null;
        }
        // Once cleared, the next getInstance call builds a fresh instance whose mProgress starts
        // as null.
        if (mDialogUtils != null) {
            mDialogUtils = null;
        }
    }

    public synchronized void createProgress(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 14359, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        if (mProgress != null) {
            mProgress.dismiss();
            mProgress.cancel();
            mProgress = null;
        }
        mProgress = new LoadProgressDialog(context, false);
        mProgress.show();
    }

    public synchronized LoadProgressDialog createDialog(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 14360, new Class[]{Context.class}, LoadProgressDialog.class);
        if (result.isSupported) {
            return (LoadProgressDialog) result.result;
        }
        if (mProgress != null) {
            mProgress.dismiss();
            mProgress.cancel();
            mProgress = null;
        }
        mProgress = new LoadProgressDialog(context, false);
        return mProgress;
    }
}
