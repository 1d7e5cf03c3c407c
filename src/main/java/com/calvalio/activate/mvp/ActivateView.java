/*
 * What ActivatePresenter reports to the closed-beta code screen: the code was accepted, or the
 * reply (or the local check) refused it with the text to show in custom_message.
 */
package com.calvalio.activate.mvp;

import com.calvalio.base.model.BaseResModel;
import com.calvalio.base.mvp.BaseView;

public interface ActivateView extends BaseView {
    void onActivateSuccess(BaseResModel response);

    void showActivateError(BaseResModel response);
}
