/*
 * The SDK's image button (the close and back icons of its screens).
 */
package com.calvalio.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GSImageView extends ImageView {

    public GSImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
