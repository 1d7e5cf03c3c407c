/*
 * A screen that shows one mail's content: loading state, clearing and filling the content.
 */
package com.gs.general.useremail.view;

import com.gs.general.useremail.model.UserMessageContentEntity;

public interface IDetailView {
    void showLoading();

    void hideLoading();

    void resetContent();

    void setContent(UserMessageContentEntity.DataBean contentBean);
}
