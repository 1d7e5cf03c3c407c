/*
 * What the real-name RealNamePresenter reports to its screen: the record was accepted, or it was
 * refused with the text to show in custom_message.
 */
package com.calvalio.real.mvp;

import com.calvalio.base.mvp.BaseView;
import com.calvalio.real.model.RealNameResModel;

public interface RealNameView extends BaseView {
    void onRealNameSuccess(RealNameResModel model);

    void onRealNameFailure(RealNameResModel model);
}
