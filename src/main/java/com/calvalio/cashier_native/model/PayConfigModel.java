/*
 * Reply of the cashier configuration: the query timings of WeChat and of the other channels, and
 * the channel-consult switch.
 */
package com.calvalio.cashier_native.model;

import com.calvalio.base.model.BaseResModel;

public class PayConfigModel extends BaseResModel {
    public CashierConfig data;

    public static class CashierConfig {
        public int wx_first_query_delay_ms = 3000;
        public int wx_query_order_delay_ms = 2000;
        public int wx_max_query_times = 5;
        public int wx_query_order_max_seconds = 10;
        public int query_delay_ms = 1000;
        public int channel_consult_switch = 0;
    }
}
