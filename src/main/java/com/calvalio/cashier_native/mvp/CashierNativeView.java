/*
 * The native cashier screen as its presenter sees it: the order, the submit, the order queries
 * (also the one made when the user leaves) and the channel consult.
 */
package com.calvalio.cashier_native.mvp;

import com.calvalio.base.mvp.BaseView;
import com.calvalio.cashier_native.model.ChannelConsultModel;
import com.calvalio.cashier_native.model.PayOrderModel;
import com.calvalio.cashier_native.model.PaySubmitModel;
import com.calvalio.cashier_native.model.QueryOrderResModel;

public interface CashierNativeView extends BaseView {
    void showSuccessData(PayOrderModel payOrderModel);

    void showFailureData(PayOrderModel payOrderModel, boolean isNotifyFinish);

    void showSuccessSubmitData(PaySubmitModel paySubmitModel);

    void showFailSubmitData(PaySubmitModel paySubmitModel);

    void showQuerySuccessData(QueryOrderResModel queryOrderResModel);

    void showQueryFailureData(QueryOrderResModel queryOrderResModel);

    void showQuerySuccessDataForQuit(QueryOrderResModel queryOrderResModel);

    void showQueryFailureDataForQuit(QueryOrderResModel queryOrderResModel);

    void showChannelConsultData(ChannelConsultModel channelConsultModel);

    void showChannelConsultDataFail(ChannelConsultModel channelConsultModel);

    void showChannelConsultDataV2(ChannelConsultModel channelConsultModel);

    void showChannelConsultDataFailV2(ChannelConsultModel channelConsultModel);

    void showPayLoading();

    void hidePayLoading();
}
