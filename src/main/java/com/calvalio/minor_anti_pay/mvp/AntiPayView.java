/*
 * A screen that checks an order against the anti-addiction limits before paying: allowed, or
 * refused with the limit message.
 */
package com.calvalio.minor_anti_pay.mvp;

import com.calvalio.base.mvp.BaseView;
import com.calvalio.minor_anti_pay.model.AntiPayResModel;

public interface AntiPayView extends BaseView {
    void onCanPay(AntiPayResModel model);

    void onPayError(AntiPayResModel model);
}
