/*
 * What every screen driven by a BasePresenter offers: a progress dialog to show and hide while a
 * request is under way, and its Context.
 */
package com.calvalio.base.mvp;

import android.content.Context;

public interface BaseView {
    void showDialog();

    void hideDialog();

    Context getContext();
}
