/*
 * The SDK's button text: attached to input fields it is enabled only while every one of them has
 * text, so a form cannot be sent half filled.
 */
package com.calvalio.base.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

public class GSTextView extends TextView {

    public GSTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachToEditNotEmpty(final EditText... edits) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateEnabled(edits);
            }
        };
        for (EditText edit : edits) {
            edit.addTextChangedListener(watcher);
        }
        updateEnabled(edits);
    }

    private void updateEnabled(EditText[] edits) {
        boolean filled = true;
        for (EditText edit : edits) {
            if (TextUtils.isEmpty(edit.getText())) {
                filled = false;
            }
        }
        setEnabled(filled);
    }
}
