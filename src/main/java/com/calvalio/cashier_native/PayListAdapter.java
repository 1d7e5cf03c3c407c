/*
 * Rows of the cashier's pay-mode grid: the mode's name, its consult tag when the marketing
 * consult has one, and the selected state.
 */
package com.calvalio.cashier_native;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.cashier_native.model.ChannelConsultModel;
import com.calvalio.cashier_native.model.PayOrderModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The adapter keeps the caller's list rather than a copy, so setSelectIndex changes the selected
 * flags on the caller's PayMode objects.
 */
public class PayListAdapter extends BaseAdapter {
    private final List<PayOrderModel.PayMode> payModes;
    private final Context context;
    /**
     * Keyed by pay_mode_id, and empty until setChannelConsultList is called, so until then no row
     * shows a tip.
     */
    private Map<String, ChannelConsultModel.ChannelConsultListModel> consults = new HashMap<>();

    public PayListAdapter(List<PayOrderModel.PayMode> payModes, Context context) {
        this.payModes = payModes;
        this.context = context;
    }

    /**
     * An index in range leaves exactly one mode selected; an out-of-range index such as -1 clears
     * them all.
     */
    public void setSelectIndex(int index) {
        for (int i = 0; i < payModes.size(); i++) {
            payModes.get(i).selected = i == index;
        }
        notifyDataSetChanged();
    }

    public void setChannelConsultList(Map<String, ChannelConsultModel.ChannelConsultListModel> consults) {
        // Copied, so later changes to the caller's map do not reach the rows until the next call;
        // a null map throws in the HashMap constructor.
        this.consults = new HashMap<>(consults);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return payModes.size();
    }

    @Override
    public Object getItem(int position) {
        return payModes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and every view in the row is set again below, so nothing
        // carries over from an earlier position.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "gsc_item_cashier_pay_mode"), parent, false);
        PayOrderModel.PayMode payMode = payModes.get(position);
        ((TextView) view.findViewById(ResourceUtil.getId(context, "tv_gsc_pay_mode_name"))).setText(payMode.pay_mode_name);
        TextView tip = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_gsc_pay_mode_tip"));
        ChannelConsultModel.ChannelConsultListModel consult = consults.get(payMode.pay_mode_id);
        // A mode with no consult entry has its tip cleared and hidden; any mode with an entry
        // shows the tip view, even when operation_tip is empty.
        tip.setText(consult == null ? "" : consult.operation_tip);
        tip.setVisibility(consult == null ? View.GONE : View.VISIBLE);
        // The row's selected state follows the mode, which lets the layout's selectors mark the
        // chosen mode.
        view.setSelected(payMode.isSelected());
        return view;
    }
}
