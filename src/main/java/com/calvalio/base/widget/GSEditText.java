/*
 * The SDK's input field: a single-line EditText.
 */
package com.calvalio.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class GSEditText extends EditText {

    public GSEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }
}
