/*
 * A click listener whose clicks arrive in onCustomClick.
 */
package com.calvalio.base.utils;

import android.view.View;

public abstract class CustomClickListener implements View.OnClickListener {
    public abstract void onCustomClick(View v);

    @Override
    public void onClick(View v) {
        onCustomClick(v);
    }
}
