/*
 * Makes a TextView copy a fixed string to the system clipboard on long press and then confirm with
 * a toast. enableCopyText installs a long-click listener that calls copyToClipboard and then
 * showCopyToast; the one-argument overload uses the text shown at the moment of the call. Each
 * method first consults PatchProxy.proxy and skips its body when the result reports isSupported.
 */
package com.calvalio.base.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class GSCCopyTextHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void enableCopyText(TextView textView) {
        if (PatchProxy.proxy(new Object[]{textView}, null, changeQuickRedirect, true, 14372, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The text is captured now, so later setText calls do not change what a long press copies.
        enableCopyText(textView, textView.getText().toString());
    }

    public static void enableCopyText(TextView textView, final String str) {
        if (PatchProxy.proxy(new Object[]{textView, str}, null, changeQuickRedirect, true, 14373, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnLongClickListener
            public boolean onLongClick(View view) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14378, new Class[]{View.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                GSCCopyTextHelper.copyToClipboard(view.getContext(), str);
                GSCCopyTextHelper.showCopyToast();
                // Returning true marks the long press as handled, so the view does not go on to
                // show a context menu.
                return true;
            }
        });
    }

    public static void copyToClipboard(Context context, String str) {
        if (PatchProxy.proxy(new Object[]{context, str}, null, changeQuickRedirect, true, 14374, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ((ClipboardManager) context.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("copied_text", str));
    }

    public static void showCopyToast() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14375, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ToastUtils.showToast("复制成功");
    }
}
