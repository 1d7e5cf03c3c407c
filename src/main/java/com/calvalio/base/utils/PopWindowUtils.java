/*
 * The country picker of the phone screens: a popup list under the area field showing each
 * country's name and "+code". Picking one closes the popup and reports the picked position.
 */
package com.calvalio.base.utils;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.calvalio.base.area.CountryModel;

import java.util.ArrayList;
import java.util.List;

public class PopWindowUtils {
    /** Popup size in dp when the caller gives none. */
    private static final int DEFAULT_WIDTH = 311;
    private static final int DEFAULT_HEIGHT = 240;

    public interface OnClickListener {
        void click(int position);
    }

    private PopupWindow popupWindow;
    private OnClickListener listener;

    /** Each call returns a new picker. */
    public static PopWindowUtils getInstance() {
        return new PopWindowUtils();
    }

    public PopWindowUtils makePopupWindowForCity(Context context, List<CountryModel> countries) {
        return makePopupWindowForCity(context, countries, DEFAULT_WIDTH, DEFAULT_HEIGHT);
    }

    public PopWindowUtils makePopupWindowForCity(Context context, List<CountryModel> countries, int widthDp, int heightDp) {
        List<String> names = new ArrayList<>();
        for (CountryModel country : countries) {
            names.add(country.cname + "  +" + country.country_id);
        }
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                if (listener != null) {
                    listener.click(position);
                }
            }
        });
        popupWindow = new PopupWindow(listView, DensityUtil.dip2px(context, widthDp), DensityUtil.dip2px(context, heightDp), true);
        popupWindow.setOutsideTouchable(true);
        return this;
    }

    /** Shows the popup below anchor, moved by x and y dp, with the animation style animStyle. */
    public PopWindowUtils showLocationWithAnimation(Context context, View anchor, int x, int y, int animStyle) {
        if (animStyle != 0) {
            popupWindow.setAnimationStyle(animStyle);
        }
        popupWindow.showAsDropDown(anchor, DensityUtil.dip2px(context, x), DensityUtil.dip2px(context, y));
        return this;
    }

    public PopWindowUtils setOnClickListener(OnClickListener listener) {
        this.listener = listener;
        return this;
    }
}
