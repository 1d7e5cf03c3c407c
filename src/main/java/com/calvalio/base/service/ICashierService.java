/*
 * Cashier service, found under /gsc_cashier_native_library/cashierService: refreshes the cashier
 * configuration and moves an order to the H5 cashier.
 */
package com.calvalio.base.service;

import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UserInfoModel;

public interface ICashierService {
    void fetchCashierConfig();

    void toH5Cashier(OrderReqModel orderReqModel, UserInfoModel userInfoModel);
}
