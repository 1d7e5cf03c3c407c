/*
 * Asks the user to accept the terms before a login that starts while the terms box is unticked.
 * Agreeing ticks the box, closes the dialog and hands the click to the caller's listener, which
 * then goes on with the login; declining only closes the dialog.
 */
package com.calvalio.base.utils;

import android.app.Dialog;

import com.calvalio.base.constants.EventType;
import com.calvalio.base.track.EventTracker;
import com.calvalio.base.widget.GSCheckTextView;

public class LoginAgreementDialog {

    public static void showLicenseDialog(GSCheckTextView terms, String page, CommonDialog.OnCloseListener listener) {
        showLicenseDialog(terms, page, true, listener);
    }

    /** cancelable: whether a touch outside the dialog closes it. */
    public static void showLicenseDialog(final GSCheckTextView terms, final String page, boolean cancelable,
                                         final CommonDialog.OnCloseListener listener) {
        final int agreeId = ResourceUtil.getId(terms.getContext(), "tv_gsc_agreement_agree");
        final int cancelId = ResourceUtil.getId(terms.getContext(), "tv_gsc_agreement_cancel");
        EventTracker.track(page, "agreement_dialog", EventType.VIEW, null);
        CommonDialog.showDialog(terms.getContext(), ResourceUtil.getLayoutId(terms.getContext(), "gsc_dialog_login_agreement"))
                .setOnTouchOutside(cancelable)
                .setViewListener(new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int viewId) {
                        dialog.dismiss();
                        if (viewId == agreeId) {
                            EventTracker.track(page, "agreement_agree", EventType.CLICK, null);
                            terms.setChecked(true);
                            listener.onClick(dialog, viewId);
                        } else {
                            EventTracker.track(page, "agreement_cancel", EventType.CLICK, null);
                        }
                    }
                }, agreeId, cancelId);
    }
}
