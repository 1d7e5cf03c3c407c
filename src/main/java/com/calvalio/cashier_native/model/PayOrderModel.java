/*
 * Reply of the native order request: the SDK's order, what is bought, the limits and messages,
 * and the pay modes the cashier offers.
 */
package com.calvalio.cashier_native.model;

import com.calvalio.base.model.BaseResModel;

import java.util.List;

public class PayOrderModel extends BaseResModel {
    public String limit_message;
    public String order_no;
    public String order_token;
    public String product_name;
    public String money;
    public String money_yuan;
    public String exit_cashier_message;
    public List<PayMode> pay_modes;

    public static class PayMode {
        public String pay_mode_id;
        public String pay_mode_name;
        /** "1": shown before the user expands the list. */
        public String is_expand;
        /** "1": selected when the cashier opens. */
        public String is_default;
        public String currency;
        public transient Boolean selected;

        public boolean isPaypal() {
            return "9".equals(pay_mode_id);
        }

        public String currency() {
            return currency == null ? "" : currency;
        }

        public boolean isExpanded() {
            return "1".equals(is_expand);
        }

        public boolean isSelected() {
            return selected != null ? selected : "1".equals(is_default);
        }
    }
}
