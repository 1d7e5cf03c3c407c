/*
 * What the real-name change RealNamePresenter reports to its screen: the new record and the
 * confirmation of the current one, each accepted or refused with the text in custom_message.
 */
package com.calvalio.real_modify.mvp;

import com.calvalio.base.mvp.BaseView;
import com.calvalio.real_modify.model.RealNameResModel;

public interface RealNameView extends BaseView {
    void onRealNameSuccess(RealNameResModel model);

    void onRealNameFailure(RealNameResModel model);

    void onConfirmSuccess(RealNameResModel model);

    void onConfirmFailure(RealNameResModel model);
}
