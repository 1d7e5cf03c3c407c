/*
 * Builds an uncancelable, two-button prompt dialog from a named layout and fills its texts from
 * the arguments. Empty strings hide fields or fall back to default captions. The caller receives
 * the dialog unshown and must call show. Button clicks go to the listener, which is then
 * responsible for dismissing.
 */
package com.calvalio.progurad;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.gs.general.base.widget.GenearlDialog;

public class GeneralDialogHelper {

    public interface OnDialogButtonListener {

        void onPositiveClicked(Dialog dialog);

        void onNegativeClicked(Dialog dialog);
    }

    public static Dialog showGeneralDialog(final Context context,
                                           final String title, final String msg1, final String msg2,
                                           final String positiveCaption, final String negativeCaption,
                                           final OnDialogButtonListener listener) {
        // The style and layout are resolved by resource name, so the named views below must exist
        // in that layout, or the casts and setText calls will fail.
        final Dialog dialog = new GenearlDialog(context, ResourceUtils.getStyleResId(context, "gs_general_dialog_common"));
        DialogLayoutHelper.setDialogLayout(dialog, "gs_general_layout_prompt_dialog");
        // The dialog cannot be cancelled with BACK or an outside touch, so only the buttons can
        // close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvTitle = (TextView) dialog.findViewById(ResourceUtils.getIdResId(context, "tv_title"));
        TextView tvMsg1 = (TextView) dialog.findViewById(ResourceUtils.getIdResId(context, "tv_msg1"));
        TextView tvMsg2 = (TextView) dialog.findViewById(ResourceUtils.getIdResId(context, "tv_msg2"));
        TextView tvPositiveCaption = (TextView) dialog.findViewById(ResourceUtils.getIdResId(context, "tv_positive"));
        TextView tvNegativeCaption = (TextView) dialog.findViewById(ResourceUtils.getIdResId(context, "tv_negative"));


        // TextUtils.isEmpty treats both null and "" as empty.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            //消失时保留空白占位，以保证上下排版不受影响
            tvTitle.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(msg1)) {
            tvMsg1.setText(msg1);
            tvMsg1.setVisibility(View.VISIBLE);
        } else {
            // The messages use GONE rather than INVISIBLE, so an absent message takes no space and
            // the other one moves up.
            tvMsg1.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(msg2)) {
            tvMsg2.setText(msg2);
            tvMsg2.setVisibility(View.VISIBLE);
        } else {
            tvMsg2.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(positiveCaption)) {
            tvPositiveCaption.setText(positiveCaption);
        } else {
            // When no caption is given, the default captions come from string resources looked up
            // by name.
            tvPositiveCaption.setText(ResourceUtils.getStringResId(context, "gs_general_confirm"));
        }

        if (!TextUtils.isEmpty(negativeCaption)) {
            tvNegativeCaption.setText(negativeCaption);
        } else {
            tvNegativeCaption.setText(ResourceUtils.getStringResId(context, "gs_general_cancel"));
        }

        tvPositiveCaption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the positive button does nothing. Because the dialog is not
                // cancelable, only the negative button can then close it.
                if (listener != null) {
                    listener.onPositiveClicked(dialog);
                }
            }
        });

        tvNegativeCaption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNegativeClicked(dialog);
                } else {
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }
}
